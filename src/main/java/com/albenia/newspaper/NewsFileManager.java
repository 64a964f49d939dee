/*
 * Builds fixed external-storage paths once, when the class loads: the app root and its crash and
 * log folders, and the camera folder with its photo subfolder. It also checks whether a file
 * exists.
 */
package com.albenia.newspaper;

import android.os.Environment;

import java.io.File;

/**
 * file manager
 *
 */
public class NewsFileManager {
    /**
     * root dir
     */
    public static final String ROOT_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/newspeper/";

    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/DCIM/";

    /**
     * crash file
     */
    public static final String CRASH_DIR = ROOT_DIR + "crash";

    /**
     * photo file
     */
    public static final String PICTURE_DIR = CAMERA_DIR + "NewsPhoto";

    /**
     * log file
     */
    public static final String LOG_DIR = ROOT_DIR + "log/";

    /**
     * As a side effect, this always creates PICTURE_DIR, whatever path is passed, and ignores the
     * mkdirs result; it then reports only whether the given path exists.
     */
    public static boolean isExistFile(String path) {
        File filePath = new File(NewsFileManager.PICTURE_DIR);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
