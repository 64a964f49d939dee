package com.jaltebex.android.utility.image.load;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the main thread; bitmap is null when loading failed.
 */
public interface ImagerCallback {
    void imageLoaded(Imager imager, Bitmap bitmap);
}
