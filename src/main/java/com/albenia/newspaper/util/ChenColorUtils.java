package com.albenia.newspaper.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour blending for the collapsing title bars.
 */
public class ChenColorUtils {

    /**
     * The colour between two colour resources: fraction 0 gives the start colour, 1 the end
     * colour, each ARGB channel blended linearly. The fraction is clamped to [0, 1].
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColor,
                                                 int endColor) {
        return evaluate(fraction, ContextCompat.getColor(context, startColor),
                ContextCompat.getColor(context, endColor));
    }

    private static int evaluate(float fraction, int startValue, int endValue) {
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
