/*
 * Checks a remote address for a newer app version and guides the user through the update.
 * checkVersion or checkNewVersion starts a background thread that fetches the version text through
 * MVMHttpHelperVersion and parses it with MVMUpdateVersion. The thread posts the result to a
 * Handler, which closes any progress dialog and shows an update dialog or a toast. One of the
 * initParams methods must run before a check, because they set the info URL and, optionally, APPID
 * and the save path. Choosing update downloads the APK to the path from getApkPath and installs
 * it, and the optional MVMUpdateListener hears about update, cancel or error.
 */
package com.jaltebex.android.netlib.version;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltebex.android.netlib.version.download.MVMDownloadDialog;
import com.jaltebex.android.netlib.version.util.MVMActivityHelper;
import com.jaltebex.android.netlib.version.util.MVMAlert;
import com.jaltebex.android.netlib.version.util.MVMLogUtil;

import java.io.File;

import org.apache.http.client.ClientProtocolException;

public class MVMVersionManager {

	/**
	 * Platform strings passed to MVMConfig.getUrlWithVersionUpdate by initParamsWithAndroid and
	 * initParamsWithAndroidPad.
	 */
	public interface CHECK_TYPE {
		String ANDROID = "android";
		String ANDROID_PAD = "android_pad";
	};

	private Context context;
	private static final String TAG = "MVMVersionManager";

	/**
	 * 是否对外通抛出错误,取消,更新的结果
	 */
	protected MVMUpdateListener mMVMUpdateListener;

	/**
	 * 请求检查版本更新
	 */
	private static final int REQUEST_CHECK_VERSION = 17;
	/**
	 * 手动请求检查版本更新
	 */
	private static final int REQUEST_CHECK_NEW = 18;
	/**
	 * 错误消息
	 */
	private static final int MESSAGE_ERROR = 19;

	/**
	 * 有新版本
	 */
	private static final int RESULT_HAVE_NEW = 33;
	/**
	 * 没有新版本
	 */
	private static final int RESULT_NOT_NEW = 34;

	/**
	 * Used only in the file name built by getApkPath, so with APPID 12 and version name 2.1 the
	 * file is "12.2.1.apk". It stays 0 when a URL-only initParams is used.
	 */
	int APPID = 0;

	/**
	 * Stays null until an initParams method sets it, and a check passes it to the HTTP helper
	 * unchanged.
	 */
	private String url_getVersionInfo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// 隐藏progress提示框
			closeProgressDialog();

			int result = msg.arg1;

