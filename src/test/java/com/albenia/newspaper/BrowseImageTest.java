package com.albenia.newspaper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.browse.ImagePagerActivity;
import com.jaltebex.android.utility.image.browse.BrowseImageUI;
import com.jaltebex.android.utility.image.browse.BrowseImageUtil;
import com.jaltebex.android.utility.image.load.BigImager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The utility's picture browser: images as the server describes them, opened large at the given one. */
@RunWith(RobolectricTestRunner.class)
public class BrowseImageTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void browsingAListOpensItsPicturesAtTheGivenIndex() {
        host.launch(ImagePagerActivity.class);
        ArrayList<BigImager> images = new ArrayList<BigImager>();
        for (int i = 1; i <= 3; i++) {
            String url = Host.server().baseUrl() + "/img/photo_" + i + ".png";
            images.add(new Gson().fromJson("{\"url\":\"" + url + "\"}", BigImager.class));
        }
        BrowseImageUtil.browseImage(host.current(), images, 1);
        host.settle();
        assertTrue(host.current() instanceof BrowseImageUI);
        assertNotNull(host.find("2/3"));
    }
}
