/*
 * Contract for requesting an imager's bitmap: delivered to a callback, set on an ImageView, or set
 * on a view within a parent.
 */
package com.jaltebex.android.utility.image.load;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public interface IAsyncImagerManager {

     Bitmap loadImage(final Imager imager, final ImagerCallback imageCallback);

     void loadImage(final Imager imager, final ImageView imageview);

     void loadImage(final Imager imager, final ImageView imageview, final View parentView);



}
