/*
 * Settings for the version-update check: the text encoding and the check address, which is
 * formatted with an app id and an app type.
 */
package com.jaltebex.android.netlib.version;

public class MVMConfig
{
	
	public final static String VERSIONUPDATE_JSON_URL = "http://autoupdate.app.example/Check/%s/%s";
	
	public final static String ENCODEING = "utf-8";
	
	/**
	 * 获取编码
	 */
	public static String getEncoding()
	{
		return ENCODEING;
	}
	
	/**
	 * 获取版本更新地址
	 * @param appId 应用id
	 */
	public static String getUrlWithVersionUpdate(int appId,String appType)
	{
		return String.format(VERSIONUPDATE_JSON_URL,appId+"",appType);
	}
}
