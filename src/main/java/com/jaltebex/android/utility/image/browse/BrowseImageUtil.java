/*
 * Opens the image-browsing activity with a list of BigImager entries and the position to show
 * first. Each of the three overloads builds the intent, puts both values in as extras under
 * "key_images" and "key_index", and starts the activity at once.
 */
package com.jaltebex.android.utility.image.browse;

import android.content.Context;
import android.content.Intent;

import com.jaltebex.android.utility.image.load.BigImager;

import java.util.ArrayList;

public class BrowseImageUtil {


    /**
     * The list goes through putExtra's Serializable overload, so every element must be
     * serializable. The index is not checked against the list size.
     */
    public static void browseImage(Context context, ArrayList<BigImager> imagers, int index) {
        Intent intent = new Intent(context, BrowseImageUI.class);
        intent.putExtra("key_images", imagers);
        intent.putExtra("key_index", index);
        context.startActivity(intent);
    }

    public static void browseImage(Context context, BigImager imager) {
        ArrayList<BigImager> imgers = new ArrayList<>();
        imgers.add(imager);
        Intent intent = new Intent(context, BrowseImageUI.class);
        intent.putExtra("key_images", imgers);
        intent.putExtra("key_index", 0);
        context.startActivity(intent);
    }

    public static <T extends BrowseImageUI> void browseImage(Context context, ArrayList<BigImager> imagers, int index, Class<T> calzz) {
        Intent intent = new Intent(context, calzz);
        intent.putExtra("key_images", imagers);
        intent.putExtra("key_index", index);
        context.startActivity(intent);
    }


}
