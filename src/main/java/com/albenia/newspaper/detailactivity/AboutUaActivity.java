/*
 * Shows the about page: the title is set in code, the version comes from the app's own package
 * info, and the back bar closes the screen.
 */
package com.albenia.newspaper.detailactivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

/**
 * Title:AboutUaActivity
 * Description:关于我们. Opened from SetActivity with no extras; it shows the app's version, and
 * back closes it.
 */
public class AboutUaActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private TextView tv_title;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity picks the day or night theme here, so setContentView must come after this
		// call for the layout to use it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ua);
		initview();
		setlisten();
	}

	public void initview() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于我们");
		tv_version = (TextView) findViewById(R.id.tv_version);
		try {
			// Prefixes "V" to the installed versionName, so "2.1" shows as "V2.1"; if the lookup
			// fails, the layout's text stays.
			tv_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setlisten() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back is the only view registered with this listener.
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
