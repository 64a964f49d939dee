/*
 * Walks the 活动 tab from home into an event's detail page and its sign-up form. It also checks
 * night-mode colours on the event rows and exercises pull-to-refresh, both when the server answers
 * and when it fails. A static handler on the event list request lets one test make the next call
 * fail with HTTP 500; any other time the handler returns Call.unknown(). The page() helper pulls
 * the web view's URL out of host.show() and fetches that page itself, so assertions see the page
 * text the server sends.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.BaominActivity;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.fragment.ActiveFragment;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Call;
import com.albenia.newspaper.server.NewsServer;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.SaveUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The 活动 tab: an event's page and signing up for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventsTest {
    /** Set, the next event list request fails as a busy server's does. */
    static final AtomicBoolean busy = new AtomicBoolean();

    static {
        // getAndSet(false) reads and clears the flag in one step, so each set(true) fails exactly
        // one event list request.
        Host.server().on("GET", "apiv2.php?a=Action", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return busy.getAndSet(false) ? Call.error(500, "500", "busy") : Call.unknown();
            }
        });
    }

    private final Host host = new Host();

    @Test
    public void anEventOpensAndASignedInUserSignsUpWithNameAndPhone() {
        // The login is saved before launch, so home and the event pages start as user 10001.
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), "10001", "token-10001");
        host.launch(HomeActivity.class);
        host.tap("closebt");
        // Guides can follow one another, so the loop taps until none is found.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("活动");
        host.tap("亲子周末·城市绿道骑行");
        assertTrue(host.current() instanceof DetailsActivity);
        assertNotNull(host.find("报名中"));
        assertNotNull(host.find("江滨公园东门"));
        assertTrue(page().contains("带上孩子，沿江滨绿道骑行八公里"));
        host.tap("报名");
        assertTrue(host.current() instanceof BaominActivity);
        // An empty form is refused with a toast asking for the name.
        host.tap("提交报名");
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        host.type("edit_name", "李明");
        host.type("edit_tel", "13900000002");
        host.type("edit_beizhu", "带一个孩子");
        host.tap("提交报名");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // After a successful sign-up the form closes and the event page is on top again.
        assertTrue(host.current() instanceof DetailsActivity);
        // The count is read from the server's store, not from the screen, so the sign-up must have
        // reached the server.
        assertEquals("37", Store.s(Host.server().store().action("3001"), "RegistCount"));
        // 菜单 → 我的报名 lists it
        host.back();
        host.tap("首页");
        host.tap("菜单");
        host.tap("我的报名");
        assertTrue(page().contains("亲子周末·城市绿道骑行"));
    }

    @Test
    public void withNightModeTurnedOnTheEventRowsRead() {
        HomeTabTest.openHome(host);
        host.tap("个人中心");
        host.tap("设置");
        host.tap("夜间");
        host.back();
        host.tap("活动");
        for (String words : new String[] {"亲子周末·城市绿道骑行", "2025-06-21 09:00", "江滨公园东门"}) {
            assertTrue(words, SettingsTest.reads((TextView) host.find(words), false));
        }
    }

    @Test
    public void aRefreshTellsTheListItEmptiedAndShowsTheEventsAgain() {
        HomeActivity home = HomeTabTest.openHome(host);
        host.tap("活动");
        ListView rows = (ListView) home.findViewById(R.id.active_lv_news);
        int count = rows.getCount();
        ((ActiveFragment) home.getSupportFragmentManager().findFragmentByTag("3")).onRefresh();
        // ListView.getCount keeps the count from the last change notice, so a match with the
        // adapter shows the emptied list was announced.
        assertEquals(rows.getAdapter().getCount(), rows.getCount()); // before the reply comes
        host.settle();
        // Once the reply lands, the list is back to its original row count.
        assertEquals(count, rows.getCount());
    }

    @Test
    public void aRefreshTheServerFailsStopsTheSpinnerAndKeepsTheOfflineCopy() {
        HomeActivity home = HomeTabTest.openHome(host);
        host.tap("活动");
        // Set just before the swipe so that only the refresh's request fails.
        busy.set(true);
        // A downward drag of 600 on the list acts as the pull to refresh.
        host.swipe("active_lv_news", 0, 600);
        assertEquals("网络繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The spinner must stop even though the request failed.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.frag_active_listview)).isRefreshing());
        // The cached copy under "activityresult" still has its DataList, so the failed reply did
        // not overwrite it.
        assertTrue(AppCacheUtil.get(home).getAsJSONObject("activityresult").has("DataList"));
    }

    /** The page the screen's web view loaded, as the server answers it. */
    private String page() {
        // host.show() renders the screen as text. The web view appears as "wb_view: (web page
        // <url>)", and the closing ")\n" marks the end of the URL.
        String screen = host.show();
        int at = screen.indexOf("wb_view: (web page ") + "wb_view: (web page ".length();
        String url = screen.substring(at, screen.indexOf(")\n", at));
        // The \A delimiter makes Scanner return the whole stream as one token. An IOException is
        // rethrown as an assertion failure that names the URL.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
