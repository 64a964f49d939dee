package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.ddshare.DDShareActivity;
import com.albenia.newspaper.start.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share platforms' callback screens, and the push set-up with its permissions. */
@RunWith(RobolectricTestRunner.class)
public class CallbackAndPushTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void shareCallbackScreensOpenAndCloseWithNoSharePending() {
        host.launch(WBShareActivity.class);
        assertNull(host.current());
        host.launch(DDShareActivity.class);
        assertNull(host.current());
    }

    @Test
    public void pushSetUpRunsAndItsPermissionsAreDeclaredAndRequested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(MyApplication.getHandler());
        List<String> requested = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String name : new String[]{Manifest.permission.C2D_MESSAGE, Manifest.permission.JPUSH_MESSAGE,
                Manifest.permission.MIPUSH_RECEIVE}) {
            PermissionInfo info = app.getPackageManager().getPermissionInfo(name, 0);
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
            assertTrue(name, requested.contains(name));
        }
    }
}
