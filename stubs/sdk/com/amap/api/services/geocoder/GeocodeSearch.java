/* Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves: reverse
 * geocoding. AMap's web service is replaced by the server stand-in's /amap/regeo, found through
 * the setting newsapp.server (as every server the app names). getFromLocationAsyn asks it on a
 * worker thread and delivers one RegeocodeResult on the main looper: code 1000 with the province,
 * district and township it answers (empty for a place it does not know), or a null address and
 * an error code when the service cannot be reached. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_SERVICE_ERROR = 1902;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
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
                    URL url = new URL(System.getProperty("newsapp.server", "http://127.0.0.1") + "/amap/regeo?latitude="
                            + query.getPoint().getLatitude() + "&longitude=" + query.getPoint().getLongitude()
                            + "&radius=" + query.getRadius());
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject o = new JSONObject(out.toString("UTF-8"));
                    found = new RegeocodeAddress(o.optString("province"), o.optString("district"),
                            o.optString("township"));
                } catch (Exception e) {
                    // the service cannot be reached: answered as an error
                }
                final RegeocodeResult result = new RegeocodeResult(query, found);
                final int code = found == null ? CODE_SERVICE_ERROR : CODE_SUCCESS;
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
}
