/*
 * Opens NewsDetailActivity on an article built by OlderNewsTest.listed("n101") with news type 34,
 * chooses 微信好友 from the share sheet, and expects the toast that asks for the client to be
 * installed.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older article's WeChat share, where no client is installed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {
    static {
        // Runs at class load, before the host field is created.
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void weixinShareOfAnOlderArticleAsksForTheClient() {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("intent_obj", OlderNewsTest.listed("n101")).putExtra("intent_news_type", 34));
        host.tap("分享");
        // Only the latest toast is checked; nothing else about the share is asserted.
        host.tap("微信好友");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
