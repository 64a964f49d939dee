/*
 * Drives the older main screen's news and create tabs, with the server started on class load and
 * logout after every test. The news test stores a district and street on NewsManager before
 * launch, then expects city news, the carousel, and that street's news on the second page. The
 * create test checks the login prompt, publishes text news via a long press, and finds it in the
 * first group of the grouped list, then reopens through MainActivity.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.MainActivity;
import com.albenia.newspaper.ui.ScaleMainActivity;
import com.albenia.newspaper.ui.SelectTownShipActivity;
import com.albenia.newspaper.ui.news.MutiPicNewsDetailActivity;
import com.albenia.newspaper.ui.news.create.MoreStateNewsActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivityOnlyText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older main screen's news and create tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderTabsTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @After
    public void logOut() {
        NewsManager.get().logout();
    }

    @Test
    public void newsTabListsTheCityThenTheChosenStreet() {
        // Set before launch so the main screen opens with this street already chosen; its name is
        // tapped later to switch pages.
        NewsManager.get().setDivison(new DivisionEntity("徐汇区", "310104", "徐家汇街道", "310104012"));
        host.launch(ScaleMainActivity.class);
        assertNotNull(host.find("外滩灯光秀今晚升级亮相"));
        assertNotNull(host.find("市民文化节开幕 百场活动进社区"));
        assertNotNull(host.find("社区吐槽"));
        // Swiping the carousel by its first item's title brings the next slide into view for
        // tapping.
        host.swipe("外滩灯光秀今晚升级亮相"); // the carousel's next page opens its own news
        host.tap("地铁新线开通首日客流平稳");
        assertTrue(host.current() instanceof MutiPicNewsDetailActivity);
        host.back();
        host.tap("徐家汇街道");
        ViewPager pager = (ViewPager) host.find("viewpager");
        // Tapping the street name moves the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        host.waitFor(1);
        pager.computeScroll(); // what a frame does: the host draws frames on taps and swipes, not while it waits
        host.settle();
        // Only after the scroll has run does the street's own news show.
        assertNotNull(host.find("徐家汇街道开展垃圾分类宣传"));
        // Tapping the already selected street opens the picker instead of switching pages.
        host.tap("徐家汇街道");
        assertTrue(host.current() instanceof SelectTownShipActivity);
        host.back();
        host.tap("徐家汇社区食堂试运营"); // a row with three photos
        assertTrue(host.current() instanceof MutiPicNewsDetailActivity);
    }

    @Test
    public void createTabAsksToLogInThenListsMyNewsByState() {
        host.launch(ScaleMainActivity.class);
        host.tap("发布");
        // Logged out, the create tab offers a login button, which opens LoginActivity.
        host.tap("登录");
        assertTrue(host.current() instanceof LoginActivity);
        host.back();

        OlderNewsTest.logIn();
        String title = "楼道灯修好了" + System.nanoTime() % 100000;
        host.launch(ScaleMainActivity.class);
        host.tap("发布");
        host.hold("iv_news_create"); // a long press opens the text news screen alone
        assertTrue(host.current() instanceof PublishNewsActivityOnlyText);
        host.type("editTitle", title);
        host.type("editContent", "物业当天就来修好了。");
        host.tap("select_community");
        host.tap("静安区");
        host.tap("发布");
        // Publishing returns to the main screen, where the new title must already be listed.
        assertTrue(host.current() instanceof ScaleMainActivity);
        assertNotNull(host.find(title));
        // the first group, 待审核 (state 5), which holds the news just sent
        View first = ((ExpandableListView) host.find("listview")).getChildAt(0);
        assertEquals("待审核", ((TextView) first.findViewById(R.id.news_state)).getText().toString());
        // Clicking the group header opens that state's full list; settle lets the launch finish.
        first.findViewById(R.id.headlayout).performClick();
        host.settle();
        assertTrue(host.current() instanceof MoreStateNewsActivity);
        assertNotNull(host.find(title));
        host.launch(MainActivity.class); // the other older host's create tab, with its empty groups' tips
        host.tap("发布");
        assertNotNull(host.find(title));
    }
}
