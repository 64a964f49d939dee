/*
 * Checks the tabs of the two older hosts, ScaleMainActivity and MainActivity. The community tab
 * lists roasts that open their detail, the mine tab asks for a login until a user is stored, and
 * back must be pressed twice to leave. Each test picks the community first, and leave clears it
 * and any login afterward.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.MainActivity;
import com.albenia.newspaper.ui.ScaleMainActivity;
import com.albenia.newspaper.ui.community.CommunityRadioDetailActivity;
import com.albenia.newspaper.ui.mine.MyAddressActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older tab host's community and mine tabs, and leaving it with back twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderCommunityTabsTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @After
    public void leave() {
        OlderCommunityTest.leaveAll();
    }

    @Test
    public void theCommunityTabListsTheRoastsAndOpensOne() {
        OlderCommunityTest.chooseCommunity();
        host.launch(ScaleMainActivity.class);
        host.tap("社区");
        // the old tab's picture, which the reveal grows over, lies beneath the new tab
        View overlay = host.current().findViewById(R.id.content_overlay);
        ViewGroup root = (ViewGroup) overlay.getParent();
        // Passes when the overlay is hidden or sits at a lower child index than content_frame; a
        // lower index is drawn first and so lies beneath.
        assertTrue(!overlay.isShown() || root.indexOfChild(overlay) < root.indexOfChild(root.findViewById(R.id.content_frame)));
        host.tap("菜场新开了早市，七点就有新鲜蔬菜。");
        assertTrue(host.current() instanceof CommunityRadioDetailActivity);
    }

    @Test
    public void theMineTabAsksForALoginThenOpensItsRows() {
        OlderCommunityTest.chooseCommunity();
        host.launch(ScaleMainActivity.class);
        host.tap("我的");
        assertTrue(host.show().contains("立即登入"));
        host.tap("地址管理");
        // With no user stored, the row only toasts and opens nothing.
        assertEquals("要登录才能执行此操作哦！", ShadowToast.getTextOfLatestToast());
        OlderCommunityTest.logIn();
        // Back closes the host, so the fresh launch reads the user just stored and shows its
        // nickname.
        host.back();
        host.launch(ScaleMainActivity.class);
        host.tap("我的");
        assertTrue(host.show().contains("周到读者"));
        host.tap("地址管理");
        assertTrue(host.current() instanceof MyAddressActivity);
    }

    @Test
    public void backTwiceLeavesTheOlderHome() {
        OlderCommunityTest.chooseCommunity();
        host.launch(ScaleMainActivity.class);
        host.back();
        // The first back only warns with this toast. The second finishes the host and leaves no
        // current activity.
        assertEquals("再按一次返回键，可退出周到上海", ShadowToast.getTextOfLatestToast());
        host.back();
        assertNull(host.current());
    }

    @Test
    public void theOtherOlderHostSwitchesToTheCommunityTab() {
        OlderCommunityTest.chooseCommunity();
        // MainActivity is the other host; its 社区 tab must reach the same roast detail.
        host.launch(MainActivity.class);
        host.tap("社区");
        host.tap("菜场新开了早市，七点就有新鲜蔬菜。");
        assertTrue(host.current() instanceof CommunityRadioDetailActivity);
    }
}
