package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.EmptySinaActivity;
import com.albenia.newspaper.ui.news.NewsDetailActivity;
import com.albenia.share.sina.SinaShareFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older article's shares: WeChat, where no client is installed, and Weibo's answer coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void weixinShareOfAnOlderArticleAsksForTheClient() {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("intent_obj", OlderNewsTest.listed("n101")).putExtra("intent_news_type", 34));
        host.tap("分享");
        host.tap("微信好友");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboAnswerClosesTheRecreatedWeiboScreenWithItsResult() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), EmptySinaActivity.class)
                .putExtra(SinaShareFactory.EXTRA_RESP_ERRCODE, 1);
        EmptySinaActivity screen = Robolectric.buildActivity(EmptySinaActivity.class, back).setup(new Bundle()).get();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
