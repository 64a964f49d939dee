/*
 * Lazily created process-wide singleton that appends log messages to date-named files under
 * NewsFileManager.LOG_DIR. General messages go to CustomStoreLogger, and errors go to
 * ErrorStoreLogger under an error subdirectory. Both subclasses of StoreLogger build their file
 * name from the current date through one shared, synchronized formatter.
 */
package com.albenia.newspaper.helper;

import com.albenia.newspaper.NewsFileManager;
import com.jaltebex.android.utility.ExceptionUtil;
import com.jaltebex.android.utility.log.StoreLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsLogStoreManager {
	/**
	 * volatile lets the double-checked locking in get publish a fully built instance to other
	 * threads.
	 */
	static volatile NewsLogStoreManager storeManager;

	private NewsLogStoreManager() {

	}

	public static NewsLogStoreManager get() {
		if (storeManager == null) {
			synchronized (NewsLogStoreManager.class) {
				if (storeManager == null) {
					storeManager = new NewsLogStoreManager();
				}
			}
		}
		return storeManager;
	}

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Declared before the two loggers so that it is already set when their constructors read it
	 * through the outer instance.
	 */
	String newsStorePath = NewsFileManager.LOG_DIR;
	ErrorStoreLogger errorStoreLogger = new ErrorStoreLogger();
	CustomStoreLogger customStoreLogger = new CustomStoreLogger();

	public void store(String message) {
		customStoreLogger.store(message);
	}

	public void storeError(String message) {
		errorStoreLogger.store(message);
	}

	public void storeError(String message, Throwable e) {
		errorStoreLogger.store(message + ":" + ExceptionUtil.printThrowable(e));
	}

	/**
	 * SimpleDateFormat is not thread-safe, so calls from both loggers on different threads are
	 * serialized on it.
	 */
	private String formatDate(Date date) {
		synchronized (simpleDateFormat) {
			return simpleDateFormat.format(date);
		}
	}

	class ErrorStoreLogger extends StoreLogger {
		String storePath = newsStorePath + "/error";

		public ErrorStoreLogger() {
			initDir(storePath);
		}

		/**
		 * The name depends on the date at each call, for example error/error-log-2024-01-31.log
		 * under the log directory.
		 */
		@Override
		protected String getStoreFileName() {
			return storePath
					+ "/error-log-"
					+ formatDate(new Date(System
							.currentTimeMillis())) + ".log";
		}
	}

	class CustomStoreLogger extends StoreLogger {
		String storePath = newsStorePath;

		public CustomStoreLogger() {
			initDir(storePath);
		}

		@Override
		protected String getStoreFileName() {
			return newsStorePath
					+ "log-"
					+ formatDate(new Date(System
							.currentTimeMillis())) + ".log";
		}
	}
}
