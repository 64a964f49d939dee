package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.albenia.share.ShareManager;
import com.albenia.share.qq.QQShareFactory;
import com.albenia.share.sina.AuthorityHelper;
import com.albenia.share.sina.SinaShareFactory;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share factories the older screens use, through the platform SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void eachPlatformSharesTheLinkOrSaysItsClientIsMissing() {
        ShareManager.getSinaShareFactory(activity).shareHtml("http://127.0.0.1/n/1", "标题", "内容", null, false);
        assertEquals("请先安装微博客户端", ShadowToast.getTextOfLatestToast());

        Bitmap thumb = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ShareManager.getWeixinShareFactory(activity).shareHtml("http://127.0.0.1/n/1", "标题", "标题", thumb, true);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        new QQShareFactory(activity).shareHtml("http://127.0.0.1/n/1", "标题", "内容", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败QQ客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboSignInWithoutTheClientEndsInItsException() {
        new AuthorityHelper(activity, null).authoritySina();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auth exception : 微博客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboResponseIsHandedOnOnlyWhenTheIntentCarriesOne() {
        SinaShareFactory factory = ShareManager.getSinaShareFactory(activity);
        final BaseResponse[] got = new BaseResponse[1];
        IWeiboHandler.Response response = new IWeiboHandler.Response() {
            @Override
            public void onResponse(BaseResponse baseResp) {
                got[0] = baseResp;
            }
        };
        assertFalse(factory.handleWeiboResponse(new Intent(), response));
        Intent back = new Intent().putExtra(SinaShareFactory.EXTRA_RESP_ERRCODE, 1);
        assertTrue(factory.handleWeiboResponse(back, response));
        assertEquals(1, got[0].errCode);
    }
}
