/*
 * Exercises the home tab end to end: channel tabs loaded from the server and cached, the featured
 * feed's paging, refresh and ad rows, and starts with no network. It also covers night-mode
 * colours, the pop-up ad and update dialogs, and the location and visit reports. Several tests
 * rely on their own order: a first launch online fills AppCacheUtil's cache, offline() then drops
 * the active network, and a second launch must build from that cache. The static helpers signIn,
 * openHome and text are also called by the other home tests with their own Host. close() finishes
 * every activity after each test.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.ChannelManageActivity;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Call;
import com.albenia.newspaper.server.NewsServer;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/** The home tab: channel tabs, the featured feed and its dialogs, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabTest {
    static {
        Host.server();
    }

    final Host host = new Host();
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        host.finishAll();
    }

    /** A user of the stand-in's own, signed in as the app's saved login. */
    static String signIn(String uid) {
        Store store = Host.server().store();
        // Adding the user and its session happens under the store's lock, the same lock the other
        // tests take to read favourites.
        synchronized (store) {
            // A uid is added only once, so a reused uid keeps its earlier data. The session token
            // is always "token-" plus the uid.
            if (store.userById(uid) == null) {
                JsonObject u = new JsonObject();
                u.addProperty("UserId", uid);
                u.addProperty("UserNeekName", "读者" + uid);
                store.data.getAsJsonArray("users").add(u);
                store.sessions.put("token-" + uid, uid);
            }
        }
        // The saved login uses the same token that was put in the sessions map, so the server maps
        // it back to this uid.
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), uid, "token-" + uid);
        return uid;
    }

    /** Home as the splash leaves it, with the day's pop-up ad closed and the first-run guides gone. */
    static HomeActivity openHome(Host host) {
        HomeActivity home = (HomeActivity) host.launch(HomeActivity.class);
        host.tap("closebt");
        // At most three guide taps, so a guide that never goes away cannot loop forever.
        for (int i = 0; i < 3 && host.find("GuideView") != null; i++) {
            host.tap("GuideView");
        }
        return home;
    }

    static String text(Host host, String id) {
        TextView view = (TextView) host.find(id);
        // Returns null instead of throwing when no view has this id.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void channelTabsComeFromTheServerAndAreCachedForLaterRuns() {
        openHome(host);
        for (String tab : new String[] {"精选", "订阅", "要闻", "本地", "财经", "科技"}) {
            assertNotNull(tab, host.find(tab));
        }
        // After the first load the channel list is cached under channel_listtab01.
        assertNotNull(AppCacheUtil.get(app).getAsJSONObject("channel_listtab01"));
        host.tap("本地");
        assertEquals("本地", text(host, "text_title"));
        assertEquals("城事民生，一网打尽", text(host, "tv_display"));
        // the header's white words lie on iv_bg, whose grey placeholder shows until a picture loads
        assertNotNull(host.find("iv_bg").getBackground());
        // later runs, and runs without a network, build the tabs from the cached answer
        assertEquals("2", SaveUtils.getIsTab(app));
        // With the network gone, the second launch must take its tabs and feed from the cache.
        offline();
        openHome(host);
        assertNotNull(host.find("科技"));
        assertEquals("编辑推荐", text(host, "tv_news"));
        // a channel that has had no reply yet: its subscribe button still leads to the login
        host.tap("本地");
        host.tap(" + 订阅");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void aFailedRefreshKeepsTheCachedFeaturedPageForRunsWithoutANetwork() {
        HomeActivity home = openHome(host);
        ListView feed = (ListView) home.findViewById(R.id.lv_news);
        // Swipes up at most four times, stopping once the adapter holds 15 rows.
        for (int i = 0; i < 4 && feed.getAdapter().getCount() < 15; i++) {
            host.swipe("lv_news", 0, -600); // the next page loads
        }
        // Back to the top, so the next downward swipe acts as a pull to refresh.
        while (feed.getFirstVisiblePosition() > 0) {
            host.swipe("lv_news", 0, 600);
        }
        Store store = Host.server().store();
        com.google.gson.JsonElement data;
        synchronized (store) {
            // Removing "home" makes the featured calls fail. It is put back in finally, so the
            // store is restored even if the swipe throws.
            data = store.data.remove("home"); // the server fails the featured page's calls
        }
        try {
            host.swipe("lv_news", 0, 600);
        } finally {
            synchronized (store) {
                store.data.add("home", data);
            }
        }
        offline();
        home = openHome(host);
        assertEquals("编辑推荐", text(host, "tv_news"));
        // 1 header + 8 news + 1 ad = 10 rows, the first page, whatever was loaded before the
        // failed refresh.
        assertEquals(1 + 8 + 1, ((ListView) home.findViewById(R.id.lv_news)).getAdapter().getCount());
        assertEquals("市政府发布2025年十项民生实事清单", text(host, "tv_content"));
        // the cached feed's ad still opens its page
        ((ListView) home.findViewById(R.id.lv_news)).setSelection(5);
        host.settle();
        host.tap("广告");
        assertTrue(host.current() instanceof IterActivity);
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/html/ad/9002.html"));
    }

    @Test
    public void aFirstRunWithoutANetworkShowsNoTabsAndFollowsNightMode() {
        offline();
        HomeActivity home = (HomeActivity) host.launch(HomeActivity.class);
        host.back(); // the loading dialog, which no channel list answers
        for (int i = 0; i < 3 && host.find("GuideView") != null; i++) {
            host.tap("GuideView");
        }
        // With no network and nothing cached, no channel tabs are built.
        assertNull(host.find("科技"));
        host.tap("个人中心");
        host.tap("设置");
        host.tap("夜间");
        host.back();
        // In night mode the title's text colour is #BA4343.
        assertEquals(Color.parseColor("#BA4343"),
                ((TextView) home.findViewById(R.id.text_title)).getCurrentTextColor());
    }

    @Test
    public void theChannelTabsReplyAfterHomeHasClosedIsDropped() throws Exception {
        final CountDownLatch closed = new CountDownLatch(1);
        Host.server().on("GET", "apiv2.php?a=FirstPageTag", new NewsServer.Action() {
            public Call.Reply handle(Call c) throws Exception {
                // The handler blocks until the latch opens, for at most 10 seconds, so the reply
                // is sent only after home is destroyed.
                closed.await(10, TimeUnit.SECONDS); // answered once home is gone
                return Call.unknown();
            }
        });
        // Home runs through its whole lifecycle to destroy before the tab request can be answered.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        closed.countDown();
        host.settle();
        // No cached channel list shows that the late reply was not stored.
        assertNull(AppCacheUtil.get(app).getAsJSONObject("channel_listtab01"));
    }

    void offline() {
        // A null active network makes the app find no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void featuredFeedShowsBannerFixedSlotsAndAPagedFeedWithAds() {
        HomeActivity home = openHome(host);
        assertEquals("编辑推荐", text(host, "tv_news"));
        assertEquals("市政府发布2025年十项民生实事清单", text(host, "NewsTitle"));
        assertNotNull(text(host, "text_fix1"));
        ListView feed = (ListView) home.findViewById(R.id.lv_news);
        // one header, the first page of 8 news and the feed ad in its slot (the fifth row)
        assertEquals(1 + 8 + 1, feed.getAdapter().getCount());
        // Up to four upward swipes to load more pages. More than 10 rows shows at least one page
        // was added.
        for (int i = 0; i < 4 && feed.getAdapter().getCount() < 15; i++) {
            host.swipe("lv_news", 0, -600);
        }
        assertTrue(feed.getAdapter().getCount() > 10);
        while (feed.getFirstVisiblePosition() > 0) {
            host.swipe("lv_news", 0, 600);
        }
        host.swipe("lv_news", 0, 600); // pulled to refresh: the first page again
        // The refresh replaces the list with the first page instead of adding to it.
        assertEquals(1 + 8 + 1, feed.getAdapter().getCount());
    }


    @Test
    public void pullingPastTheLastTabOrTappingAddOpensChannelManagement() {
        HomeActivity home = openHome(host);
        host.tap("科技");
        ViewPager pager = (ViewPager) home.findViewById(R.id.id_viewpager);
        // 科技 is the sixth tab, so its index is 5.
        assertEquals(5, pager.getCurrentItem());
        // Swiping left past the last tab opens channel management.
        host.swipe("id_viewpager", -200, 0);
        assertTrue(host.current() instanceof ChannelManageActivity);
        host.back();
        assertTrue(host.current() instanceof HomeActivity);
        host.tap("频道");
        assertTrue(host.current() instanceof ChannelManageActivity);
        assertEquals("频道管理", text(host, "tv_title"));
    }

    @Test
    public void inNightModeTheFeaturedHeaderAndChannelManagementRead() {
        // Night mode is saved before home opens, so the header is built with night colours.
        SaveUtils.SaveIsDay(app, "2");
        openHome(host);
        assertTrue(SettingsTest.reads((TextView) host.find("tv_news"), false));
        host.tap("频道");
        assertTrue(SettingsTest.reads((TextView) host.find("backs"), false));
        host.tap("编辑首页");
        host.tap("GuideView");
        // These three are checked on the edit screen once its guide has been tapped away.
        for (String id : new String[] {"text_jias", "drag_item_image", "rightText"}) {
            assertTrue(SettingsTest.reads((TextView) host.find(id), false));
        }
    }

    @Test
    public void featuredTapsOpenTheArticleTheWebPageAndThePopUpAdsTarget() {
        HomeActivity home = openHome(host);
        // The fixed slot is tapped by its own text and opens article 1004.
        host.tap(text(host, "text_fix1"));
        assertTrue(host.current() instanceof VideoNewsActivity);
        assertEquals("1004", host.current().getIntent().getStringExtra("contentid"));
        host.back();
        ((ListView) home.findViewById(R.id.lv_news)).setSelection(5);
        host.settle();
        host.tap("广告");
        assertTrue(host.current() instanceof IterActivity);
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/html/ad/9002.html"));
        assertEquals("本地生活节 好券天天领", text(host, "tv_title"));
        host.back();
        // the pop-up ad points at an activity: its picture opens the activity's page
        SaveUtils.Saveguanggao(app, "2000-01-01");
        // The old date saved above lets the pop-up ad show on this launch.
        host.launch(HomeActivity.class);
        host.tap("popadview");
        assertTrue(host.current() instanceof DetailsActivity);
        // The pop-up ad targets event 3001.
        assertEquals("3001", host.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void theFeedsFirstRowCountsAsTheFirstSmallPictureSlot() {
        openHome(host);
        // tv_content is taken as the feed's first news row.
        host.tap("tv_content");
        assertTrue(host.current() instanceof VideoNewsActivity);
        String events = "";
        // Collects the StatService log lines. The first row must be logged as Smallposition0001,
        // and nothing as position0002.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("StatService")) {
            events += item.msg + "\n";
        }
        assertTrue(events, events.contains("onEvent Smallposition0001 "));
        assertTrue(events, !events.contains("position0002"));
    }

    @Test
    public void theBannersSubjectAndARowsChannelOpenTheirPages() {
        HomeActivity home = openHome(host);
        // the banner's last slot, one page back from its first, is a subject
        host.swipe("viewpager_advertise", 300, 0);
        host.tap("2025民生实事");
        assertTrue(host.current() instanceof ZhuantiActivity);
        assertEquals("2025民生实事", text(host, "tv_subject_title"));
        host.back();
        // each row names its channel; 全市夏季防汛工作部署会召开 is in 要闻
        ListView feed = (ListView) home.findViewById(R.id.lv_news);
        feed.setSelection(3);
        host.settle();
        android.view.View channel = null;
        // Looks through the laid-out rows for a tv_adress label reading 要闻, stopping at the first
        // match.
        for (int i = 0; i < feed.getChildCount() && channel == null; i++) {
            TextView label = (TextView) feed.getChildAt(i).findViewById(R.id.tv_adress);
            channel = label != null && "要闻".contentEquals(label.getText()) ? label : null;
        }
        // Taps that exact label view, not the first view with the same text.
        host.tap(channel, "要闻");
        assertTrue(host.current() instanceof ChannelHomeActivity);
        assertNotNull(host.find("权威发布，聚焦全市大事"));
    }

    @Test
    public void thePopUpAdShowsAtMostOnceADay() {
        openHome(host);
        host.launch(HomeActivity.class);
        // A second launch on the same day shows no pop-up ad.
        assertNull(host.find("closebt"));
        // Saving an old date as the last shown day lets the pop-up ad appear again.
        SaveUtils.Saveguanggao(app, "2000-01-01");
        host.launch(HomeActivity.class);
        assertNotNull(host.find("closebt"));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // Today's date is saved as the pop-up ad's day, so the ad stays away on this launch.
        SaveUtils.Saveguanggao(app, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        try {
            // The property is needed only during launch. Clearing it in finally keeps it from
            // reaching later tests.
            System.setProperty("newsserver.version", "1.0.1.0"); // the stand-in's setting
            host.launch(HomeActivity.class);
        } finally {
            System.clearProperty("newsserver.version");
        }
        assertEquals("V1.0.1", text(host, "tv_sion"));
        assertTrue(text(host, "show").startsWith("1. 修复已知问题"));
        host.tap("立即更新");
        // Tapping 立即更新 closes the dialog.
        assertNull(host.find("立即更新"));
        // the system's browser downloads the package
        assertEquals(Host.server().baseUrl() + "/download/newsapp-1.0.1.0.apk",
                shadowOf(host.current()).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void theLocationIsReportedAndTheUseCounted() {
        String uid = signIn("50101");
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(30.61);
        fix.setLongitude(114.32);
        gps.setLastKnownLocation("gps", fix);
        // A fixed last known GPS fix with the provider enabled, so a location is available as soon
        // as home opens.
        gps.setProviderEnabled("gps", true);
        openHome(host);
        // After home reports this fix, the app holds cuid 102.
        assertEquals("102", MyApplication.getInstance().GetCuid());
        JsonObject visits = Host.server().store().data.getAsJsonObject("visits");
        // Visits are keyed as user|platform|version. The check uses >= 1, so counts left from
        // earlier runs do not fail it.
        assertTrue(visits.get(uid + "|android|1.0.0").getAsInt() >= 1);
    }
}
