/*
 * Implements the ShareFactory share calls for QQ, where only link (HTML) sharing sends anything
 * and the other overrides have empty bodies. The factory creates one Tencent instance from
 * QQConstant.APPID and its owning Activity. shareHtml then chooses the QQ friend share or the
 * Qzone share from the isShare2Cycle flag, and the chosen method builds a Bundle with title,
 * summary and target URL. Each request gets a fresh BaseUIListener, so its result appears as a
 * toast.
 */
package com.albenia.share.qq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.albenia.share.ShareFactory;
import com.tencent.tauth.Tencent;

public class QQShareFactory extends ShareFactory {
    private Activity context;
    private Tencent mTencent;

    public QQShareFactory(Activity context) {
        this.context = context;
        mTencent = Tencent.createInstance(QQConstant.APPID, context);
    }

    @Override
    public void shareText(String text, boolean isShare2Cycle) {

    }

    @Override
    public void shareImage(String bigImagePath, boolean isShare2Cycle) {

    }

    @Override
    public void shareImage(Bitmap bitmap, boolean isShare2Cycle) {

    }

    @Override
    public void shareHtml(String url, String title, String content, Bitmap bitmap, boolean isShare2Cycle) {
        // False sends the link to a QQ conversation and true posts it to Qzone; for example,
        // shareHtml(url, t, c, bmp, true) goes to Qzone.
        if (!isShare2Cycle) {
            shareToQQ(url, title, content);
        } else {
            shareToQQZone(url, title, content);
        }
    }

    private void shareToQQ(String url, String title, String summary) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary",  summary);
        params.putString("targetUrl",  url);
        params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString("appName",  "晨报");
        // Unlike the Qzone path, this request also carries a fixed image URL and an app name.
        mTencent.shareToQQ(context, params,new BaseUIListener(context));

    }
    private void shareToQQZone(String url, String title, String summary) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//分享的标题
        params.putString("summary",  summary);//分享的消息摘要
        params.putString("targetUrl",  url);//这条分享消息被好友点击后的跳转URL
        mTencent.shareToQzone(context, params, new BaseUIListener(context));
    }

    @Override
    public void sharevideo(String videoPath, String title, String description, Bitmap thumbnail, boolean isShare2Cycle) {

    }

    @Override
    public void sharemusic(String musicurl, String musicdataurl, String title, String description, Bitmap thumbnail, boolean isShare2Cycle) {

    }
}
