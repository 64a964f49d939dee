/* Stand-in for the Umeng share SDK, which no registry serves: an image attached to a share,
 * here only a drawable resource id. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage[res=0x" + Integer.toHexString(resId) + "]";
    }
}
