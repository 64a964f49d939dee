/*
 * Shows a progress dialog for one file download and passes on the result. The layout is built in
 * code by the constructor. A show call stores the target path, starts MVMDownloadFileHelper with
 * the inner listener, then displays the dialog. The listener updates the bar and both text views
 * on each progress report, and on failure, completion or cancellation it shows a toast and
 * dismisses the dialog. Only on completion does it then pass the stored path to the
 * OnCompleteListener, which must be set before the download finishes or it is never called.
 */
package com.jaltebex.android.netlib.version.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltebex.android.netlib.version.util.MVMActivityHelper;
import com.jaltebex.android.netlib.version.util.MVMLogUtil;
import com.jaltebex.android.utility.FileUtil;

public class MVMDownloadDialog extends Dialog  {
	public static final String TAG = "DownloadAttachDialog";
	ProgressBar pgb_percent;
	TextView txt_download_percent;
	TextView txt_download_size;
	/**
	 * Set by download() so that onComplete can report which file was written.
	 */
	String filepath;
	Button cancelBtn;
	OnCompleteListener onCompleteListener;
	Context context;
	/**
	 * One helper per dialog; each show call starts a new task on it.
	 */
	MVMDownloadFileHelper download = new MVMDownloadFileHelper();
	 public MVMDownloadDialog(Context context, int theme) {
	        super(context, theme);
	        this.context = context;
	        initView();
	    }

	    public MVMDownloadDialog(Context context) {
	        super(context);
	        this.context = context;
	        initView();
	    }
	    
	 /**
	  * Creates the dialog with the default theme and centres its window; the display width it
	  * reads is not kept.
	  */
	 public static MVMDownloadDialog getInstance(Context context){
		 MVMDownloadDialog progressDialog = new MVMDownloadDialog(context);
	        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
	        WindowManager m = progressDialog.getWindow().getWindowManager();
	        m.getDefaultDisplay().getWidth();
	        return progressDialog ;
	    }

	    /**
	     * Builds a vertical container holding a horizontal progress bar, with a row under it for
	     * the percentage on the left and the sizes on the right.
	     */
	    private void initView() {
	        LinearLayout contentLayout = new LinearLayout(context);
	        contentLayout.setPadding(20, 15, 20, 10);
	        contentLayout.setMinimumWidth(280);
	        contentLayout.setOrientation(LinearLayout.VERTICAL);

	        pgb_percent = new ProgressBar(context, null,
	                android.R.attr.progressBarStyleHorizontal);
	        pgb_percent.setMinimumHeight(30);
	        contentLayout.addView(pgb_percent, new LayoutParams(LayoutParams.FILL_PARENT,
	                LayoutParams.WRAP_CONTENT));
	        LinearLayout progressLayout = new LinearLayout(context);
	        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
	        progressLayout.setMinimumWidth(400);
	        LayoutParams llpMsg = new LayoutParams(LayoutParams.FILL_PARENT,
	                LayoutParams.WRAP_CONTENT);
	        llpMsg.gravity = Gravity.CENTER;
	        contentLayout.addView(progressLayout, llpMsg);
	        txt_download_percent = new TextView(context);
	        LayoutParams llpPercent = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
	        llpPercent.gravity = Gravity.LEFT;
	        progressLayout.addView(txt_download_percent, llpPercent);
	        txt_download_size = new TextView(context);

	        // Zero width plus weight 1 makes the size text take the rest of the row, so its right
	        // gravity puts the text against the right edge.
	        LayoutParams llpSize = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
	        llpSize.weight = 1;
	        llpSize.gravity = Gravity.LEFT;
	        progressLayout.addView(txt_download_size, llpSize);
	        txt_download_size.setGravity(Gravity.RIGHT);
	        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
	                LayoutParams.WRAP_CONTENT);
	        this.setContentView(contentLayout, lp);
	        this.getWindow().getAttributes().gravity = Gravity.CENTER;
	        setTitle("下载资源文件");
	        // This stops outside touches from dismissing the dialog; it is dismissed from the
	        // listener callbacks.
	        this.setCanceledOnTouchOutside(false);
	        
	    }
	    
	    /**
	     * Sets the title first, then starts the download, then shows the dialog.
	     */
	    public void show(String url,String filepath,String title){
	    	setTitle(title);
	    	download(url, filepath);
	    	this.show();
	    }
	    
	    public void show(String url,String filepath){
	    	download(url, filepath);
	    	this.show();
	    }
	    
	    
	    /**
	     * Returns this for chaining, e.g. getInstance(ctx).setOnCompleteListener(l).show(url,
	     * path).
	     */
	    public MVMDownloadDialog setOnCompleteListener(OnCompleteListener onCompleteListener ){
	    	this.onCompleteListener = onCompleteListener;
	    	return this;
	    }

		/**
		 * The helper's task calls this through its progress updates on the UI thread; download()
		 * calls onFailure directly on the caller's thread when the url or path is empty.
		 */
		MVMDownloadFileHelper.OnDownloadListener onDownloadListener = new MVMDownloadFileHelper.OnDownloadListener() {
			
			@Override
			public void onFailure(String msg) {
				MVMActivityHelper.makeToast(context, "下载失败");
				MVMDownloadDialog.this.dismiss();
			}
			
			@Override
			public void onComplete() {
				MVMActivityHelper.makeToast(context, "下载完成");
				MVMDownloadDialog.this.dismiss();
				// Runs after dismiss, with the path saved by download().
				if(onCompleteListener!=null)onCompleteListener.onComplete(filepath);
			}
			
			@Override
			public void download(int percent,long downloaded,long max) {
					// The percent is 0–100 and the bar's default maximum is 100, so it maps
					// directly: 512 KB of 2048 KB gives 25.
					pgb_percent.setProgress(percent);
			        txt_download_percent.setText(percent + "%");
			        txt_download_size.setText(FileUtil.FormetFileSize(downloaded) + "/"
			                + FileUtil.FormetFileSize(max));
			        MVMLogUtil.i(TAG, "download File :" + percent);
			}
			
			@Override
			public void onCanceled() {
				MVMLogUtil.i(TAG, "download File cancel");
				MVMActivityHelper.makeToast(context, "取消下载");
				MVMDownloadDialog.this.dismiss();
			}
		};
		/**
		 * Receives the local path of the finished file.
		 */
		public interface OnCompleteListener{
			public void onComplete(String filepath);
		}
	    

		/**
		 * Stores the path before delegating, so onComplete has it however soon it fires.
		 */
		private void download(String url,String filePath){
			this.filepath = filePath;
			download.download(url, filePath, onDownloadListener);
		}
}
