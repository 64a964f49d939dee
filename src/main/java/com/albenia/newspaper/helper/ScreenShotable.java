package com.albenia.newspaper.helper;

import android.graphics.Bitmap;

/**
 * Capture and retrieval are separate steps: takeScreenShot, then getBitmap.
 */
public interface ScreenShotable  {  
    void takeScreenShot();  
    Bitmap getBitmap();
}
