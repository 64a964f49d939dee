/*
 * Static helpers for installing a downloaded APK: installApk makes a file under /data/data
 * world-readable with chmod 644, then opens it through an ACTION_VIEW intent with the
 * package-archive type on a file uri; isAvilableSdCard reports whether external storage is
 * mounted.
 */
package com.jaltebex.android.netlib.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jaltebex.android.netlib.version.util.MVMLogUtil;

import java.io.File;

public class MVMVersionHelper
{
	public final static String TAG="MVMVersionHelper";
	/**
	 * 安装包
	 */
	public static final void installApk(Context context, String apkpath)
	{
		try
		{
			//如果路径为data/data目录
			File file = new File(apkpath);
			chmodFileFromInternalStorage(context, file);
			
			Intent intent = new Intent();
			// Required because the context may be a Service, which cannot start an activity
			// outside a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(file);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			
			context.startActivity(intent);
			
		}
		catch (Exception e)
		{
			MVMLogUtil.e(TAG, "安装apk出错"+e.getMessage());
		}
	}
	
	/**
	 * 设置文件路径的权限，以便系统更新
	 */
	public static final void chmodFileFromInternalStorage(Context context,
			File apkpath)
	{
		try
		{
			if (apkpath.getAbsoluteFile().toString()
					.startsWith("/data/data"))
			{
				String command = "chmod 644 " + apkpath.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				// The process is not waited on, so the install intent may start before the mode
				// has changed.
				runtime.exec(command);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 确定sd卡是否可用
	 */
	public static final boolean isAvilableSdCard(){
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				return true;
			}
			
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
