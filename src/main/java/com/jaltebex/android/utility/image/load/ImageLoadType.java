/*
 * Where an image loads from, network or local, each with a fixed id.
 */
package com.jaltebex.android.utility.image.load;

public enum ImageLoadType {
    HTTP(0),
    LOCAL(1);

    private int id = -1;


    private ImageLoadType(int id) {

        this.id = id;
    }


    public int getId() {
        return id;
    }
}
