package com.albenia.newspaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.albenia.newspaper.NewsFileManager;
import com.jaltebex.android.utility.FileUtil;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * Result of savePhoto. It is called on the worker thread, not the main thread.
	 */
	public interface SaveResultCallback {
		void onSavedSuccess();

		void onSavedFailed();
	}

	/**
	 * 保存图片到相册. Writes the bitmap as a JPEG named by the current time into
	 * NewsFileManager.PICTURE_DIR on a worker thread, then asks the media scanner to add it to the
	 * gallery.
	 */
	public static void savePhoto(final Context context, final Bitmap bitmap,
			final SaveResultCallback callback) {
		final Context appContext = context.getApplicationContext();
		ThreadPool.singthread(new Runnable() {
			@Override
			public void run() {
				File file = new File(NewsFileManager.PICTURE_DIR, System.currentTimeMillis() + ".jpg");
				boolean saved = FileUtil.saveBitmap(file.getPath(), bitmap, 100);

				if (saved) {
					MediaScannerConnection.scanFile(appContext,
							new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
					if (callback != null) {
						callback.onSavedSuccess();
					}
				} else {
					file.delete();
					if (callback != null) {
						callback.onSavedFailed();
					}
				}
			}
		});
	}
}
