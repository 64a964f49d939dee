/*
 * Static helpers used across the app: resource lookups through the application context from
 * NewsAppHelper, view inflation with no parent, image height math and text checks. No method keeps
 * any state between calls.
 */
package com.albenia.newspaper.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

public class NewsUtil {
    /**
     * Returns true when the text is at or above Constant.MESSAGE_MAX_LENGTH, so a length equal to
     * the limit also counts; null gives false.
     */
    public static boolean isLargerWithMaxLength(CharSequence charSequence) {
        int maxLength = Constant.MESSAGE_MAX_LENGTH;
        if (charSequence == null) {
            return false;
        }
        int length = charSequence.length();
        return length >= maxLength;
    }

    public static Drawable getDrawable(int resId) {
        return NewsAppHelper.getContext().getResources().getDrawable(resId);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables does not size
     * drawables itself.
     */
    public static Drawable getCompoundDrawable(int resId) {
        Drawable drawable = NewsAppHelper.getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static int getColor(int colorId) {
        return NewsAppHelper.getContext().getResources().getColor(colorId);
    }

    public static String getString(int stringId) {
        return NewsAppHelper.getContext().getResources().getString(stringId);
    }

    public static View getViewByViewInflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static View getViewByLayoutInflater(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Multiplies before dividing so integer truncation happens once: width 1080 gives 810.
     */
    public static int getHeightByWidth3_4(int width){
        return 3 * width / 4;
    }

    /**
     * Width 1080 gives 9720 / 16 = 607.5, truncated to 607.
     */
    public static int getHeightByWidth9_16(int width){
        return 9 * width / 16;
    }

    /**
     * Scales the source image's height-to-width ratio to the full screen width: a 1080-wide screen
     * and an 800x600 (width x height) source give 1080 * 600 / 800 = 810. The sum is done in
     * double, so srcWidth 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE (or 0
     * when srcHeight is also 0).
     */
    public static int getHeightByWidth(Context context ,int srcHeight,int srcWidth){
        return (int) (NewsAppHelper.getWidthForScreen(context) * 1.0 * srcHeight / srcWidth);
    }

    /**
     * matches() needs the whole string to fit: eleven digits, the first 1 and the second 3, 5, 8
     * or 7; null or empty gives false.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3587]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * Pairs the lists by index and copies each desc from desList onto the item at the same index
     * in fromList. It changes those items and returns them in a new list; a null list or a size
     * mismatch returns an empty list and changes nothing.
     */
    public static List<AttachmentEntity> convertListToList(List<AttachmentEntity> fromList, List<AttachmentEntity> desList) {
        List<AttachmentEntity> donelist = new ArrayList<AttachmentEntity>();
        int count = fromList == null ? 0 : fromList.size();
        if (desList != null && count == desList.size()) {
            AttachmentEntity toItem;
            AttachmentEntity fromItem;
            for (int index = 0; index < count; index++) {
                toItem = fromList.get(index);
                fromItem = desList.get(index);
                toItem.setDesc(fromItem.getDesc());
                donelist.add(toItem);
            }
        }
        return donelist;
    }

}
