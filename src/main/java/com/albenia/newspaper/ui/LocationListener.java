/*
 * Callback pair receiving an AMapLocation when locating succeeds or fails.
 */
package com.albenia.newspaper.ui;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    public void onSuccessLocation(AMapLocation amapLocation);
    public void onFailLocation(AMapLocation amapLocation);
}
