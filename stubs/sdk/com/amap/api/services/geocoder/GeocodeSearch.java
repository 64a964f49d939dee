/* Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves: reverse
 * geocoding. No AMap server is contacted: getFromLocationAsyn hands the point to the platform's
 * android.location.Geocoder on a worker thread and delivers one RegeocodeResult on the main
 * looper, with the address's admin area as the province, its sub-locality (else sub-admin area)
 * as the district and its thoroughfare as the township; code 1000 when an address was found,
 * otherwise a null address and an error code. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NOT_FOUND = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress found = null;
                try {
                    List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
                            query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        String district = a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea();
                        found = new RegeocodeAddress(text(a.getAdminArea()), text(district),
                                text(a.getThoroughfare()));
                    }
                } catch (Exception e) {
                    // no geocoder service or no network: answered as not found
                }
                final RegeocodeResult result = new RegeocodeResult(query, found);
                final int code = found == null ? CODE_NOT_FOUND : CODE_SUCCESS;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, code);
                        }
                    }
                });
            }
        }, "amap-regeocode").start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
