/*
 * Checks the home activity's outer shell: switching between its four bottom tabs, opening and
 * closing the sliding left menu, and the double back press needed to leave. openHome launches
 * home, closes the pop-up ad and taps away each first-run guide. shown() then picks out the
 * visible fragment in the content container, so each tab's fragment type can be asserted.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.albenia.newspaper.fragment.ActiveFragment;
import com.albenia.newspaper.fragment.NearFragment;
import com.albenia.newspaper.fragment.PersonalFragment;
import com.albenia.newspaper.fragment.homefragment.MainTab01;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.slidemenu.SlidingFragmentActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home shell: its four tabs, the sliding left menu and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeShellTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /** Opens home as a first-time user finds it, then closes the day's pop-up ad and the guides. */
    private HomeActivity openHome() {
        HomeActivity home = (HomeActivity) host.launch(HomeActivity.class);
        // tap returns whether it found something, so this fails if no 关闭 button was on screen.
        assertTrue(host.tap("关闭"));
        dismissGuides();
        return home;
    }

    private void dismissGuides() {
        // Loops until no guide view is found, however many appear.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
    }

    private Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments that are in other containers or are hidden are skipped. If none is
            // visible, the method returns null.
            if (f.getId() == R.id.fragment_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void eachTabSwitchesItsFragmentIn() {
        HomeActivity home = openHome();
        assertTrue(shown(home) instanceof MainTab01);
        host.tap("身边");
        assertTrue(shown(home) instanceof NearFragment);
        // Clears any guides that appear after 身边 opens, before the next tab is tapped.
        dismissGuides();
        host.tap("活动");
        assertTrue(shown(home) instanceof ActiveFragment);
        host.tap("个人中心");
        assertTrue(shown(home) instanceof PersonalFragment);
        assertNotNull(host.find("登录/注册"));
        host.tap("首页");
        assertTrue(shown(home) instanceof MainTab01);
    }

    @Test
    public void leftMenuSlidesOpenWithTheServersRowsAndCloses() {
        SlidingFragmentActivity home = openHome();
        assertTrue(!home.getSlidingMenu().isMenuShowing());
        host.tap("菜单");
        assertTrue(home.getSlidingMenu().isMenuShowing());
        ListView rows = (ListView) home.findViewById(R.id.lv_cebian);
        // The menu's four rows are filled by the time it shows open.
        assertEquals(4, rows.getCount());
        assertNotNull(host.find("积分商城"));
        // Tapping a row closes the menu.
        host.tap("精选");
        assertTrue(!home.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        openHome();
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Three seconds is longer than the two-second window, so the next back press counts as a
        // first press and home stays open.
        host.waitFor(3);
        host.back();
        assertNotNull(host.current());
        // A second press inside the window finishes home and leaves no current activity.
        host.back();
        assertNull(host.current());
    }
}
