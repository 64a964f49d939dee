/*
 * Checks the task centre, the points shop and the red-packet screen. Each test signs in its own
 * user through signInNewUser so points earned in one test never show in another. signInNewUser
 * clones user 10001 in the store under a new id and phone, drops the copied Token, registers the
 * session "token-" plus the id, and saves the same login on the app side through SaveUtils. text
 * reads a TextView's text by what host.find accepts.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import android.view.ViewGroup;
import android.widget.RadioButton;

import com.albenia.newspaper.detailactivity.BuyjiluActivity;
import com.albenia.newspaper.detailactivity.ChoujiangActivity;
import com.albenia.newspaper.detailactivity.DizhiActivity;
import com.albenia.newspaper.detailactivity.DuihuanjiluActivity;
import com.albenia.newspaper.detailactivity.JifenActivity;
import com.albenia.newspaper.detailactivity.LijiDuihuanActivity;
import com.albenia.newspaper.detailactivity.MyjifenActivity;
import com.albenia.newspaper.detailactivity.RedBagActivity;
import com.albenia.newspaper.detailactivity.RedBagMinxiActivity;
import com.albenia.newspaper.detailactivity.RenWuActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tasks and points: check-in, today's tasks and the points detail, per user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PointsTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /** A signed-in user of this test's own, so that no other test's points count. */
    static void signInNewUser(String uid) {
        Store store = Host.server().store();
        synchronized (store) {
            // deepCopy so changes to the clone never touch user 10001.
            JsonObject u = store.userById("10001").deepCopy();
            u.addProperty("UserId", uid);
            u.addProperty("Phone", "139" + uid + "00");
            // The copied token is dropped; the new session key "token-"+uid is registered instead.
            u.remove("Token");
            store.data.getAsJsonArray("users").add(u);
            store.sessions.put("token-" + uid, uid);
        }
        // Saves the same id and token on the device so the app's requests carry this user.
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), uid, "token-" + uid);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void checkInOnceADayCountsInTodaysTasksAndTheDetail() {
        signInNewUser("20801");
        host.launch(HomeActivity.class);
        host.tap("closebt");
        // Guide overlays may be stacked, so taps continue until none is found.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("个人中心");
        host.tap("我的任务");
        assertTrue(host.current() instanceof RenWuActivity);
        // Before checking in, the count is 0 and the task reads as not done.
        assertEquals("0", text("num_qiandao_1"));
        assertEquals("未完成", text("tv_go_qd"));
        host.tap("点击签到");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // A check-in earns 5 points today and raises the count to 1.
        assertEquals("5", text("tv_today"));
        assertEquals("1", text("num_qiandao_1"));
        host.tap("icon_qd");
        // A second check-in the same day is refused.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        host.tap("积分明细");
        assertNotNull(host.find("签到"));
        // The points detail lists the check-in with its +5.
        assertNotNull(host.find("+5"));
    }

    @Test
    public void aTaskDoneMeanwhileShowsOnlyItsCompleteIconOnReturn() throws java.io.IOException {
        signInNewUser("20804");
        host.launch(RenWuActivity.class);
        assertEquals("未完成", text("tv_go_qd"));
        // checked in meanwhile, as from another phone
        new java.net.URL(Host.server().baseUrl() + "/index.php/Web/Credit/addscoreex?user_id=20804&scoretype=19")
                .openStream().close();
        host.tap("tv_chendou");
        host.waitFor(3); // the help page's loading overlay is gone
        host.tap("返回");
        // On return the screen has reloaded: the count is 1 and the status text is empty.
        assertEquals("1", text("num_qiandao_1"));
        assertEquals("", text("tv_go_qd"));
    }

    @Test
    public void inNightModeTheTaskCentresHeadReads() {
        signInNewUser("20803");
        // Saved before launch so the screen opens with this setting already in place.
        SaveUtils.SaveIsDay(RuntimeEnvironment.getApplication(), "2");
        host.launch(RenWuActivity.class);
        for (String what : new String[] {"返回", "tv_today", "tv_chendou"}) {
            assertTrue(SettingsTest.reads((android.widget.TextView) host.find(what), false));
        }
    }

    @Test
    public void pointsShopShowsTheCarouselAndOpensItsPages() {
        signInNewUser("20802");
        JifenActivity shop = (JifenActivity) host.launch(JifenActivity.class);
        // The carousel has three indicator dots.
        assertEquals(3, ((ViewGroup) shop.findViewById(R.id.linearlayout_pointers)).getChildCount());
        // pulled down, the shop loads again and the spinner stops
        host.swipe("grid_jifen", 0, 600);
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) shop.findViewById(R.id.srl_jifen)).isRefreshing());
        assertEquals(3, ((ViewGroup) shop.findViewById(R.id.linearlayout_pointers)).getChildCount());
        host.tap("我的积分");
        assertTrue(host.current() instanceof MyjifenActivity);
        host.tap("兑换记录");
        assertTrue(host.current() instanceof DuihuanjiluActivity);
        // Two back buttons leave the exchange record and then the points page.
        host.tap("返回");
        host.tap("返回");
        host.tap("购物记录");
        assertTrue(host.current() instanceof BuyjiluActivity);
        host.tap("待发货");
        // Tapping the label checks its radio tab.
        assertTrue(((RadioButton) host.find("Tab_daifahuo")).isChecked());
        host.back();
        host.tap("红包抽奖");
        assertTrue(host.current() instanceof ChoujiangActivity);
        host.back();
        host.tap("积分好礼");
        assertTrue(host.current() instanceof LijiDuihuanActivity);
        host.tap("立即兑换");
        assertTrue(host.current() instanceof DizhiActivity);
        assertNotNull(host.find("填写个人信息"));
    }

    @Test
    public void redPacketOpensItsDetail() {
        // Opened without signing in.
        host.launch(RedBagActivity.class);
        host.tap("红包");
        assertTrue(host.current() instanceof RedBagMinxiActivity);
    }
}
