/*
 * Covers subscribing from the home tab: the 订阅 page before and after login, the first-subscribe
 * dialog, a channel page's subscribe button and channel management. Tests sign in fresh users
 * through HomeTabTest.signIn and read their favourites straight from the server's store, so screen
 * actions are checked against server state. all() and nth() find repeated labels such as "+  订阅"
 * by walking the view tree, so a test can tap one particular copy. The @After method finishes
 * every activity so one test's screens do not carry into the next.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.ChannelManageActivity;
import com.albenia.newspaper.detailactivity.LanmuHomeActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.SubjectHomeActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's subscriptions: the 订阅 page, a channel's page and channel management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeSubscriptionTest {
    static {
        Host.server();
    }

    final Host host = new Host();

    @After
    public void close() {
        host.finishAll();
    }

    static List<String> favorites(String uid) {
        // The store is read under its own lock, the same lock signIn takes when it writes users
        // and sessions.
        Store store = Host.server().store();
        synchronized (store) {
            return store.favorites(store.userById(uid));
        }
    }

    /** The shown views with this text, top first. */
    static List<TextView> all(View view, String text, List<TextView> found) {
        // The walk is depth-first with the parent before its children, so matches come in tree
        // order. Views that are not shown are left out.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    static TextView nth(Host host, String text, int n) {
        // Searches from the current activity's decor view. get(n) throws IndexOutOfBoundsException
        // when fewer than n+1 shown views carry the text.
        return all(host.current().getWindow().getDecorView(), text, new ArrayList<TextView>()).get(n);
    }

    @Test
    public void withoutALoginTheSubscriptionsPageLeadsToLogin() {
        HomeTabTest.openHome(host);
        host.tap("订阅");
        assertEquals("登录后订阅你喜欢的内容吧", HomeTabTest.text(host, "tv_ds"));
        host.tap("去登录");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void theSubscribeDialogSubscribesChannelsAndTopicsAndFillsThePage() {
        // A uid of this test's own keeps other tests' favourites out of the checks.
        String uid = HomeTabTest.signIn("50201");
        HomeTabTest.openHome(host);
        host.tap("订阅");
        assertEquals("当前还没有任何订阅和关注内容哦", HomeTabTest.text(host, "tv_ds"));
        host.tap("去订阅");
        // 下一步 with nothing chosen stays on the channel step, which is why the button is still
        // found.
        host.tap("下一步");
        assertNotNull(host.find("下一步"));
        host.tap(" 财经 ");
        host.tap("下一步");
        assertEquals("话题", HomeTabTest.text(host, "text_dy_title"));
        // Only channel 23 was chosen, and the server already holds it before the topic step ends.
        assertEquals(java.util.Arrays.asList("23"), favorites(uid));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The search runs inside the dialog's own view tree. Two topics are offered, and one "+"
        // is left after the first is tapped.
        assertEquals(2, all(dialog, "+", new ArrayList<TextView>()).size());
        host.tap("+");
        assertEquals(1, all(dialog, "+", new ArrayList<TextView>()).size());
        host.tap("完成");
        assertEquals("一季度本地消费市场稳中有升", HomeTabTest.text(host, "home_tv1"));
        // the header, then the subscribed channel's two news
        assertEquals(1 + 2, ((ListView) host.find("lv_news")).getAdapter().getCount());
    }

    @Test
    public void aChannelPageListsItsNewsSubscribesAndOpensItsColumns() {
        HomeTabTest.openHome(host);
        host.tap("要闻");
        assertEquals("权威发布，聚焦全市大事", HomeTabTest.text(host, "tv_display"));
        ListView rows = (ListView) host.find("channel_lv_news");
        int count = rows.getCount();
        // a pull to refresh, then a finger scrolls the list before the reply comes
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(host.find("srl_channel"), "mListener")).onRefresh();
        // The list is scrolled while the reload is still pending, and after settling the row count
        // must be unchanged.
        rows.scrollListBy(300);
        host.settle();
        assertEquals(count, rows.getCount());
        host.tap(" + 订阅");
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        // The login is saved directly, so the next subscribe tap goes to the server instead of the
        // login screen.
        String uid = HomeTabTest.signIn("50202");
        host.tap(" + 订阅");
        // 21 is the channel that 要闻 opened.
        assertEquals(java.util.Arrays.asList("21"), favorites(uid));
        assertNotNull(host.find("取消订阅"));
        assertEquals(count, rows.getCount()); // the news and the ad once each
        host.tap("取消订阅");
        assertTrue(favorites(uid).isEmpty());
        assertEquals(count, rows.getCount());
        host.tap(" 社会 ");
        assertTrue(host.current() instanceof LanmuHomeActivity);
        // 212 is the second of 要闻's two columns, 211 and 212.
        assertEquals("212", host.current().getIntent().getStringExtra("tagId"));
        // turned, the home screen is made again with its channel pages restored
        host.back();
        // recreate rebuilds the activity as a configuration change would, and the header text must
        // come back afterwards.
        host.current().recreate();
        host.settle();
        assertEquals("权威发布，聚焦全市大事", HomeTabTest.text(host, "tv_display"));
    }

    @Test
    public void channelManagementSubscribesChannelsAndColumnsAndEarnsThePoints() {
        String uid = HomeTabTest.signIn("50203");
        HomeTabTest.openHome(host);
        host.tap("id_iv_right");
        assertTrue(host.current() instanceof ChannelManageActivity);
        // the first channel, 要闻, with its two columns
        host.tap(nth(host, "+  订阅", 0), "+  订阅");
        // One tap subscribes the channel and both its columns, stored in the order 21, 211, 212.
        assertEquals(java.util.Arrays.asList("21", "211", "212"), favorites(uid));
        boolean earned = false;
        for (com.google.gson.JsonObject e : Store.objects(Host.server().store().data.getAsJsonArray("credit"))) {
            // Looks for a credit record of type "18" for this user. |= keeps the flag true once
            // any record matches.
            earned |= uid.equals(Store.s(e, "user_id")) && "18".equals(Store.s(e, "type"));
        }
        assertTrue(earned);
        // taking one column away leaves the other
        host.tap(nth(host, "取消订阅", 1), "取消订阅");
        // Only 212 remains, so index 1 was column 211's button.
        assertEquals(java.util.Arrays.asList("212"), favorites(uid));
        // Index 0 now removes the last favourite.
        host.tap(nth(host, "取消订阅", 0), "取消订阅");
        assertTrue(favorites(uid).isEmpty());
        // the subjects' link
        assertEquals("深度策划，一网打尽", HomeTabTest.text(host, "tv_subject"));
        host.tap("tv_subject");
        assertTrue(host.current() instanceof SubjectHomeActivity);
    }

    @Test
    public void editingTheHomeChannelsChangesTheTabs() {
        HomeTabTest.openHome(host);
        host.tap("id_iv_right");
        host.tap("编辑首页");
        host.tap("GuideView");
        // 要闻 leaves the home tabs
        host.tap(nth(host, "移动", 0), "移动");
        host.back();
        assertTrue(host.current() instanceof HomeActivity);
        assertNull(host.find("要闻"));
        assertNotNull(host.find("本地"));
    }
}
