/*
 * Checks StartActivity's splash in three cases: an ad from the server, no active network, and a
 * reply whose ad address is empty while an earlier address is saved. Each test reads the logo, ad
 * image and skip label from the current activity, then waits for HomeActivity or taps through to
 * it. The last test edits the server's data in place and restores it in a finally block.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash: the server's ad with its countdown, the skip label, and the logo with no ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SplashTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /**
     * Reads the skip label from the current activity, so it only works while StartActivity is
     * still on top.
     */
    private String label() {
        return ((TextView) host.current().findViewById(R.id.tv_tiaoguo)).getText().toString();
    }

    @Test
    public void adCountsDownFromItsStayTimeThenOpensHome() {
        host.launch(StartActivity.class);
        // With an ad shown, the logo is hidden and the ad image has a drawable.
        assertEquals(View.GONE, host.current().findViewById(R.id.start_logo).getVisibility());
        assertNotNull(((ImageView) host.current().findViewById(R.id.iv_guanggao)).getDrawable());
        // The pattern accepts 4 or 5 seconds because the first tick may already have passed when
        // the label is read; the label is passed as the failure message.
        assertTrue(label(), label().matches("跳过[45]s"));
        host.waitFor(1);
        assertTrue(label(), label().matches("跳过[34]s"));
        // After four more seconds the countdown has run out and home is open.
        host.waitFor(4);
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void tappingTheLabelSkipsToHome() {
        host.launch(StartActivity.class);
        host.tap("tv_tiaoguo");
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void withoutNetworkOrCachedAdItShowsTheLogo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported, so the screen shows the logo in place of an ad.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch(StartActivity.class);
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.start_logo).getVisibility());
        host.waitFor(2);
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void aReplyWithoutAnAdKeepsTheCachedOne() {
        // The server's firstImage entry is changed in place; the finally block puts FileUrl back
        // so later readers of the same store see the original ad.
        com.google.gson.JsonObject first = Host.server().store().data.getAsJsonObject("firstImage");
        String given = first.get("FileUrl").getAsString();
        // Saving the served address first plays the part of an ad cached by an earlier launch.
        com.albenia.newspaper.util.SaveUtils.SaveIsImage(RuntimeEnvironment.getApplication(), given);
        first.addProperty("FileUrl", "");
        try {
            host.launch(StartActivity.class);
            assertNotNull(((ImageView) host.current().findViewById(R.id.iv_guanggao)).getDrawable());
        } finally {
            first.addProperty("FileUrl", given);
        }
    }
}
