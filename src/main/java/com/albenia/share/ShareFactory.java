/*
 * Abstract contract for sharing images, text, web pages, video and music; every method takes an
 * isWxFriends flag, and shareImage accepts either a Bitmap or an image path.
 */
package com.albenia.share;

import android.graphics.Bitmap;

public abstract class ShareFactory
{
    public abstract void shareImage(Bitmap bmp, boolean isWxFriends);

    public abstract void shareImage(String imagePath, boolean isWxFriends);

    public abstract void shareText(String text, boolean isWxFriends);

    public abstract void shareHtml(String TitleStr, String TextStr, String linkStr, Bitmap thumb, boolean isWxFriends);

    public abstract void sharevideo(String VideoUrl, String Title, String TextStr, Bitmap thumb, boolean isWxFriends);

    public abstract void sharemusic(String MusicUrl, String MusicUrl2, String Title, String TextStr, Bitmap thumb, boolean isWxFriends);
}
