/*
 * Covers the subject list reached from the home screen's menu and a single subject page. The first
 * test starts a refresh by calling onRefresh directly and drives a measure, layout and draw of the
 * list before the reply arrives, then pulls the list down and checks that the row count is still
 * three and the spinner has stopped. The other tests open subject 5001 by its contentid extra: one
 * follows an item and tries a QQ share, the other checks in night mode that headings read, using
 * SettingsTest.reads.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.albenia.newspaper.detailactivity.SubjectHomeActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Subjects: the list from the left menu (SubjectHomeActivity) and one subject (ZhuantiActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubjectTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void theMenusSubjectListRefreshesAndOpensASubject() {
        host.launch(HomeActivity.class);
        host.tap("closebt");
        // The guide may take several taps; the loop goes on until no view matches GuideView.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("菜单");
        host.tap("专题");
        SubjectHomeActivity list = (SubjectHomeActivity) host.current();
        assertNotNull(host.find("深度策划，一网打尽"));
        ListView rows = (ListView) list.findViewById(R.id.channel_lv_news);
        // Three rows before the refresh; the same count after it shows the new reply replaced the
        // rows and did not append to them.
        assertEquals(3, rows.getCount());
        list.onRefresh(); // a frame before the reply comes: a layout, then a draw
        // EXACTLY specs at the list's current width and height keep its size unchanged while its
        // rows are laid out again.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // draw needs a Canvas backed by a bitmap, here an off-screen ARGB_8888 one the size of the
        // list.
        rows.draw(new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888)));
        // A 600-unit pull down on the list is the user's refresh gesture.
        host.swipe("channel_lv_news", 0, 600);
        assertEquals(3, rows.getCount());
        // The spinner must have stopped once the reply is handled.
        assertTrue(!((SwipeRefreshLayout) list.findViewById(R.id.srl_channel)).isRefreshing());
        host.tap("2025民生实事");
        assertTrue(host.current() instanceof ZhuantiActivity);
    }

    @Test
    public void aSubjectShowsItsGroupsOpensItsItemsAndShares() {
        host.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ZhuantiActivity.class).putExtra("contentid", "5001"));
        assertNotNull(host.find("十项民生实事的进展与解读"));
        assertNotNull(host.find("城市建设"));
        host.tap("地铁5号线南延段进入试运行阶段");
        assertTrue(host.current() instanceof VideoNewsActivity);
        // An item opens VideoNewsActivity with the item's own id, 1004, in contentid.
        assertEquals("1004", host.current().getIntent().getStringExtra("contentid"));
        // The wait lets the video screen finish starting before going back.
        host.waitFor(1);
        host.back();
        host.tap("分享");
        host.tap("QQ");
        // showedToast looks at every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("QQ 分享失败啦"));
    }

    @Test
    public void inNightModeASubjectsHeadingsAndShareRead() {
        // "2" is the value the 夜间 setting saves, stored before launch so the page is built in
        // night mode.
        com.albenia.newspaper.util.SaveUtils.SaveIsDay(org.robolectric.RuntimeEnvironment.getApplication(), "2");
        host.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ZhuantiActivity.class).putExtra("contentid", "5001"));
        // With hint false, each text's own colour is judged against the backgrounds behind it.
        assertTrue(SettingsTest.reads((android.widget.TextView) host.find("tv_item"), false));
        assertTrue(SettingsTest.reads((android.widget.TextView) host.find("tv_tubiao"), false));
    }
}
