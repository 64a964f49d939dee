/*
 * Drives the home screen's 身边 tab through a Host that launches activities and taps views by their
 * text or id. The tests check the nearby list and its cache entry, and how picking a district and
 * street, or a GPS position, changes the stored id and the list shown. Most tests begin with
 * openNear, which clears the pop-up ad and every guide overlay both before and after switching
 * tabs, because those overlays would otherwise take the taps.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.detailactivity.LocateActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.AppCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The 身边 tab: its list for the chosen location, and choosing one (by hand or by GPS). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NearbyTest {
    static {
        // A static initializer runs once, when the class loads, so Host.server() is called before
        // any Host is built or any test runs.
        Host.server();
    }

    private final Host host = new Host();

    /** Home as a first-time user finds it, pop-up ad and guides closed, on the 身边 tab. */
    private void openNear() {
        host.launch(HomeActivity.class);
        host.tap("closebt");
        dismissGuides();
        host.tap("身边");
        dismissGuides();
    }

    private void dismissGuides() {
        // The loop ends only once find returns null, so any number of stacked guides, including
        // none, are cleared.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
    }

    @Test
    public void nearListIsCachedAndARowOpensItsArticle() {
        openNear();
        assertNotNull(host.find("城区新增三处口袋公园 周末即可开放"));
        // The list must also be written into AppCacheUtil under the key Sideresult, read here
        // through the current activity as its context.
        assertNotNull(AppCacheUtil.get(host.current()).getAsJSONObject("Sideresult"));
        host.tap("城区新增三处口袋公园 周末即可开放");
        assertTrue(host.current() instanceof VideoNewsActivity);
        // The tapped row passes its content id in the contentid extra; 1002 is the id this
        // headline must carry.
        assertEquals("1002", host.current().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void choosingAStreetReloadsNearbyWithItsNews() {
        openNear();
        host.tap("定位");
        assertTrue(host.current() instanceof LocateActivity);
        // Saving before any district or street is picked must be refused with the 请选择地区 toast.
        host.tap("设置");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // text_qx opens the district choices and text_jd the street choices, so the district is
        // picked first and then a street inside it.
        host.tap("text_qx");
        host.tap("西城区");
        host.tap("text_jd");
        host.tap("江滨");
        host.tap("设置");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof HomeActivity);
        // Saving returns to HomeActivity and stores 201 as the id MyApplication reports. The list
        // is then reloaded for that street, so the old headline is gone.
        assertEquals("201", MyApplication.getInstance().GetCuid());
        assertNotNull(host.find("江滨步道夜景灯光改造完成"));
        assertNull(host.find("城区新增三处口袋公园 周末即可开放"));
    }

    @Test
    public void withNightModeTurnedOnTheNearbyListAndTheDistrictListRead() {
        host.launch(HomeActivity.class);
        host.tap("closebt");
        dismissGuides();
        host.tap("个人中心");
        host.tap("设置");
        // Night mode is switched on under 个人中心, then 设置, before the 身边 tab opens, so both lists
        // below are drawn in it.
        host.tap("夜间");
        host.back();
        host.tap("身边");
        dismissGuides();
        assertTrue(SettingsTest.reads((TextView) host.find("城区新增三处口袋公园 周末即可开放"), false));
        host.tap("定位");
        host.tap("text_qx");
        assertTrue(SettingsTest.reads((TextView) host.find("西城区"), false));
    }

    @Test
    public void currentPositionFindsTheNearestStreet() {
        openNear();
        host.tap("lotion_iv_right");
        host.tap("定位当前位置");
        // No position has been given yet, so the first try must fail with the error toast.
        assertEquals("定位异常，请稍后重新测试", ShadowToast.getTextOfLatestToast());
        // place sets latitude 30.592 and longitude 114.305. The next try must then succeed and
        // pick street 101, whose news must appear.
        host.place(30.592, 114.305);
        host.tap("定位当前位置");
        assertEquals("定位成功", ShadowToast.getTextOfLatestToast());
        assertEquals("101", MyApplication.getInstance().GetCuid());
        assertNotNull(host.find("地铁5号线南延段进入试运行阶段"));
    }
}
