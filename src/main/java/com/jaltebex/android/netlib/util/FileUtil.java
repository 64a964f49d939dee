package com.jaltebex.android.netlib.util;

public class FileUtil {

	/**
	 * Deletes a file, or a folder with everything in it. A null or missing path is ignored.
	 */
	public static void deleteFile(String path) {
		com.jaltebex.android.utility.FileUtil.deleteFile(path);
	}
}
