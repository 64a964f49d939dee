package com.albenia.share.sina;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.albenia.share.ShareFactory;
import com.albenia.share.util.ToastUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Sina Weibo implementation of ShareFactory. It hands the content to the Weibo client with a
 * send intent; isWxFriends has no meaning on Weibo and is ignored.
 */
public class SinaShareFactory extends ShareFactory {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Extras of the intent the Weibo client returns with: the share's result code and message. */
    public static final String EXTRA_RESP_ERRCODE = "weibo_resp_errcode";
    public static final String EXTRA_RESP_ERRMSG = "weibo_resp_errmsg";
    private Activity context;

    public SinaShareFactory(Activity context) {
        this.context = context;
    }

    @Override
    public void shareText(String text, boolean isWxFriends) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(intent);
    }

    /**
     * Images are shared through the media store, which gives the content uri Weibo can read.
     */
    @Override
    public void shareImage(Bitmap bmp, boolean isWxFriends) {
        if (bmp != null) {
            shareImageUri(MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, null, null));
        }
    }

    @Override
    public void shareImage(String imagePath, boolean isWxFriends) {
        try {
            shareImageUri(MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, null, null));
        } catch (Exception e) {
            ToastUtil.make(context, "分享失败");
        }
    }

    /**
     * Argument order as QQShareFactory and the callers use it: url, title, content. The thumb is
     * not sent; Weibo builds its own link card.
     */
    @Override
    public void shareHtml(String url, String title, String content, Bitmap thumb, boolean isWxFriends) {
        shareText(join(title, content, url), isWxFriends);
    }

    @Override
    public void sharevideo(String VideoUrl, String Title, String TextStr, Bitmap thumb, boolean isWxFriends) {
        shareText(join(Title, TextStr, VideoUrl), isWxFriends);
    }

    @Override
    public void sharemusic(String MusicUrl, String MusicUrl2, String Title, String TextStr, Bitmap thumb, boolean isWxFriends) {
        shareText(join(Title, TextStr, MusicUrl), isWxFriends);
    }

    /**
     * Hands the result the Weibo client returned in the intent to the response; false when the
     * intent carries none.
     */
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_ERRCODE) || response == null) {
            return false;
        }
        BaseResponse resp = new BaseResponse();
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, 2);
        resp.errMsg = intent.getStringExtra(EXTRA_RESP_ERRMSG);
        response.onResponse(resp);
        return true;
    }

    private void shareImageUri(String uri) {
        if (uri == null) {
            ToastUtil.make(context, "分享失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        send(intent);
    }

    private void send(Intent intent) {
        intent.setPackage(WEIBO_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.make(context, "请先安装微博客户端");
            // A screen waiting for Weibo's answer (EmptySinaActivity) hears that the share failed.
            handleWeiboResponse(new Intent().putExtra(EXTRA_RESP_ERRCODE, 2).putExtra(EXTRA_RESP_ERRMSG, "请先安装微博客户端"),
                    context instanceof IWeiboHandler.Response ? (IWeiboHandler.Response) context : null);
        }
    }

    /**
     * Joins the non-empty parts with spaces.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
