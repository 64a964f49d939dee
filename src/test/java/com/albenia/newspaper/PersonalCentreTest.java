/*
 * Exercises the personal centre's lists by writing rows straight into the server's in-memory store
 * and checking that the screens show and change them. notice appends a message for a user, and
 * keep replaces one of a user's arrays. AccountTest.signedIn yields the user's JsonObject and
 * AccountTest.openPersonal navigates to the centre. The assertions read the same JsonObjects back,
 * so reads, deletions and removed interests are checked on the store's own data.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albenia.newspaper.detailactivity.EventDetailsActivity;
import com.albenia.newspaper.detailactivity.InterestingEventActivity;
import com.albenia.newspaper.detailactivity.MyCollectionActivity;
import com.albenia.newspaper.detailactivity.MyMessageActivity;
import com.albenia.newspaper.detailactivity.TeasingNewsActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.mine.FeedbackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's lists (messages, favourites, events of interest) and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PersonalCentreTest {
    static {
        Host.server();
    }

    private final Host host = new Host();
    /**
     * The server's store is held directly so tests can seed and inspect data.
     */
    private final Store store = Host.server().store();

    /**
     * Builds an unread notice; IsRead starts at "0".
     */
    JsonObject notice(JsonObject user, String id, String text, String url) {
        JsonObject n = new JsonObject();
        n.addProperty("NoticeId", id);
        n.addProperty("UserId", Store.s(user, "UserId"));
        n.addProperty("SenderName", "系统通知");
        n.addProperty("SenderHeadImageUrl", "");
        // The day digit is taken from the id's last character, so ids ending in 1 and 2 get
        // different times.
        n.addProperty("NoticeTime", "2025-06-0" + id.substring(id.length() - 1) + " 08:00");
        n.addProperty("NoticeText", text);
        n.addProperty("NoticeUrl", url);
        n.addProperty("IsRead", "0");
        // Appended under the store's monitor, the same lock other tests hold while changing
        // store.data.
        synchronized (store) {
            store.data.getAsJsonArray("notices").add(n);
        }
        return n;
    }

    /** The user's list under key with these values (as the stand-in keeps favourites and events). */
    static void keep(JsonObject user, String key, JsonObject... items) {
        // The user's array is replaced, not extended; with no items it becomes empty.
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            a.add(i);
        }
        user.add(key, a);
    }

    @Test
    public void messagesShowUnreadAreMarkedReadWhenOpenedAndDeleted() {
        JsonObject u = AccountTest.signedIn();
        String id = Store.s(u, "UserId");
        // This notice's url is a web page, while the next carries a JSON news link, so the two
        // open different screens.
        JsonObject link = notice(u, id + "1", "活动报名开始了", store.url("/html/notice/welcome.html"));
        JsonObject news = notice(u, id + "2", "地铁新线试运行", "{\"type\":\"normal\",\"imgurl\":\"x\",\"title\":\"t\",\"id\":\"1004\"}");
        AccountTest.openPersonal(host);
        // Both seeded notices are unread, so the centre counts two messages.
        assertNotNull(host.find("2条信息"));
        host.tap("我的消息");
        assertTrue(host.current() instanceof MyMessageActivity);
        host.tap("活动报名开始了");
        assertTrue(host.current() instanceof TeasingNewsActivity);
        // Opening the notice sets IsRead to "1" on the same object the store holds.
        assertEquals("1", Store.s(link, "IsRead"));
        host.back();
        host.hold("地铁新线试运行");
        host.tap("确定");
        assertEquals("您删除信息", ShadowToast.getTextOfLatestToast());
        // contains compares by equality, so this checks the deleted notice is gone from the store.
        assertTrue(!store.data.getAsJsonArray("notices").contains(news));
        assertNull(host.find("地铁新线试运行"));
        assertNotNull(host.find("活动报名开始了"));
    }

    @Test
    public void favouritesListUnfavouriteAndOpen() {
        JsonObject u = AccountTest.signedIn();
        JsonObject f1 = new JsonObject();
        f1.addProperty("FavoriteId", "f-1001");
        f1.addProperty("ContentId", "1001");
        JsonObject f2 = new JsonObject();
        f2.addProperty("FavoriteId", "f-1004");
        f2.addProperty("ContentId", "1004");
        // Two favourites keyed by content id; the screen shows those items' titles.
        keep(u, "Collect", f1, f2);
        AccountTest.openPersonal(host);
        host.tap("我的收藏");
        assertTrue(host.current() instanceof MyCollectionActivity);
        host.hold("地铁5号线南延段进入试运行阶段");
        host.tap("确定");
        assertEquals("您取消收藏", ShadowToast.getTextOfLatestToast());
        // Unfavouriting one leaves one entry in the user's array.
        assertEquals(1, u.getAsJsonArray("Collect").size());
        assertNull(host.find("地铁5号线南延段进入试运行阶段"));
        host.tap("市政府发布2025年十项民生实事清单");
        // The remaining favourite opens VideoNewsActivity.
        assertTrue(host.current() instanceof VideoNewsActivity);
    }

    @Test
    public void eventsOfInterestOpenTheirPageAndInterestIsRemoved() {
        JsonObject u = AccountTest.signedIn();
        JsonArray events = new JsonArray();
        events.add("7001");
        events.add("7002");
        // Two events of interest by id.
        u.add("Events", events);
        AccountTest.openPersonal(host);
        host.tap("我关注的事件");
        assertTrue(host.current() instanceof InterestingEventActivity);
        host.hold("防汛进行时");
        host.tap("确定");
        // Removing one interest leaves one id.
        assertEquals(1, u.getAsJsonArray("Events").size());
        assertNull(host.find("防汛进行时"));
        host.tap("城市更新");
        assertTrue(host.current() instanceof EventDetailsActivity);
        assertNotNull(host.find("市政府发布2025年十项民生实事清单"));
        host.tap("已感兴趣");
        // Tapping the already-interested button removes the last id, and the button changes back.
        assertEquals(0, u.getAsJsonArray("Events").size());
        assertNotNull(host.find("+ 感兴趣"));
        host.back();
        // With no ids left, the list shows its empty tip.
        assertNotNull(host.find("您还没有感兴趣的话题"));
    }

    @Test
    public void feedbackFromTheLeftMenuReachesTheStandIn() {
        AccountTest.signedIn();
        AccountTest.openPersonal(host);
        host.tap("首页");
        host.tap("菜单");
        host.tap("意见反馈");
        assertTrue(host.current() instanceof FeedbackActivity);
        host.tap("发送");
        // An empty message is refused before anything is sent.
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        host.type("feedContent", "希望增加夜间推送开关");
        host.type("phoneNum", "13800000009");
        host.tap("发送");
        host.waitFor(1); // the older API's calls go out on loopj's own threads
        assertTrue(host.current() instanceof HomeActivity);
    }
}
