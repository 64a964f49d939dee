/* Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: a device
 * location client. startLocation() asks the host's LocationManager for its last known fix (GPS
 * first, then the network provider) and delivers exactly one AMapLocation to the listener on the
 * main looper: error code 0 with the fix's latitude/longitude, or a non-zero error code when there
 * is no fix or no permission. No AMap server is contacted and no position is made up. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        final AMapLocation result = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }

    /** Drops any result not yet delivered; the listener stays for a later startLocation(). */
    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Drops the listener and any result not yet delivered. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location service");
        }
        boolean denied = false;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null) {
                    return new AMapLocation(fix);
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // provider unknown on this device; try the next one
            }
        }
        return denied
                ? failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                        "location permission missing")
                : failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix available");
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setError(code, info);
        return loc;
    }
}
