/*
 * Adds a photo button to the topic footer. When picking is allowed and the photo count is above
 * zero, a tap offers camera or album in an alert and starts the pick through a PickImageManager.
 * The host must call setmPickImageManager with its Activity before a pick, and pass its
 * onActivityResult on to this view. A picked image is loaded scaled to at most 200 px wide and
 * handed to a listener of this class's OnMultiInputListener type.
 */
package com.albenia.newspaper.widgets.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.albenia.newspaper.R;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.image.ImageObserver;
import com.jaltebex.android.utility.image.pick.PickImageManager;

import java.util.List;

/**
 * The roast's footer: the topic footer's smileys plus a photo button that picks a photo with the
 * camera or from the album, while photos may still be added.
 */
public class NewCommunityRoastInputView extends NewTopicFooterInputView {
    private PickImageManager mPickImageManager;
    private boolean canPickImage = true;
    private int maxPhotoNums;

    /**
     * Extends the footer's listener, so one object receives both the appended smileys and the
     * picked photos. This class calls only the single-photo callback.
     */
    public interface OnMultiInputListener extends NewTopicFooterInputView.OnMultiInputListener {
        void onSelectPhoto(String imageUrl, Bitmap mPhoto);

        void onSelectPhoto(List<String> uploadPhotos);
    }

    public NewCommunityRoastInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View pick = findViewById(R.id.roast_pickPhoto);
        pick.setVisibility(View.VISIBLE);
        pick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxPhotoNums starts at 0, so the button only shows the toast until
                // setMaxPhotoNums gives a positive count.
                if (!canPickImage || maxPhotoNums <= 0) {
                    ToastUtil.show(getContext(), "最多只能选择3张图片");
                    return;
                }
                TAlert.showAlert(getContext(), null, new String[]{"拍照", "从手机相册中选择"}, null,
                        new TAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                if (whichButton == 0) {
                                    // The camera file is named after the current time in
                                    // milliseconds, which keeps the names of separate captures
                                    // apart.
                                    mPickImageManager.pickImageFromCamera(System.currentTimeMillis() + ".jpg");
                                } else if (whichButton == 1) {
                                    mPickImageManager.pickImageFromPhoto();
                                }
                            }
                        }, null, 0);
            }
        });
    }

    public void setmPickImageManager(Context context) {
        mPickImageManager = new PickImageManager((Activity) context);
    }

    public void setOnMultiInputListener(OnMultiInputListener onMultiInputListener) {
        super.setOnMultiInputListener(onMultiInputListener);
    }

    public void setCanPickImage(boolean canPickImage) {
        this.canPickImage = canPickImage;
    }

    public void setMaxPhotoNums(int maxPhotoNums) {
        this.maxPhotoNums = maxPhotoNums;
    }

    /** Hands a picked photo to the listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageObserver observer = mPickImageManager == null ? null
                : mPickImageManager.onActivityResult(requestCode, resultCode, data);
        // A listener set through the base class setter that is not of this subtype receives no
        // photo.
        if (ImageObserver.isCanObtainBitmap(observer) && onMultiInputListener instanceof OnMultiInputListener) {
            Bitmap photo = null;
            try {
                photo = BitmapUtils.getBitmapFromMobileWithMaxWidth(observer.getUrl(), 200);
            } catch (Exception e) {
                ToastUtil.show(getContext(), "图片读取失败");
                return;
            }
            ((OnMultiInputListener) onMultiInputListener).onSelectPhoto(observer.getUrl(), photo);
        }
    }
}
