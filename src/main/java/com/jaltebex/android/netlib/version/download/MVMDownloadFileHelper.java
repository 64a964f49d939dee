/*
 * Downloads a URL to a local file with an HTTP GET inside an AsyncTask and writes the body in 8 KB
 * chunks. The background thread sends status codes through publishProgress. onProgressUpdate then
 * runs on the UI thread and turns each code into a call on the single listener. currentProcent is
 * shared across the task and reset by each download(); it holds back progress events so the
 * listener sees only rising percentages. cancel() reaches only the task started last.
 */
package com.jaltebex.android.netlib.version.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jaltebex.android.netlib.version.util.MVMLogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 
 * 下载文件统一调用该类来下载文件
 * 
 * <ul>
 * <li>{@link #download(String, String, OnDownloadListener) download}(String url,String filename, OnDownloadListener onDownloadListener) : 执行下载</li>
 * </ul>
 *
 */
public final  class MVMDownloadFileHelper {
	static final String TAG = "MVMDownloadFileHelper";
	/**
	 * The status code is the first element of every progress payload: an error carries a message,
	 * DOWNLOAD_ING carries the downloaded and total byte counts, and complete and cancel carry
	 * nothing more.
	 */
	static final int DOWNLOAD_ERROR = 1;
	static final int DOWNLOAD_ING = 2;
	static final int DOWNLOAD_COMPLETE = 3;
	static final int DOWNLOAD_CANCEL = 4;
	/**
	 * Replaced by each download() call, so cancel() stops only the newest task.
	 */
	AsyncDownFileTask downloadTask = null;
	/**
	 * Last percent passed to the listener; reset to 0 before each new task.
	 */
	int currentProcent;
	
	/**
	 * 
	 * 该方法主要实现了对下载操作的状态监听
	 * 
	 * @param url <p>要下载文件的链接
	 * @param filepath 要下载到本地哪里完整的文件路径
	 * @param onDownloadListener 下载状态回调
	 */
	public  void download(String url,String filepath,OnDownloadListener onDownloadListener){
		// A validation failure is reported on the caller's thread, and no task is created.
		if(TextUtils.isEmpty(url)){
			if(onDownloadListener!=null)onDownloadListener.onFailure("download url  is null");
			return ;
		}
		if(TextUtils.isEmpty(filepath)){
			if(onDownloadListener!=null)onDownloadListener.onFailure("download filename params is null");
			return ;
		}
		MVMLogUtil.i(TAG, "filepath params is :" + filepath);
		currentProcent = 0;
		downloadTask = new AsyncDownFileTask(filepath,onDownloadListener);
		downloadTask.execute(url);
	}
	
	
	
	/**
	 * 
	 * 取消当前下载任务
	 * 
	 */
	public void cancel(){
		if(downloadTask!=null){
			// The task cancels itself and reports the cancellation at once.
			downloadTask.onCancelDownload();
		}
	}

	public int getCurrentProcent() {
		return currentProcent;
	}
	/**
	 * 下载监听
	 *
	 */
	public static interface OnDownloadListener {
		
		/**
		 * 下载失败回调
		 * 
		 * @param msg 错误信息提示
		 */
		public void onFailure(String msg);
		public void onComplete();
		public void download(int percent,long currentLenght,long totalLen);
		public void onCanceled();
	}
	/**
	 * Takes the URL as its only parameter; its progress values mix an Integer code with String or
	 * Long data.
	 */
	class AsyncDownFileTask extends AsyncTask<String, Object, Void> {
		OnDownloadListener onDownloadListener;
		String filepath = null;
		public AsyncDownFileTask(String filepath ,OnDownloadListener onDownloadListener) {
			this.onDownloadListener = onDownloadListener;
			this.filepath = filepath;
		}


		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(String... params) {
			if (params == null || params.length < 1) {
				this.publishProgress(DOWNLOAD_ERROR, "url params is null");
			}
			if (TextUtils.isEmpty(filepath)) {
				this.publishProgress(DOWNLOAD_ERROR, "filename params is null");
			}
			download(params[0]);
			return null;
		}

		public void onCancelDownload() {
			// cancel(true) makes isCancelled() true so writeFile stops at its next chunk. Calling
			// onProgressUpdate directly runs onCanceled at once on the calling thread.
			this.cancel(true);
			this.onProgressUpdate(DOWNLOAD_CANCEL);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Integer button = (Integer) values[0];
			if(onDownloadListener == null){
				MVMLogUtil.e(TAG, "onDownloadListener is null");
				return;
			}
			switch (button) {
			case DOWNLOAD_ERROR:
				onDownloadListener.onFailure((String)values[1]);
				break;
			case DOWNLOAD_ING:
				long downloading = (Long) values[1];
				long downloadlength = (Long) values[2];
				int procent = getProgress(downloading,downloadlength);
				// Delivers only when the whole percent rises, or while it is still 0. Of 1,000,000
				// bytes, 8192 read gives 0 and 16384 gives 1. With an unknown length the percent
				// stays 0, so every chunk is delivered.
				if(procent>currentProcent || currentProcent == 0){
					currentProcent = procent;
					onDownloadListener.download(currentProcent, downloading, downloadlength);
				}
				break;
			case DOWNLOAD_COMPLETE:
				onDownloadListener.onComplete();
				break;
			case DOWNLOAD_CANCEL:
				onDownloadListener.onCanceled();
			default:
				break;
			}

		}
		/**
		 * Uses a new client per download. A non-200 status, and any exception, becomes an error
		 * update carrying the code or message. The finally block shuts the connection manager down
		 * after writeFile has returned.
		 */
		private void download(String url) {
			MVMLogUtil.d(TAG, "download:" + url);
			final HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response;
			try {
				response = httpClient.execute(httpGet);
				int httpStatusCode = response.getStatusLine().getStatusCode();
				InputStream inputStream;
				long length = 0L;
				if (httpStatusCode == HttpStatus.SC_OK) {
					inputStream = response.getEntity().getContent();
					// The length is negative when the server does not send one; getProgress maps
					// that to 0.
					length = response.getEntity().getContentLength();
					writeFile(inputStream, length);
				} else {
					this.publishProgress(DOWNLOAD_ERROR,"httpStatusCode:" + response.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				this.publishProgress(DOWNLOAD_ERROR,e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				this.publishProgress(DOWNLOAD_ERROR,e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				this.publishProgress(DOWNLOAD_ERROR,e.getMessage());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

		}

		/**
		 * Posts a 0 progress first, then creates or truncates the file at filepath. Cancellation
		 * is checked after each read and before writing, so the chunk in hand is dropped.
		 * Completion is posted only once read returns -1, and close failures are only printed.
		 */
		private void writeFile(InputStream inputStream, long length) throws IOException {
			long downloaded = 0;
			byte[] bytes = new byte[1024*8];
			int realRead = 0;
			FileOutputStream fos = null;
			try {
				this.publishProgress(DOWNLOAD_ING, downloaded, length);
				fos = new FileOutputStream(filepath);
				while ((realRead = inputStream.read(bytes)) != -1) {
					if(this.isCancelled()){//如果取消了，退出读取
						this.publishProgress(DOWNLOAD_CANCEL);
						return;
					}
					fos.write(bytes, 0, realRead);
					downloaded += realRead;
					this.publishProgress(DOWNLOAD_ING,downloaded, length);
				}
				this.publishProgress(DOWNLOAD_COMPLETE);
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}

		private int getProgress(long downloaded, long totalLen) {
			// unknown or empty content length
			if (totalLen <= 0) {
				return 0;
			}
			// Multiplying before dividing keeps whole-percent precision: 3,000 of 12,000 gives
			// 300000 / 12000 = 25.
			return (int) (downloaded * 100 / totalLen);
		}
	}
}
