/*
 * Follows one keyword search from the home screen: the first-run overlays are dismissed, the
 * menu's search box sends a keyword, and SearchActivity must list the matching headline without
 * the empty message. The box is then opened again to reuse the keyword from the history, clear the
 * history, and check that a keyword with no match shows the empty message.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albenia.newspaper.detailactivity.SearchActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching from the left menu's box: results from the server, and the history kept and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void aKeywordFindsItsNewsAndStaysInTheHistoryUntilCleared() {
        host.launch(HomeActivity.class);
        host.tap("closebt");
        // The guide may take several taps; the loop goes on until no view matches GuideView, so
        // the menu tap below reaches the home screen.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("菜单");
        host.type("edit_search", "地铁");
        host.enter("edit_search");
        assertTrue(host.current() instanceof SearchActivity);
        assertNotNull(host.find("地铁5号线南延段进入试运行阶段"));
        assertNull(host.find("没有找到相关内容"));
        host.back();
        host.tap("edit_search");
        // With the box focused again, the earlier keyword must appear as a history entry.
        assertNotNull(host.find("地铁"));
        host.tap("地铁");
        // A history entry starts a new search with its keyword in the edit_search extra.
        assertEquals("地铁", host.current().getIntent().getStringExtra("edit_search"));
        host.back();
        host.tap("edit_search");
        host.tap("清除");
        // After 清除 the history entry is gone.
        assertNull(host.find("地铁"));
        host.type("edit_search", "没有这样的新闻");
        host.enter("edit_search");
        assertNotNull(host.find("没有找到相关内容"));
    }
}
