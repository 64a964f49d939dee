/*
 * Drives the channel home and a column's page through Host against the local news server. Screens
 * are reached by tapping visible text or view ids. Each test opens a page with a tagId extra, then
 * checks one of these: the header, the column grid, the news rows, the ad row, the share sheet,
 * night-mode colours or the subscribe toggle. The rows() helper pairs the news list count with the
 * column grid count. That lets a test check that paging or toggling a subscription leaves both
 * counts unchanged.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LanmuHomeActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The channel home (ChannelHomeActivity) and a column's page (LanmuHomeActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChannelPagesTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /**
     * These tests pass channel ids such as "21" to ChannelHomeActivity and column ids such as
     * "211" to LanmuHomeActivity.
     */
    private void open(Class<?> page, String tagId) {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("tagId", tagId));
    }

    /** Scrolls the news list to a row, as a finger does. */
    private void scrollTo(int row) {
        ((ListView) host.current().findViewById(R.id.channel_lv_news)).setSelection(row);
        // setSelection only moves the list, and settling lets the rows at that position be laid
        // out before a later tap looks for them.
        host.settle();
    }

    @Test
    public void theChannelHomeShowsItsHeaderColumnsRowsAndAdAndShares() {
        open(ChannelHomeActivity.class, "21");
        assertNotNull(host.find("权威发布，聚焦全市大事"));
        host.tap(" 社会 ");
        assertTrue(host.current() instanceof LanmuHomeActivity);
        assertNotNull(host.find("城区新增三处口袋公园 周末即可开放"));
        host.back();
        host.tap("分享");
        host.tap("新浪微博");
        assertTrue(ShadowToast.showedToast("SINA 分享失败啦"));
        host.tap("市政府发布2025年十项民生实事清单");
        assertEquals("1001", host.current().getIntent().getStringExtra("contentid"));
        host.waitFor(1);
        host.back();
        // Both counts are joined into one string, such as "12 3", so the comparison fails if
        // either the list or the grid changes.
        String rows = rows();
        host.swipe("channel_lv_news", 0, -600); // the next page adds no second grid of columns
        assertEquals(rows, rows());
        // Brings the ad row into the laid-out rows so the tap on its label can find it.
        scrollTo(2);
        host.tap("广告");
        assertTrue(host.current() instanceof IterActivity);
        // Only the path suffix is checked, so the assertion does not depend on the server's host
        // and port.
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/html/ad/9002.html"));
    }

    @Test
    public void aColumnPageListsItsNewsWithTheAdRow() {
        open(LanmuHomeActivity.class, "211");
        assertNotNull(host.find("市政府发布2025年十项民生实事清单"));
        scrollTo(2);
        // Here the ad is reached through its picture's view id instead of its label. host.show()
        // is the failure message, so a wrong screen is printed.
        host.tap("iv_pic");
        assertTrue(host.show(), host.current() instanceof IterActivity);
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/html/ad/9002.html"));
    }

    @Test
    public void theShareReadsOnTheChannelAtNightAndOnTheColumnByDay() {
        // The value is saved before each open so the page reads it while building. Going by the
        // test's name, "2" means night and "1" means day.
        com.albenia.newspaper.util.SaveUtils.SaveIsDay(RuntimeEnvironment.getApplication(), "2");
        open(ChannelHomeActivity.class, "21");
        assertTrue(SettingsTest.reads((android.widget.TextView) host.find("tv_tubiao"), false));
        com.albenia.newspaper.util.SaveUtils.SaveIsDay(RuntimeEnvironment.getApplication(), "1");
        open(LanmuHomeActivity.class, "211");
        assertTrue(SettingsTest.reads((android.widget.TextView) host.find("tv_tubiao"), false));
    }

    /** The news rows and the channel's columns, each once. */
    private String rows() {
        android.view.View grid = host.current().findViewById(R.id.pindao_gridView);
        // A layout with no pindao_gridView counts as 0 columns instead of failing the cast.
        return ((ListView) host.current().findViewById(R.id.channel_lv_news)).getCount() + " " + (grid == null ? 0 : ((android.widget.GridView) grid).getCount());
    }

    /** Taps the subscribe button and returns its new label. */
    private String toggle() {
        host.tap("tv_dingyu");
        return ((android.widget.TextView) host.find("tv_dingyu")).getText().toString();
    }

    @Test
    public void subscribingNeedsALoginAndTogglesOnTheServer() {
        open(ChannelHomeActivity.class, "24");
        // With no saved login, the subscribe button opens LoginActivity.
        host.tap(" + 订阅");
        assertTrue(host.current() instanceof com.albenia.newspaper.detailactivity.LoginActivity);
        // Saving a login id and token makes every later page open act as user 10001.
        com.albenia.newspaper.util.SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), "10001", "token-10001");
        for (Class<?> page : new Class<?>[] {ChannelHomeActivity.class, LanmuHomeActivity.class}) {
            // Channel 24 and column 221 are each opened, toggled, reopened and toggled back, so
            // each ends in the state it started in.
            open(page, page == ChannelHomeActivity.class ? "24" : "221");
            String before = ((android.widget.TextView) host.find("tv_dingyu")).getText().toString();
            String rows = rows();
            String after = toggle();
            assertEquals(rows, rows());
            // The expected label is the opposite of the starting one, so this passes whether the
            // user began subscribed or not.
            assertEquals(before.equals("取消订阅") ? " + 订阅" : "取消订阅", after);
            // The reopened page must still show the new label, which shows the toggle was kept and
            // not only redrawn.
            open(page, page == ChannelHomeActivity.class ? "24" : "221");
            assertEquals(after, ((android.widget.TextView) host.find("tv_dingyu")).getText().toString());
            assertEquals(before, toggle());
        }
    }
}
