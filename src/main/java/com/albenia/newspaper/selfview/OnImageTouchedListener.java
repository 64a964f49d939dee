package com.albenia.newspaper.selfview;

/**
 * Interface to listen for touches on the image view.
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
