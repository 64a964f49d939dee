/*
 * Builds WeChat share messages from text, pictures, web pages, videos and music and hands them to
 * the WeChat SDK. Each share method wraps its content in a media object. The web page, video and
 * music methods also pass through message, which adds the title, description and thumbnail. Every
 * method ends in send, which checks that WeChat is installed, tags the request and picks the
 * scene. The IWXAPI created and registered in the constructor is shared by every call.
 */
package com.albenia.share.weixin;

import android.app.Activity;
import android.graphics.Bitmap;

import com.albenia.share.ShareFactory;
import com.albenia.share.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat implementation of ShareFactory. isWxFriends true sends to the moments timeline, false to
 * a chat.
 */
public class WeixinShareFactory extends ShareFactory {
    private Activity context;
    /**
     * Created with the app id and registered with it once in the constructor, before any share
     * method can call sendReq on it.
     */
    private IWXAPI api;

    public WeixinShareFactory(Activity context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, WeixinConstant.APPID, true);
        api.registerApp(WeixinConstant.APPID);
    }

    @Override
    public void shareText(String text, boolean isWxFriends) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        // The text goes into the message description as well as into the text object.
        msg.description = text;
        send(msg, "text", isWxFriends);
    }

    @Override
    public void shareImage(Bitmap bmp, boolean isWxFriends) {
        send(new WXMediaMessage(new WXImageObject(bmp)), "img", isWxFriends);
    }

    @Override
    public void shareImage(String imagePath, boolean isWxFriends) {
        WXImageObject image = new WXImageObject();
        // No bitmap is decoded here; only the path goes into the message.
        image.setImagePath(imagePath);
        send(new WXMediaMessage(image), "img", isWxFriends);
    }

    /**
     * Argument order as QQShareFactory and the callers use it: url, title, content.
     */
    @Override
    public void shareHtml(String url, String title, String content, Bitmap thumb, boolean isWxFriends) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        send(message(webpage, title, content, thumb), "webpage", isWxFriends);
    }

    @Override
    public void sharevideo(String VideoUrl, String Title, String TextStr, Bitmap thumb, boolean isWxFriends) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = VideoUrl;
        send(message(video, Title, TextStr, thumb), "video", isWxFriends);
    }

    @Override
    public void sharemusic(String MusicUrl, String MusicUrl2, String Title, String TextStr, Bitmap thumb, boolean isWxFriends) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = MusicUrl;
        music.musicDataUrl = MusicUrl2;
        send(message(music, Title, TextStr, thumb), "music", isWxFriends);
    }

    private static WXMediaMessage message(WXMediaMessage.IMediaObject object, String title, String description, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The thumbnail is stretched to exactly 100 by 100 pixels without keeping its aspect
            // ratio, so a 300×150 picture also becomes 100×100. A null thumb leaves the message
            // without one.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
        }
        return msg;
    }

    private void send(WXMediaMessage msg, String type, boolean isWxFriends) {
        // Without WeChat installed, a message is shown through ToastUtil.make and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.make(context, "请先安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the type tag followed by the current time in milliseconds, so "img" at 1234
        // gives "img1234". Requests sent in different milliseconds therefore get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = isWxFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
