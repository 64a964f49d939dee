/*
 * Compares the installed app version with a server reply. The constructor reads the current
 * version name and code from PackageManager; check parses the JSON reply, and the getters then
 * report whether an update exists, its description, its APK url and whether it is forced.
 * isHasUpdate and the other getters assume check has run, since the update fields stay null until
 * then.
 */
package com.jaltebex.android.netlib.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.URLUtil;

import com.jaltebex.android.netlib.version.util.MVMLogUtil;

import org.json.JSONObject;

public class MVMUpdateVersion
{
	public final static String TAG = MVMUpdateVersion.class.getSimpleName();
	private String versionUrl;
	private String update_versionCode;
	private String update_description;
	private String update_url_apk;
	/**
	 * 是否强制升级
	 */
	private boolean isEnforce = false;
	
	private int current_versionCode;
	private String current_versionName;

	public MVMUpdateVersion(Context context)
	{
		super();
		PackageManager manager = context.getPackageManager();
        PackageInfo info;
		try
		{
			info = manager.getPackageInfo(context.getPackageName(), 0);
            current_versionName = info.versionName ;
            current_versionCode = info.versionCode ;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public void check(final String result)
	{
		JSONObject jsonObj;
		try
		{
			// Reset to empty first, so a failed parse or an inactive reply leaves no earlier
			// values and isHasUpdate returns false.
			update_versionCode = "";
			update_description = "";
			update_url_apk = "";
			jsonObj = new JSONObject(result);
			int isHasNewVersion = jsonObj.getInt("active");
			
			// Only active equal to 1 fills the update fields; a missing key throws, the exception
			// is caught, and the fields stay empty.
			boolean isActive=(isHasNewVersion==1);
			if(isActive){
				update_versionCode = jsonObj.getString("code");
				update_url_apk = jsonObj.getString("url");
				update_description = jsonObj.getString("description");
				isEnforce = jsonObj.getBoolean("enforce");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		MVMLogUtil.d(TAG,"toString:" + toString()+" isisHasUpdate:"+isHasUpdate());
	}

	public String getUpdateVersionName()
	{
		return update_versionCode;
	}
	
    /**
     * 是否强制更新
     * @return true:强制更新， false:非强制
     */
    public boolean isEnforce()
    {
	return isEnforce;
    }
	
	/**
	 * 确定是否有版本更新
	 * @return true:新版本存在, false:当前是最新版本号
	 */
	public boolean isHasUpdate()
	{
		// True when a code was received and it differs from the current version name, or is the
		// literal text "null"; with current "2.1", code "2.2" gives true and code "2.1" gives
		// false.
		return update_versionCode.length()>0&&(!update_versionCode.equals(current_versionName)||
				update_versionCode.equals("null"));
	}
	
	
	/**
	 * 获取更新描述
	 */
	public String getUpdateDescription()
	{
		return update_description;
	}
	
	/**
	 * 获取更新路径
	 */
	public String getUpdateApkUrl()
	{
		// Returns null for an empty or malformed url, as after an inactive reply.
		return URLUtil.isValidUrl(update_url_apk)==false?null:update_url_apk;
	}

	@Override
	public String toString()
	{
		return "MVMUpdateVersion [versionUrl=" + versionUrl
				+ ", update_versionCode=" + update_versionCode
				+ ", update_description=" + update_description
				+ ", update_url_apk=" + update_url_apk + ", isEnforce="
				+ isEnforce + ", current_versionCode=" + current_versionCode
				+ ", current_versionName=" + current_versionName + "]";
	}
	
	
	
}
