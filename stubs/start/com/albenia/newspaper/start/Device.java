/*
 * The host's part, played by Robolectric: where the device's system differs from Robolectric's
 * defaults. src/test/resources/robolectric.properties installs these shadows for the start and the
 * tests. A device refuses an explicit intent to an app it lacks, hands each receiver of a broadcast
 * its own copy of the Intent, and shows each toast with the text it has when shown.
 */
package com.albenia.newspaper.start;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class Device {
    /** The texts of the toasts shown since the host last read them. */
    static final List<String> toasts = new ArrayList<>();

    @Implements(android.app.Instrumentation.class)
    public static class Instrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected android.app.Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread,
                IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
            installed(who, intent);
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }

        @Implementation
        @Override
        protected android.app.Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread,
                IBinder token, String target, Intent intent, int requestCode, Bundle options) {
            installed(who, intent);
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }

        /** Only this app is installed: an explicit intent to another package finds no activity. */
        private static void installed(Context who, Intent intent) {
            String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
            if (pkg != null && !pkg.equals(who.getPackageName())) {
                throw new ActivityNotFoundException("No Activity found to handle " + intent);
            }
        }
    }

    @Implements(BroadcastReceiver.class)
    public static class Receiver extends ShadowBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            super.onReceive(context, new Intent(intent), abort);
        }
    }

    @Implements(Toast.class)
    public static class Toasts extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
    }
}
