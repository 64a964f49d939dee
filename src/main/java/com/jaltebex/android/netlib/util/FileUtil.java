package com.jaltebex.android.netlib.util;

import java.io.File;

public class FileUtil {

	/**
	 * Deletes a file, or a folder with everything in it. A null or missing path is ignored.
	 */
	public static void deleteFile(String path) {
		if (path != null) {
			deleteFile(new File(path));
		}
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
