/*
 * Launches each share platform's callback screen while no share is in progress, and checks that
 * each screen finishes at once and leaves the host with no current activity.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertNull;

import com.albenia.newspaper.ddshare.DDShareActivity;
import com.albenia.newspaper.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share platforms' callback screens. */
@RunWith(RobolectricTestRunner.class)
public class CallbackAndPushTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void shareCallbackScreensOpenAndCloseWithNoSharePending() {
        host.launch(WBShareActivity.class);
        // A null current activity means the callback screen closed itself during launch instead of
        // staying open.
        assertNull(host.current());
        host.launch(DDShareActivity.class);
        assertNull(host.current());
    }
}
