/*
 * Drives the topic pages as user 20803, who is signed in by PointsTest.signInNewUser before
 * TeasingActivity is launched with tagId 27. The tests subscribe, like, comment, follow a topic's
 * linked article from both the list and the detail screen, and post a new topic. Each result is
 * checked in the server store: favourites, the user's Zans array, and the comments and topics
 * arrays. zans() reads the likes back so that each new like is compared against the whole list
 * expected so far.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.albenia.newspaper.detailactivity.HuatixqActivity;
import com.albenia.newspaper.detailactivity.NewsBrokeActivity;
import com.albenia.newspaper.detailactivity.TeasingNewsActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The 吐槽 topic page (started as the system starts it): a topic's detail, comments, its link, posting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TopicsTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    private void openTopics() {
        // Every test signs in the same id, which is what zans() and the favourite check look up.
        PointsTest.signInNewUser("20803");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), TeasingActivity.class).putExtra("tagId", "27"));
    }

    @Test
    public void aTopicOpensWithItsCommentsAndTakesANewOne() {
        openTopics();
        assertNotNull(host.find("说说身边的大事小情"));
        host.tap("+订阅");
        // Subscribing must store tag 27 as a favourite of this user and turn the button into 取消订阅.
        assertTrue(Host.server().store().isFavorite(Host.server().store().userById("20803"), "27"));
        assertNotNull(host.find("取消订阅"));
        // the second row's 赞 likes that row's topic
        java.util.List<String> likes = zans();
        android.widget.ListView topics = (android.widget.ListView) host.current().findViewById(R.id.teasing_listview);
        // 赞[2] names the second row's like button; its topic is read from adapter position 1,
        // since positions start at zero.
        host.tap("赞[2]");
        likes.add("TopicComment:" + ((com.albenia.newspaper.bean.Teasing_DataList_bean) topics.getItemAtPosition(1)).getTopicId());
        // Comparing whole lists checks that exactly this like was added and that the earlier ones
        // are unchanged.
        assertEquals(likes, zans());
        host.tap("早高峰地铁站门口的共享单车太多了，走路都不方便。");
        assertTrue(host.current() instanceof HuatixqActivity);
        host.tap("iv_comment");
        // An empty comment is refused with a toast.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        host.type("edit_pinlun", "建议划定停车区");
        host.tap("iv_comment");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.find("建议划定停车区"));
        // The count label must now show one comment.
        assertNotNull(host.find("1人评论"));
        // opened again, with nothing sent there, the comment's like carries the signed-in user
        host.back();
        host.tap("早高峰地铁站门口的共享单车太多了，走路都不方便。");
        host.tap("iv_zan");
        JsonArray comments = Host.server().store().data.getAsJsonArray("comments");
        // The comment just posted is the last in the comments array; its id with the TopicComment:
        // prefix is the like expected.
        likes.add("TopicComment:" + Store.s(comments.get(comments.size() - 1).getAsJsonObject(), "CommentId"));
        assertEquals(likes, zans());
    }

    /** What the signed-in user likes, as the server stand-in keeps it. */
    private static java.util.List<String> zans() {
        return Store.strings(Host.server().store().userById("20803").getAsJsonArray("Zans"));
    }

    @Test
    public void aTopicsLinkOpensItsPageFromTheListAndTheDetail() {
        openTopics();
        host.tap("江滨步道夜景灯光改造完成");
        assertTrue(host.current() instanceof TeasingNewsActivity);
        // The address is kept so the detail screen's link can be checked against it.
        String page = host.current().getIntent().getStringExtra("showURL");
        // Only the end of the address is checked; its start comes from the server's base URL.
        assertTrue(page.endsWith("/html/news/1006.html"));
        host.back();
        host.tap("江滨步道的新灯光真好看，晚上散步的人多了不少。");
        assertTrue(host.current() instanceof HuatixqActivity);
        host.tap("江滨步道夜景灯光改造完成");
        assertTrue(host.current() instanceof TeasingNewsActivity);
        assertEquals(page, host.current().getIntent().getStringExtra("showURL"));
    }

    @Test
    public void aSignedInUserPostsANewTopic() {
        openTopics();
        host.tap("我要吐槽");
        assertTrue(host.current() instanceof NewsBrokeActivity);
        host.tap("发表");
        // An empty topic is refused with a toast.
        assertEquals("请填写吐槽内容", ShadowToast.getTextOfLatestToast());
        host.type("edit_teasing", "小区门口新开了一家早餐店");
        host.tap("发表");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        JsonArray topics = Host.server().store().data.getAsJsonArray("topics");
        // The newest topic in the store holds the posted text under ShowText.
        assertEquals("小区门口新开了一家早餐店", Store.s(topics.get(topics.size() - 1).getAsJsonObject(), "ShowText"));
        // back on the topic page, a pull down shows the new topic; a pull up at the end loads the
        // next page, which adds no repeat of the first
        assertTrue(host.current() instanceof TeasingActivity);
        // In swipe, a dy of 600 pulls down and -600 pushes up.
        host.swipe("scroll_view", 0, 600);
        assertNotNull(host.find("小区门口新开了一家早餐店"));
        android.widget.ListView list = (android.widget.ListView) host.current().findViewById(R.id.teasing_listview);
        // Two pushes up must leave this count unchanged.
        int rows = list.getCount();
        host.swipe("scroll_view", 0, -600);
        host.swipe("scroll_view", 0, -600);
        assertEquals(rows, list.getCount());
    }
}
