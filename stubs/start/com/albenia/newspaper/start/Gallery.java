/*
 * A device stand-in: the device's gallery and camera, which the host plays. When the activity in
 * front asks them for a result (a pick from the gallery, ACTION_PICK or ACTION_GET_CONTENT, or a
 * shot, ACTION_IMAGE_CAPTURE), the user chooses or shoots at once: a small solid-colour picture, or
 * for a video pick a short clip whose length and first frame the device's decoder (Robolectric's
 * ShadowMediaMetadataRetriever) reports. The files lie in the device's DCIM folder (a temp folder
 * under Robolectric); a shot asked for at EXTRA_OUTPUT is written there instead. The device's shared
 * storage is mounted, and its media store scans what it is told of and holds no rows.
 */
package com.albenia.newspaper.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

final class Gallery {
    private Gallery() {
    }

    /** Mounts the shared storage and puts the media store in place, as on a device. */
    static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /**
     * The media store: a scan (as when a file Uri goes to the camera) gives back the file's own Uri,
     * which the camera then writes; a query finds no rows (the app then keeps the path it has).
     */
    private static final class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Answers RESULT_OK when the activity in front asked the gallery or the camera for it; else false. */
    static boolean answer(Activity top, Intent asked) {
        String action = asked.getAction();
        ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
        if (forResult == null || !forResult.intent.filterEquals(asked) || !(Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_GET_CONTENT.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action))) {
            return false;
        }
        shadowOf(top).getNextStartedActivityForResult();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        boolean video = String.valueOf(asked.getType()).startsWith("video/");
        File file = output != null ? new File(output.getPath())
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), video ? "clip.mp4" : "photo.jpg");
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                out.write(new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'}); // one MP4 box; the decoder knows the rest
            } else {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (video) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, picture); // what getFrameAtTime() asks for
        }
        shadowOf(top).receiveResult(asked, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file)));
        return true;
    }
}
