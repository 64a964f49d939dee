/* Stand-in for the Umeng share SDK, which no registry serves: builds and starts a share.
 * open() shows a plain list dialog of the display list (the real SDK shows its share board); a
 * tap is reported to the ShareBoardlistener. share() reaches no network and no client app: it
 * reports onStart, then onError on the main thread, as the real SDK does when the platform app is
 * not installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Setters only store their arguments for open() and share(). open() ignores its ShareBoardConfig,
 * unlike the real SDK, which styles its share board from it. A tap on an entry goes to the board
 * listener when one is set; otherwise it sets that platform and calls share(). share() posts
 * nothing when no callback or no platform is set.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list.clone();
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing() || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA[] items = displayList;
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = label(items[i]);
        }
        board = new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = items[which];
                        SnsPlatform sns = new SnsPlatform();
                        sns.mPlatform = chosen;
                        sns.mKeyword = chosen.name().toLowerCase();
                        sns.mShowWord = label(chosen);
                        if (boardListener != null) {
                            boardListener.onclick(sns, chosen);
                        } else {
                            setPlatform(chosen).share();
                        }
                    }
                })
                .create();
        board.show();
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        Log.i(TAG, "share " + media + " to " + target + ": platform app is not installed");
        final UMShareListener listener = callback;
        if (listener == null || target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target,
                        new Throwable("没有安装应用: " + target + " app is not installed"));
            }
        });
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
