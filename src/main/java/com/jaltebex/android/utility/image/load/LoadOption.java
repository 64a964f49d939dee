package com.jaltebex.android.utility.image.load;

/**
 * Loading rules shared by the image loaders. By default images load on any network.
 */
public class LoadOption {
    boolean isOnlyWifiLoading = false;

    public void setOnlyWifiLoading(boolean isOnlyWifiLoading) {
        this.isOnlyWifiLoading = isOnlyWifiLoading;
    }
}
