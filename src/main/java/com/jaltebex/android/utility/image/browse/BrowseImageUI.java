/*
 * Takes the BigImager list passed as key_images, turns it into an array of their URLs, and puts it
 * back into the intent under image_urls. It does the same for the start index under image_index.
 * Both are written before the pager activity's onCreate runs.
 */
package com.jaltebex.android.utility.image.browse;

import android.os.Bundle;

import com.albenia.newspaper.ui.browse.ImagePagerActivity;
import com.jaltebex.android.utility.image.load.BigImager;

import java.util.ArrayList;

/**
 * The pictures of key_images shown large from key_index, in the app's picture pager.
 */
public class BrowseImageUI extends ImagePagerActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<BigImager> imagers = (ArrayList<BigImager>) getIntent().getSerializableExtra("key_images");
        // A missing key_images gives an empty array, and a missing key_index gives 0.
        String[] urls = new String[imagers == null ? 0 : imagers.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = imagers.get(i).getUrl();
        }
        getIntent().putExtra("image_urls", urls).putExtra("image_index", getIntent().getIntExtra("key_index", 0));
        super.onCreate(savedInstanceState);
    }
}
