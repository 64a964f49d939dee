/* Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: one
 * location result. Like the real class it is an android.location.Location; getErrorCode() is 0
 * when the latitude/longitude hold a real fix from the device, non-zero otherwise. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device had no fix to give. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The stand-in geocodes nothing here (GeocodeSearch does that): no street address. */
    public String getAddress() {
        return "";
    }

    void setError(int code, String info) {
        this.errorCode = code;
        this.errorInfo = info;
    }
}
