/*
 * Appends timestamped text lines to a log file in the external storage root. There is one file per
 * month-day. store builds the file name and the line, then hands both to storeToSdcard in append
 * mode.
 */
package com.jaltebex.android.utility.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StoreLogger {
	public static final String TAG = StoreLogger.class.getSimpleName();
	SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat simpleDateFormatMD= new SimpleDateFormat("MM-dd");
	public void store(String content){
		storeToSdcard(getStoreFileName(),getStoreContent(content), true);
	}
	protected String getStoreFileName(){
	
		// The name has no year, so on the fifth of March each year the lines go to
		// storelog03-05.log.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+"/storelog"+simpleDateFormatMD.format(new Date(System.currentTimeMillis()))+".log";
	}
	protected String getStoreContent(String content){
		
		// The timestamp is joined to the content without a separator, and each line ends in CRLF.
		return simpleDateFormat.format(new Date(System.currentTimeMillis()))+content+"\r\n";
	}
	/**
	 * Creates the directory and any missing parents when the path does not yet exist.
	 */
	protected void initDir(String dir){
		File dirs = new File(dir);
		if (!dirs.exists())
		{
			dirs.mkdirs();
		}
	}
	/**
	 * An IOException is logged and not thrown, so the File is returned even when nothing was
	 * written.
	 */
	protected final static  File storeToSdcard(final String filepath, final String data, boolean append)
	{
		File file = new File(filepath);
		FileOutputStream fis=null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			fis = new FileOutputStream(file, append);
			fis.write(data.getBytes());
		} catch (IOException e) {
			LogUtil.e(TAG,"创建文件失败",e);
		}
		finally{
			// fis stays null when the file could not be created or opened, so there is then
			// nothing to close.
			if(fis!=null)
				try {
					fis.close();
				} catch (IOException e) {
					LogUtil.e(TAG,"关闭文件流失败",e);
				}
		}
		return file;
	}
}
