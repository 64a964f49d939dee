/*
 * Drives the older news screens under Robolectric, each launched with the extras the news list
 * passes, against the local server that Host.server() starts in the static block. Tests reach
 * views through a Host by text, id or content description, and judge results from the latest toast
 * or from view state. logIn puts a fixed reader on NewsManager and the After hook clears it, so
 * login never carries into the next test. listed looks an item up in the server's "olderNews"
 * array and openNews wraps it with news type 34; other test classes reuse logIn and listed.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.news.NewsCommentListActivity;
import com.albenia.newspaper.ui.browse.ImagePagerActivity;
import com.albenia.newspaper.ui.news.MutiPicNewsDetailActivity;
import com.albenia.newspaper.ui.news.NewsDetailActivity;
import com.albenia.newspaper.ui.news.NormalNewsDetailLookPicActivity;
import com.albenia.newspaper.ui.news.TestNewsDetailActivity;
import com.albenia.newspaper.ui.web.CommonWebActivity;
import com.albenia.newspaper.ui.web.NewsWebActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older news screens, opened as the news list opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderNewsTest {
    static {
        // Run from the static initializer, so the server is up once the class loads, before any
        // test builds a Host or launches a screen.
        Host.server();
    }

    /**
     * JUnit makes a new instance for every test method, so every test gets a fresh Host.
     */
    private final Host host = new Host();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in's reader, logged in as the login screen leaves it. */
    static void logIn() {
        // Gson fills only oid, nickName and phoneNum; "older-reader" is also the userId that
        // OlderPublishTest sends when it queries the server for pending news, so the two must stay
        // equal.
        NewsManager.get().setLoginUser(new Gson().fromJson(
                "{\"oid\":\"older-reader\",\"nickName\":\"周到读者\",\"phoneNum\":\"13900000001\"}", UserEntity.class));
    }

    @After
    public void logOut() {
        // Guarded because several tests here never log in.
        if (NewsManager.get().isUserLogin()) {
            NewsManager.get().logout();
        }
    }

    @Test
    public void articleShowsItsRowsTakesACommentAndCollects() {
        logIn();
        openNews(NewsDetailActivity.class, "n103");
        assertNotNull(host.find("市民文化节开幕 百场活动进社区"));
        assertNotNull(host.find("市民文化节开幕 百场活动进社区。这是一段新闻正文。"));

        host.type("commentFooter_word_inputEdit", "说得好");
        host.tap("发送");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Every later menu item is reached by opening this overflow first.
        host.tap("More options"); // the items that do not fit the bar are in its overflow menu
        host.back(); // closes the menu only
        // Still current and not finishing proves the back press closed only the menu and left the
        // article open.
        assertTrue(host.current() instanceof NewsDetailActivity && !host.current().isFinishing());
        // The collect label is absent from the screen text while the menu is closed, so it exists
        // only in the overflow.
        assertFalse(host.show().contains("收藏"));
        host.tap("More options");
        host.tap("收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        host.tap("More options"); // collected, 夜间模式 is in the overflow menu, not pushed off the bar
        // The found item's root view differs from the activity's decor view, so it is drawn in the
        // separate popup window of the overflow.
        assertTrue(host.find("夜间模式").getRootView() != host.current().getWindow().getDecorView());
        host.tap("夜间模式");
        assertTrue(SettingsTest.reads((TextView) host.find("commentFooter_word_inputEdit"), true));
        assertTrue(SettingsTest.reads((TextView) host.find("发送"), false));
        host.tap("More options");
        // After the switch the same slot reads the day-mode label, which shows the toggle flipped;
        // it is tapped to restore day mode before uncollecting.
        assertNotNull(host.find("日间模式"));
        host.tap("日间模式");
        host.tap("More options");
        host.tap("取消收藏");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSmileyPanelsDeleteTakesOneTypedCharacter() {
        openNews(NewsDetailActivity.class, "n103");
        // With "1/2" in the field, the caret is placed at 3, its length, so delete acts on the
        // last character.
        host.type("commentFooter_word_inputEdit", "1/2");
        ((android.widget.EditText) host.find("commentFooter_word_inputEdit")).setSelection(3); // typed, so at the end
        host.tap("commentFooter_smileButton");
        host.tap("删除");
        // One delete turns "1/2" into "1/", removing exactly the "2" before the caret.
        assertEquals("1/", ((TextView) host.find("commentFooter_word_inputEdit")).getText().toString());
    }

    @Test
    public void commentsListPostsAndPraises() {
        logIn();
        // The comment list takes only the id under "intent_news_id", not the whole item the detail
        // screens get.
        Activity list = host.launch(new Intent(app(), NewsCommentListActivity.class).putExtra("intent_news_id", "n101"));
        assertTrue(list instanceof NewsCommentListActivity);
        assertNotNull(host.find("周到读者"));
        host.type("commentFooter_word_inputEdit", "第二条评论");
        host.tap("发送");
        assertNotNull(host.find("第二条评论"));
        // The first "comment_praise" view found is read; its text must parse as an int or
        // Integer.parseInt throws.
        TextView praise = (TextView) host.find("comment_praise");
        String before = praise.getText().toString();
        assertFalse(praise.isSelected());
        host.tap("赞");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(praise.isSelected());
        // The count must rise by exactly one, e.g. "3" becomes "4", along with the selected state.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(praise.getText().toString()));
        host.tap("Navigate up");
        assertTrue(list.isFinishing());
    }

    /** A news item of the stand-in's lists, as the list hands it on. */
    static NewsEntity listed(String oid) {
        // Linear scan comparing each element's "oid"; the first match is turned into a NewsEntity
        // by Gson, the parsed object a list would pass on.
        for (com.google.gson.JsonElement e : Host.server().store().data.getAsJsonArray("olderNews")) {
            if (oid.equals(e.getAsJsonObject().get("oid").getAsString())) {
                return new Gson().fromJson(e, NewsEntity.class);
            }
        }
        // An unknown id fails at once instead of launching a screen with no item.
        throw new IllegalArgumentException(oid);
    }

    private Activity openNews(Class<? extends Activity> screen, String oid) {
        // Every detail screen gets the same pair of extras: the item under "intent_obj" and 34
        // under "intent_news_type".
        return host.launch(new Intent(app(), screen).putExtra("intent_obj", listed(oid)).putExtra("intent_news_type", 34));
    }

    @Test
    public void pictureNewsPagesWithCaptionsSavesAndOpensComments() {
        openNews(MutiPicNewsDetailActivity.class, "n102");
        // The indicator reads position over count, so the three-picture item n102 opens at "1/3".
        assertEquals("1/3", ((TextView) host.find("indicator")).getText().toString());
        assertNotNull(host.find("地铁新线开通首日客流平稳 图1"));
        ((ViewPager) host.find("pager")).setCurrentItem(2);
        host.settle();
        assertEquals("3/3", ((TextView) host.find("indicator")).getText().toString());
        assertNotNull(host.find("地铁新线开通首日客流平稳 图3"));
        host.tap("More options");
        host.tap("保存");
        // Only the folder name in the toast is checked, not the full path of the saved file.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NewsPhoto"));
        host.tap("More options");
        host.tap("评论");
        assertTrue(host.current() instanceof NewsCommentListActivity);
    }

    @Test
    public void articleImageOpensThePicturePager() {
        openNews(NewsDetailActivity.class, "n101");
        host.tap("detail_img");
        assertTrue(host.current() instanceof NormalNewsDetailLookPicActivity);
        // Item n101 carries a single picture, so the pager shows "1/1".
        assertEquals("1/1", ((TextView) host.find("indicator")).getText().toString());
        assertNotNull(host.find("外滩灯光秀今晚升级亮相 图1"));
    }

    @Test
    public void imagePagerOpensAtItsIndexAndSaves() {
        String base = Host.server().baseUrl();
        // image_index is zero-based: index 1 of three URLs opens the second, shown as "2/3".
        host.launch(new Intent(app(), ImagePagerActivity.class)
                .putExtra("image_urls", new String[] {base + "/img/a.png", base + "/img/b.png", base + "/img/c.png"})
                .putExtra("image_index", 1));
        assertEquals("2/3", ((TextView) host.find("indicator")).getText().toString());
        host.tap("保存");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NewsPhoto"));
    }

    @Test
    public void webNewsAndCommonWebLoadTheirPages() {
        openNews(NewsWebActivity.class, "n105");
        // Only checks that the page path appears in the rendered screen text.
        assertTrue(host.show().contains("/html/news/1001.html"));
        // This screen takes a full URL under "intent_common_url" rather than a news item.
        host.launch(new Intent(app(), CommonWebActivity.class)
                .putExtra("intent_common_url", Host.server().baseUrl() + "/html/news/1002.html"));
        assertTrue(host.show().contains("/html/news/1002.html"));
    }

    @Test
    public void sinaShareWithoutTheWeiboClientSaysSo() {
        openNews(NewsDetailActivity.class, "n101");
        host.tap("分享");
        host.tap("新浪微博");
        // No Weibo client is installed under Robolectric, so the share reports failure and the
        // article stays current.
        assertEquals("分享失败Error Message: 请先安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof NewsDetailActivity);
    }

    @Test
    public void collapsingDetailShowsTheArticleAndCollects() {
        logIn();
        // Same collect and uncollect cycle on n104 through this screen's overflow, then up must
        // finish it.
        Activity detail = openNews(TestNewsDetailActivity.class, "n104");
        assertNotNull(host.find("黄浦江滨江步道再添新景观。这是一段新闻正文。"));
        host.tap("More options");
        host.tap("收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        host.tap("More options");
        host.tap("取消收藏");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        host.tap("Navigate up");
        assertTrue(detail.isFinishing());
    }
}
