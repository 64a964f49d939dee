package com.jaltebex.android.utility.image.pick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaltebex.android.utility.image.ImageObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture with the camera or from the album, and hands back the local file it ends in.
 */
public class PickImageManager {
    public static final int REQUEST_CAMERA = 0x301;
    public static final int REQUEST_PHOTO = 0x302;

    private final Activity activity;
    private File cameraFile;

    public PickImageManager(Activity activity) {
        this.activity = activity;
    }

    /** Asks the camera to write a picture to fileName in the app's cache. */
    public void pickImageFromCamera(String fileName) {
        cameraFile = new File(activity.getExternalCacheDir(), fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Asks the album for a picture. */
    public void pickImageFromPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * The picked picture as a local file, or null for another request, a cancel or an unreadable
     * pick. An album pick that is no file is copied into the cache first.
     */
    public ImageObserver onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            return new ImageObserver(cameraFile.getAbsolutePath());
        }
        if (requestCode != REQUEST_PHOTO || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return new ImageObserver(uri.getPath());
        }
        File copy = new File(activity.getExternalCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return new ImageObserver(copy.getAbsolutePath());
    }
}
