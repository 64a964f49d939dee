/*
 * Robolectric tests that open VideoNewsActivity with the intent extras a list row or an ad would
 * pass, then check what it shows, what it sends to the server and which screen it opens next. open
 * builds the intent from key/value pairs and returns the article once it is current. logIn only
 * saves a fixed login for user 10001, so likes, favourites and comments stored on the server
 * belong to that user. Because that server state carries over from test to test, the toggle tests
 * compare what two taps produce instead of assuming a starting state.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.NewsVideoActivity;
import com.albenia.newspaper.detailactivity.ShowImageFromWebActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The article (VideoNewsActivity): page, comments, likes, favourites, events, ads, share and bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleTest {
    static {
        // Starts the server before any Host is built.
        Host.server();
    }

    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens an article as a list row does, with the loading dialog gone. */
    private VideoNewsActivity open(String... extras) {
        Intent intent = new Intent(app, VideoNewsActivity.class);
        // Extras come in key/value pairs, and an odd count fails at extras[i + 1]. For example,
        // open("contentid", "1001") puts a single extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        host.launch(intent);
        host.waitFor(1);
        return (VideoNewsActivity) host.current();
    }

    private void logIn() {
        // Saves user 10001 with token-10001 as a login would, without going through the login
        // screen.
        SaveUtils.SaveLoginCid(app, "10001", "token-10001");
    }

    private String text(String id) {
        // host.find gives null for a missing view, so this fails there, and also when the view is
        // not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Taps twice and returns the two toasts. */
    private HashSet<String> tapTwice(String what) {
        host.tap(what);
        String first = ShadowToast.getTextOfLatestToast();
        host.tap(what);
        // The toasts go into a set, so the result does not depend on which came first, that is, on
        // whether the item started on or off.
        return new HashSet<String>(Arrays.asList(first, ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSplashAdOpensTheArticleWithItsPageEventsRelatedItemsAndComments() {
        host.launch(StartActivity.class);
        // Tapping the splash ad is expected to open article 1001.
        host.tap("iv_guanggao");
        host.waitFor(1);
        assertTrue(host.current() instanceof VideoNewsActivity);
        String screen = host.show();
        // The dump from host.show must contain the page URL with an empty lid and the dev and ver
        // query.
        assertTrue(screen, screen.contains("/html/news/1001.html?lid=&dev=android&ver="));
        assertNotNull(host.find("#城市更新"));
        assertNotNull(host.find("2025民生实事"));
        assertNotNull(host.find("实事清单很接地气。"));
        // The ad row inside the article opens IterActivity with that ad's page URL.
        host.tap("iv_adapter");
        assertTrue(host.current() instanceof com.albenia.newspaper.detailactivity.IterActivity);
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/html/ad/9002.html"));
    }

    @Test
    public void commentingNeedsALoginRefusesAnEmptyCommentAndPostsOne() {
        open("contentid", "1005");
        // Logged out, the comment button leads to login; back returns to the article.
        host.tap("评论");
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        logIn();
        // opened by a finger, as a row opens it: in touch mode, the comment list's rows arriving
        // must not scroll the article (its scroll would hide the box again)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The article is reopened after logIn, so the new activity reads the saved login.
        open("contentid", "1001");
        host.tap("评论");
        // Publishing an empty box only shows a toast.
        host.tap("发表");
        assertEquals("填写评论", ShadowToast.getTextOfLatestToast());
        host.type("edit_pinlun", "加装电梯真方便");
        host.tap("发表");
        assertEquals("评论已提交", ShadowToast.getTextOfLatestToast());
        // The posted comment appears in the list without a reload.
        assertNotNull(host.find("加装电梯真方便"));
    }

    @Test
    public void likeAndFavouriteToggleOnTheServer() {
        logIn();
        open("contentid", "1009");
        assertEquals(new HashSet<String>(Arrays.asList("已点赞", "取消点赞")), tapTwice("赞"));
        assertEquals(new HashSet<String>(Arrays.asList("收藏成功,可至我的收藏页面查看", "取消收藏")), tapTwice("收藏"));
        // A third tap leaves the favourite opposite to its starting state, and kept is true when
        // that tap added it. Trace from "off": added, removed, added, so kept = true. After
        // reopening, the next tap must then remove it, which shows the state came back from the
        // server.
        host.tap("收藏");
        boolean kept = !"取消收藏".equals(ShadowToast.getTextOfLatestToast());
        open("contentid", "1009");
        host.tap("收藏");
        assertEquals(kept ? "取消收藏" : "收藏成功,可至我的收藏页面查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnlikeAtNightShowsTheNightIcon() {
        SaveUtils.SaveIsDay(app, "2");
        logIn();
        VideoNewsActivity article = open("contentid", "1009");
        host.tap("赞");
        // Taps again unless the first tap was an unlike, so whatever the starting state, the last
        // action is an unlike.
        if (!"取消点赞".equals(ShadowToast.getTextOfLatestToast())) {
            host.tap("赞");
        }
        assertEquals(R.drawable.icon_black_dz,
                shadowOf(article.findViewById(R.id.tv_dianzan).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aCommentLikeCountsForThatComment() {
        logIn();
        open("contentid", "1001");
        // Reopening must show the same before + 1, so the new count came from the server and not
        // only from the screen.
        int before = Integer.parseInt(text("tv_dznum"));
        host.tap("点赞");
        assertEquals(before + 1, Integer.parseInt(text("tv_dznum")));
        open("contentid", "1001");
        assertEquals(before + 1, Integer.parseInt(text("tv_dznum")));
    }

    @Test
    public void theEventInterestTogglesAndIsBroadcast() {
        logIn();
        open("contentid", "1003");
        String before = text("tv_intererting");
        host.tap("tv_intererting");
        // The label flips between its two texts, whichever one it started with.
        assertEquals(before.equals("已感兴趣") ? "+ 感兴趣" : "已感兴趣", text("tv_intererting"));
        // The last broadcast the app sent must be the event-change one with the event extra.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("change_event", sent.getAction());
        assertEquals("event", sent.getStringExtra("guangbo"));
    }

    @Test
    public void adModeLoadsTheAdvertisementPageWithoutTheBar() {
        // max_id "yingguanggao" selects ad mode; the missing like button shows the bar is not
        // built.
        open("contentid", "1008", "max_id", "yingguanggao", "ContentTitle", "首贷中心");
        assertTrue(host.show().contains("/html/news/1008.html)"));
        assertNotNull(host.find("首贷中心"));
        assertEquals(null, host.find("赞"));
    }

    /** Points the stand-in's shop keeps for a user and a score type. */
    private int points(String uid, String type) {
        // Counts matching records, each adding 1 whatever else it holds; the count is 0 while the
        // store has no credit array.
        int n = 0;
        if (Host.server().store().data.has("credit")) {
            for (com.google.gson.JsonElement e : Host.server().store().data.getAsJsonArray("credit")) {
                n += e.getAsJsonObject().get("user_id").getAsString().equals(uid)
                        && e.getAsJsonObject().get("type").getAsString().equals(type) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void sharingGoesThroughTheBoardReportsTheMissingAppAndEarnsNoPoints() {
        logIn();
        open("contentid", "1001");
        // Number of type "10" records before sharing.
        int before = points("10001", "10");
        host.tap("分享");
        host.tap("微信");
        // The toast text, leading space included, must match exactly.
        assertTrue(ShadowToast.showedToast(" 微信分享失败啦"));
        // A failed share adds no record.
        assertEquals(before, points("10001", "10"));
    }

    @Test
    public void relatedItemsOpenTheSubjectOrTheArticle() {
        open("contentid", "1001");
        host.tap("2025民生实事");
        assertTrue(host.current() instanceof ZhuantiActivity);
        host.back();
        // A related article row opens another article with its own contentid.
        host.tap("城区新增三处口袋公园 周末即可开放");
        assertEquals("1002", host.current().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void anImageInThePageOpensTheViewer() {
        WebView page = open("contentid", "1001").findViewById(R.id.wb_view);
        // Calls the bridge registered as imagelistner directly, as the page's script would, with
        // the URL of an image of article 1001.
        String image = Host.server().baseUrl() + "/img/news_1001.png";
        ((VideoNewsActivity.JavascriptInterface) shadowOf(page).getJavascriptInterface("imagelistner")).openImage(image);
        // settle lets the started viewer activity come up.
        host.settle();
        assertTrue(host.current() instanceof ShowImageFromWebActivity);
        // The page has one image, so the viewer shows index 1 of 1.
        assertEquals("1/1", text("tv_image_index"));
    }

    @Test
    public void theVideoBridgePlaysFromTheTimeAndHandsThePositionBack() {
        VideoNewsActivity article = open("contentid", "1006");
        WebView page = article.findViewById(R.id.wb_view);
        ((VideoNewsActivity.AndroidJavascript) shadowOf(page).getJavascriptInterface("android"))
                .videostart(Host.server().baseUrl() + "/media/1006.mp4", 12);
        // videostart receives the time in seconds: 12 becomes a player position of 12000 ms.
        host.settle();
        assertTrue(host.current() instanceof NewsVideoActivity);
        android.widget.VideoView video = host.current().findViewById(R.id.vd_view);
        assertEquals(Host.server().baseUrl() + "/media/1006.mp4", shadowOf(video).getVideoURIString());
        assertEquals(12000, video.getCurrentPosition());
        host.back();
        // Going back hands the position to the page in seconds again, 12, through videoreturn.
        assertEquals("javascript:window.videoreturn(12)", shadowOf(page).getLastLoadedUrl());
    }
}
