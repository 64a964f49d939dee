package com.albenia.newspaper.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.albenia.newspaper.ui.LocationListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location request at a time, answered once through ui.LocationListener: a fix (error
 * code 0) goes to onSuccessLocation at once; a failure goes to onFailLocation after the client's
 * interval, when a continuous AMap client would have tried again.
 */
public class LocationHelper {
    static LocationHelper locationHelper;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient client;
    /** AMap's default interval between two tries, in ms. */
    private static final long INTERVAL = 2000L;

    public static synchronized LocationHelper get() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        return locationHelper;
    }

    public void startLocation(Context context, final LocationListener listener) {
        stopLocation();
        client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                stopLocation();
                if (location.getErrorCode() == 0) {
                    listener.onSuccessLocation(location);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailLocation(location);
                        }
                    }, INTERVAL);
                }
            }
        });
        client.startLocation();
    }

    /** Ends the request; nothing is delivered after this. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
