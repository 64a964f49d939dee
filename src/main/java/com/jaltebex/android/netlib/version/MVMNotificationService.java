/*
 * Android Service that downloads an update APK and shows its progress in a notification.
 * onStartCommand reads the download url, the local path and the icon resource from the intent and
 * starts MVMDownloadFileHelper. A self-reposting Handler message then polls the helper's
 * percentage every 500 ms and redraws the notification; at 100 it clears the notification and
 * hands the file to MVMVersionHelper.installApk. A download failure removes the pending poll and
 * clears the notification.
 */
package com.jaltebex.android.netlib.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jaltebex.android.netlib.version.download.MVMDownloadFileHelper;
import com.jaltebex.android.netlib.version.util.MVMLogUtil;

public class MVMNotificationService extends Service
{
	private static final String TAG = "MBNotificationService";
	
	public static final String ACTION_NOTIFICATION_CONTROL = "com.chinatelecom.myctu.mobilebase.updateservice";
	public static final String PARAMS_DOWNLOAD_URL = "params_download_url";
	public static final String PARAMS_LOCAL_APKPATH = "params_local_apkpath";
	public static final String PARAMS_APP_ICON = "params_app_icon";
	/**
	 * Reassigned in onCreate to the current millisecond clock modulo 10000, so ids fall in 0 to
	 * 9999; a clock ending in 12345 gives 2345.
	 */
	public static int NOTIFICATIN_ID = 100;
	
	private NotificationManager manager;
	
	private Notification notif;
	
	MVMDownloadFileHelper downloadHelper = new MVMDownloadFileHelper();
	
	private String update_url_apk;
	private String localApkPath;
	private int app_icon_rid; 
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		NOTIFICATIN_ID = (int) (System.currentTimeMillis()%10000);
		MVMLogUtil.d(TAG,"MBNotificationService oncreate"+NOTIFICATIN_ID) ;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		update_url_apk = intent.getStringExtra(PARAMS_DOWNLOAD_URL);
		localApkPath = intent.getStringExtra(PARAMS_LOCAL_APKPATH);
		app_icon_rid = intent.getIntExtra(PARAMS_APP_ICON, 0);
		
		MVMLogUtil.d(TAG,"update_url_apk:" + update_url_apk + "\r\nlocalApkPath:"
				+ localApkPath);
		download();
		// Not restarted once killed: a restart brings no intent, so no url or path to download.
		return START_NOT_STICKY;
	}

	// 每500毫秒刷新一次进度，下载完成后安装
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Progress is polled from the helper, not pushed by the listener; what code 1 is the
			// only message used, so removeMessages(1) in onFailure stops the loop.
			int procent = downloadHelper.getCurrentProcent();

			notification(procent);
			if (procent < 100)
			{
				mHandler.sendEmptyMessageDelayed(1, 500);
			}
			else
			{
				clearNotification();
				MVMVersionHelper.installApk(MVMNotificationService.this,
						localApkPath);
			}
		}
	};
	
	private void notification(int noti)
	{
		// Each update rebuilds the notification and posts it under the same id, so it replaces the
		// previous one instead of stacking.
		manager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notif = new Notification.Builder(this)
				.setWhen(System.currentTimeMillis())
				.setTicker("正在下载...")
				.setSmallIcon(app_icon_rid)
				.setContentTitle("正在下载云帆应用")
				.setContentText("已经下载"+noti+"%")
				.build();
		
		manager.notify(NOTIFICATIN_ID, notif);
		MVMLogUtil.d(TAG,"notification:" + noti);
	}
	
	private void clearNotification()
	{
		// manager is set only once a progress notification has been shown, so a failure before the
		// first poll has nothing to cancel.
		if(manager!=null)
		{
			manager.cancel(NOTIFICATIN_ID); 
		}
	}
	
	private void download()
	{
		downloadHelper.download(update_url_apk, localApkPath, new MVMDownloadFileHelper.OnDownloadListener()
		{
			@Override
			public void onFailure(String msg)
			{
				mHandler.removeMessages(1);
				clearNotification();
			}

			@Override
			public void onComplete()
			{

			}

			@Override
			public void download(int progress, long downloadSzie,
					long fileSize)
			{
				
			}

			@Override
			public void onCanceled()
			{
			}
		});
		mHandler.sendEmptyMessage(1);
	}
	
}
