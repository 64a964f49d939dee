/*
 * An Imager that also carries the id and URL of a smaller companion image, used to derive that
 * image's memory cache key.
 */
package com.jaltebex.android.utility.image.load;

import com.jaltebex.android.utility.StringUtil;

import java.io.Serializable;

public class BigImager extends Imager implements Serializable {
    protected String smallId;
    protected String smallUrl;

    /**
     * Copies only the two strings, so later changes to smallImager do not show here.
     */
    public void setSmallImager(Imager smallImager) {
        this.smallId = smallImager.getId();
        this.smallUrl = smallImager.getUrl();
    }

    /**
     * Uses smallId when non-empty, otherwise a name generated from smallUrl by MD5FileNameGenerator.
     */
    public String getSmallMemoryCacheName() {
        return StringUtil.isEmpty(smallId) ? MD5FileNameGenerator.generate(smallUrl) : smallId;
    }

}
