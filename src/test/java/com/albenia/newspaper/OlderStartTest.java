package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.AdActivity;
import com.albenia.newspaper.ui.SelectTownShipActivity;
import com.albenia.newspaper.ui.TownshipListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older start-up: its splash with the guide, and choosing the community. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderStartTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /** The community picker as the news tab opens it: it answers the choice instead of going on. */
    private void openPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTownShipActivity.class);
        intent.putExtra("intent_community_title", "选择社区");
        host.launch(intent);
        host.waitFor(1); // the township table comes over loopj's own threads
    }

    @Test
    public void firstRunShowsTheAdThenTheGuideThenAsksForTheCommunity() {
        host.launch(AdActivity.class);
        host.waitFor(1);
        assertNotNull(((ImageView) host.find("adImage")).getDrawable());
        host.waitFor(3);
        assertNull(host.find("立即体验"));
        for (int swipes = 0; swipes < 8 && host.find("立即体验") == null; swipes++) {
            host.swipe("viewPager_yingdaoye"); // to the last of the five guide pages
        }
        host.tap("立即体验");
        assertTrue(host.current() instanceof SelectTownShipActivity);
    }

    @Test
    public void aDistrictThenATownshipIsStored() {
        openPicker();
        host.tap("徐汇区");
        assertTrue(host.current() instanceof TownshipListDialog);
        host.tap("湖南路街道");
        assertNull(host.current());
        assertEquals("310104003", NewsManager.get().getDivison().getStreetId());
        assertEquals("徐汇区", NewsManager.get().getDivison().getArea());
    }

    @Test
    public void theLocatedStreetIsConfirmed() {
        openPicker();
        host.place(31.2240, 121.4460);
        host.waitFor(2.5); // the next try of the location client finds the fix
        assertNotNull(host.find("静安区 — 静安寺街道"));
        host.tap("townshipLayoutGps");
        assertNull(host.current());
        assertEquals("310106006", NewsManager.get().getDivison().getStreetId());
    }
}