			switch (msg.what) {

			case REQUEST_CHECK_VERSION:
				if (result == RESULT_HAVE_NEW) {

					// The enforced dialog offers only an update button, so the user cannot decline
					// it.
					if (mUpdateVersion.isEnforce()) {
						haveNewVersionEnforceDialog();
					} else {
						haveNewVersionDialog();
					}

				} else {
					if (mMVMUpdateListener != null) {
						mMVMUpdateListener.cancel();
					}
				}
				break;
			// A manual check always shows the optional dialog, even when the server marks the
			// update as enforced.
			case REQUEST_CHECK_NEW:
				if (result == RESULT_HAVE_NEW) {
					haveNewVersionDialog();
					MVMLogUtil.d(TAG, "有升级需要提示");
				} else {
					MVMLogUtil.d(TAG, "不需要升级");
					MVMActivityHelper.makeToast(context, "已经是最新版本");
					if (mMVMUpdateListener != null) {
						mMVMUpdateListener.cancel();
					}
				}
				break;
			// The catch in the worker thread sets this code, and the listener gets error() rather
			// than cancel().
			case MESSAGE_ERROR:
				// 检查失败提示
				MVMActivityHelper.makeToast(context, "检查版本失败，下次启动更新");

				if (mMVMUpdateListener != null) {
					mMVMUpdateListener.error();
				}
				break;

			}
		}

	};

	/**
	 * Only checkNewVersion creates this; closeProgressDialog clears it.
	 */
	ProgressDialog progress;

	MVMUpdateVersion mUpdateVersion;

	public MVMVersionManager(Context ctx) {
		context = ctx;
		mUpdateVersion = new MVMUpdateVersion(ctx);
	}

	public static void setDebug(boolean mbDebug){
		MVMLogUtil.setDebug(mbDebug);
	}
	
	public void checkNewVersion() {

		// Touches UI, so it must be called on the main thread; the handler dismisses the dialog
		// when the result arrives.
		progress = new ProgressDialog(context);
		progress.setMessage("正在检查版本情况···");
		progress.setCanceledOnTouchOutside(false);
		progress.show();

		obtainNewVersionInfoFromInternet(REQUEST_CHECK_NEW);

	}

	public void checkVersion() {
		obtainNewVersionInfoFromInternet(REQUEST_CHECK_VERSION);
	}

	private void obtainNewVersionInfoFromInternet(final int requestCode) {

		new Thread() {

			public void run() {

				// Obtained from the same handler, so sendMessage delivers it back to
				// handleMessage.
				Message msg = handler.obtainMessage();

				try {

					// Set before the network call so a successful result keeps its request code;
					// any exception replaces it with MESSAGE_ERROR.
					msg.what = requestCode;

					if (isHasNewVersion(url_getVersionInfo)) {
						msg.arg1 = RESULT_HAVE_NEW;

					} else {
						msg.arg1 = RESULT_NOT_NEW;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MESSAGE_ERROR;
				} finally {

					MVMLogUtil.d(TAG, "handler what:" +msg.what);
					// Inside finally, so each check sends exactly one message, whether it succeeds
					// or fails.
					handler.sendMessage(msg);
				}

			}

		}.start();

	}

	/**
	 * 判断是否有新版本
	 */
	private boolean isHasNewVersion(String versionUrl) {
		boolean result = false;

		String strResult = "";
		try {
			// Both catch branches wrap the exception in a RuntimeException, so the worker thread's
			// catch turns any fetch failure into MESSAGE_ERROR.
			strResult = MVMHttpHelperVersion.getString(versionUrl);

		} catch (ClientProtocolException e1) {

			e1.printStackTrace();
			throw new RuntimeException(e1);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// 解析失败的异常交给调用方处理
		result = isHasNewVersionByResult(strResult);

		return result;

	}

	/**
	 * check stores the parsed state (name, description, APK URL, enforce flag) in mUpdateVersion,
	 * which the dialogs and getApkPath read later.
	 */
	public boolean isHasNewVersionByResult(String strResult) {

		// 检测是否有更新
		mUpdateVersion.check(strResult);

		return mUpdateVersion.isHasUpdate();

	}

	/**
	 * Reads everything from mUpdateVersion, so it is only meaningful after a check has parsed a
	 * response.
	 */
	public void haveNewVersionDialog() {
		AlertDialog alert = MVMAlert.showAlert(context,
				"新版本(" + mUpdateVersion.getUpdateVersionName() + ")",
				mUpdateVersion.getUpdateDescription(), "更新",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mMVMUpdateListener != null) {
							mMVMUpdateListener.update();
						}
						dialog.dismiss();
						// Without a download URL, only a toast is shown and no download starts.
						if (mUpdateVersion.getUpdateApkUrl() == null) {
							MVMActivityHelper.makeToast(context, "升级路径不合法");
						} else {
							download();
						}
					}
				}, "下次再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mMVMUpdateListener != null) {
							mMVMUpdateListener.cancel();
						}
					}
				});
		// showAlert can return null, so this guard prevents a crash.
		if (alert != null) {
			alert.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 强制更新
	 */
	public void haveNewVersionEnforceDialog() {
		AlertDialog alert = MVMAlert.showAlert(context,
				"新版本(" + mUpdateVersion.getUpdateVersionName() + ")",
				mUpdateVersion.getUpdateDescription(), "更新",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mMVMUpdateListener != null) {
							mMVMUpdateListener.update();
						}
						dialog.dismiss();
						if (mUpdateVersion.getUpdateApkUrl() == null) {
							MVMActivityHelper.makeToast(context, "升级路径不合法");
						} else {
							download();
						}
					}
				});
		if (alert != null) {
			alert.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 新版本三个选项
	 */
	public void haveNewVersionThreeDialog(final int app_icon_rid) {
		// The middle button hands the download to a background service instead of the in-app
		// download dialog.
		MVMAlert.showAlert(context,
				"新版本(" + mUpdateVersion.getUpdateVersionName() + ")",
				mUpdateVersion.getUpdateDescription(), "更新",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mUpdateVersion.getUpdateApkUrl() == null) {
							MVMActivityHelper.makeToast(context, "升级路径不合法");
						} else {

							download();
						}
					}
				}, "智能更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						notificationServiceDownload(app_icon_rid);
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mMVMUpdateListener != null) {
							mMVMUpdateListener.cancel();
						}
					}
				});
	}

	private void closeProgressDialog() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Cleared so that a later checkVersion does not try to close an old dialog.
		progress = null;
	}

	private String localApkPath;


	private String getApkPath() {

		// A default is filled in only when no path came from initParams, and the public Downloads
		// folder is created if it does not exist.
		if (TextUtils.isEmpty(localApkPath)) {
			localApkPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

			try {
				File localFile=new File(localApkPath);
				if(!localFile.exists()){
					localFile.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// With no usable SD card, the cache directory replaces any path, including one the caller
		// supplied, and this choice stays in the field.
		if (!MVMVersionHelper.isAvilableSdCard()) {
			localApkPath = context.getCacheDir().getAbsolutePath();
		}

		File file = new File(localApkPath);
		String apkPath;
		// A directory gets a built file name; any other path is treated as a file name, so
		// "/x/app" becomes "/x/app.apk".
		if (file.isDirectory()) {
			apkPath = localApkPath + "/" + APPID + "."
					+ mUpdateVersion.getUpdateVersionName() + ".apk";

		} else {
			if (!localApkPath.endsWith(".apk"))
				localApkPath = localApkPath + ".apk";
			apkPath = localApkPath;
		}

		return apkPath;
	}

	/**
	 * 下载提示框
	 */
	private void download() {
		// The same dialog instance's completion listener passes the finished file straight to the
		// installer.
		MVMDownloadDialog.getInstance(context).setOnCompleteListener( 
				new MVMDownloadDialog.OnCompleteListener() {
					public void onComplete(final String filepath) {
						MVMLogUtil.d(TAG, "下载路径：" + filepath);
						MVMVersionHelper.installApk(context, filepath);
					}
				}).show(mUpdateVersion.getUpdateApkUrl(), getApkPath(),
				"新版本(" + mUpdateVersion.getUpdateVersionName() + ")");
	}

	public void setUpdateOpearteCallback(MVMUpdateListener mMVMUpdateListener) {
		this.mMVMUpdateListener = mMVMUpdateListener;
	}

	public void initParams(int appid, String updatePlatform, String apkPath) {

		localApkPath = apkPath;
		APPID = appid;
		url_getVersionInfo = MVMConfig.getUrlWithVersionUpdate(appid,
				updatePlatform);

	}

	/**
	 * Takes the info URL as given, so APPID keeps its current value and only changes the file
	 * name.
	 */
	public void initParams(String orginUrl, String saveApkAbsPath) {

		localApkPath = saveApkAbsPath;
		url_getVersionInfo = orginUrl;

	}

	/**
	 * Sets only the URL, so getApkPath falls back to the Downloads folder or the cache folder.
	 */
	public void initParams(String orgUrl) {
		url_getVersionInfo = orgUrl;
	}

	public void initParamsWithAndroid(int appid, String apkPath) {

		localApkPath = apkPath;

		APPID = appid;
		url_getVersionInfo = MVMConfig
				.getUrlWithVersionUpdate(appid, CHECK_TYPE.ANDROID);
		MVMLogUtil.d(TAG, "initParams:" + url_getVersionInfo);
	}

	public void initParamsWithAndroid(int appid) {
		APPID = appid;
		url_getVersionInfo = MVMConfig
				.getUrlWithVersionUpdate(appid, CHECK_TYPE.ANDROID);

		MVMLogUtil.d(TAG, "initParams:" + url_getVersionInfo);
	}

	public void initParamsWithAndroidPad(int appid, String apkPath) {

		localApkPath = apkPath;

		APPID = appid;
		url_getVersionInfo = MVMConfig.getUrlWithVersionUpdate(appid,
				CHECK_TYPE.ANDROID_PAD);
		MVMLogUtil.d(TAG, "initParams:" + url_getVersionInfo);

	}

	private void notificationServiceDownload(int app_icon_rid) {

		// The download URL, the target path and the notification icon id go to
		// MVMNotificationService as extras.
		Intent intent = new Intent(context, MVMNotificationService.class);
		intent.setAction("com.chinatelecom.myctu.mobilebase.updateservice");
		intent.putExtra("params_download_url", mUpdateVersion.getUpdateApkUrl());
		intent.putExtra("params_local_apkpath", getApkPath());
		intent.putExtra("params_app_icon", app_icon_rid);

		context.startService(intent);
	}

}
