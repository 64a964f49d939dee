/*
 * Settings screen for article text size and typeface. The three size buttons store "1", "2" or "3"
 * through SaveUtils and move the selected-dot drawable onto the tapped button. The font row opens
 * a full-screen dialog with two choices. Picking one shows a loading dialog and waits 3 seconds,
 * then broadcasts the "change_font" action, stores "1" or "2" as the font choice and applies the
 * matching asset font to this screen's own labels. MARK records the choice made while this screen
 * is open, because ischange keeps the value read in onCreate.
 */
package com.albenia.newspaper.detailactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.selfview.LoadingDialogText;
import com.albenia.newspaper.util.SaveUtils;
import com.umeng.socialize.utils.Log;

public class TextSizeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton id_iv_d1, id_iv_d2, id_iv_d3;
	private TextView tv_title,font_change,text_ys,text_dx,tv_d,tv_z,tv_x;;
	private View home_view2;
	private String textsize,ischange;
	private LinearLayout back;
	private RelativeLayout relative_change;
	private Context mContext;
	/**
	 * 0 means no font has been picked on this screen yet; 1 or 2 is the last pick, and setDialog
	 * uses it to mark the selected option.
	 */
	private int MARK = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_textsize);

		// Read before initView, which picks the starting typeface from it.
		ischange = SaveUtils.getIsTextChange(this);

		initView();
		setlistener();
		textsizeStates = SaveUtils.getIsTextSize(this);
		//用于表示哪个size被选中


		Log.i("TEST","--------"+textsizeStates);
		// Only the button that matches the stored size is highlighted; any other stored value
		// leaves all three as the layout draws them.
		if (textsizeStates.equals("1")) {
			id_iv_d1.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		} else if (textsizeStates.equals("2")) {
			id_iv_d2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		} else if (textsizeStates.equals("3")) {
			id_iv_d3.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		}
	}
	public void initView() {
		home_view2=findViewById(R.id.home_view2);
		back = (LinearLayout) findViewById(R.id.back);
		id_iv_d1 = (ImageButton) findViewById(R.id.id_iv_d1);
		id_iv_d2 = (ImageButton) findViewById(R.id.id_iv_d2);
		id_iv_d3 = (ImageButton) findViewById(R.id.id_iv_d3);
		
		font_change=(TextView) findViewById(R.id.font_change);
		text_ys=(TextView) findViewById(R.id.text_ys);
		text_dx=(TextView) findViewById(R.id.text_dx);
		tv_d=(TextView) findViewById(R.id.tv_d);
		tv_z=(TextView) findViewById(R.id.tv_z);
		tv_x=(TextView) findViewById(R.id.tv_x);

		relative_change=(RelativeLayout) findViewById(R.id.relative_change);

		// The background follows the states value: "1" gives light grey, "2" dark grey, and any
		// other value keeps the layout's color.
		if(states.equals("1")){
			home_view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
		}else if(states.equals("2")){
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
		}
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("字体设置");
		
	
		Typeface typeface;
		// Font choice "2" uses FZLTXIHJW. Every other value, including "1", uses FZSTGB_YS, which
		// matches the two options in setDialog.
		if (ischange.equals("2")) {
			typeface = Typeface.createFromAsset(getAssets(), "font/FZLTXIHJW.ttf");
			text_ys.setTypeface(typeface);
			text_dx.setTypeface(typeface);
			font_change.setTypeface(typeface);
			tv_d.setTypeface(typeface);
			tv_z.setTypeface(typeface);
			tv_x.setTypeface(typeface);
		} else {
			typeface = Typeface.createFromAsset(getAssets(), "font/FZSTGB_YS.ttf");
			text_ys.setTypeface(typeface);
			text_dx.setTypeface(typeface);
			font_change.setTypeface(typeface);
			tv_d.setTypeface(typeface);
			tv_z.setTypeface(typeface);
			tv_x.setTypeface(typeface);
			font_change.setTypeface(typeface);
		}


	}

	public void setlistener() {
		relative_change.setOnClickListener(this);
		back.setOnClickListener(this);
		id_iv_d1.setOnClickListener(this);
		id_iv_d2.setOnClickListener(this);
		id_iv_d3.setOnClickListener(this);
	}

	public void showweixzdyuan() {
		// Clears all three dots so that each size case in onClick can then mark exactly one.
		id_iv_d1.setBackgroundResource(R.drawable.icon_weixzdyuan);
		id_iv_d2.setBackgroundResource(R.drawable.icon_weixzdyuan);
		id_iv_d3.setBackgroundResource(R.drawable.icon_weixzdyuan);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The event labels name the sizes: "1" is large, "2" medium, "3" small. A size pick is
		// only saved here; unlike a font pick, it sends no broadcast.
		case R.id.id_iv_d1:
			showweixzdyuan();
			id_iv_d1.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			StatService.onEvent(this, "size0001", "大号字体", 1);
			SaveUtils.SaveTextSize(this, "1");
			break;
		case R.id.id_iv_d2:
			showweixzdyuan();
			id_iv_d2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			StatService.onEvent(this, "size0002", "中号字体", 1);
			SaveUtils.SaveTextSize(this, "2");
			break;
		case R.id.id_iv_d3:
			showweixzdyuan();
			id_iv_d3.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			StatService.onEvent(this, "size0003", "小号字体", 1);
			SaveUtils.SaveTextSize(this, "3");
			break;
		case R.id.relative_change:
			setDialog();
			break;
		default:
			break;
		}
	}



	public void setDialog(){
		View view2 = getLayoutInflater().inflate(R.layout.dialog_text_change, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(view2);
		dialog.setCancelable(true);
		dialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);;
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Window window = dialog.getWindow();
		// 水平居中
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		// The window content is replaced with a fresh inflation of the same layout. The buttons
		// below are looked up after this, so they come from the layout the window shows.
		window.setContentView(R.layout.dialog_text_change);
		//设置宽度，使全屏
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		// The window is sized after show() to the full display in pixels, e.g. a 1080x1920 display
		// gives a 1080x1920 dialog.
		lp.width = screenWidth; //宽度
		lp.height = screenHeight; //高度
		window.setAttributes(lp);

		final ImageButton img_font1= (ImageButton) dialog.findViewById(R.id.font_img1);
		final ImageButton img_font2= (ImageButton) dialog.findViewById(R.id.font_img2);

		final LinearLayout lin_font1= (LinearLayout) dialog.findViewById(R.id.lin_font1);
		final LinearLayout lin_font2= (LinearLayout) dialog.findViewById(R.id.lin_font2);

		// If nothing has been picked on this screen, the dot follows the stored value read in
		// onCreate. Otherwise it follows MARK, because ischange is not refreshed after a pick.
		if (MARK==0){
			if (ischange.equals("1")){
				img_font1.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			}else if (ischange.equals("2")){
				img_font2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			}

		}else if (MARK==1){
			img_font1.setBackgroundResource(R.drawable.icon_xuanzdyuan);

		}else if(MARK==2){
			img_font2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		}


		// The icon and the row of each option run the same steps: option 1 saves "1" and applies
		// FZSTGB_YS, option 2 saves "2" and applies FZLTXIHJW.
		img_font1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogText.show(mContext);
				MARK=1;
				dialog.dismiss();
				// This Handler is created in a click handler on the main thread, so the delayed
				// view updates run there, and the loading dialog stays up for the full 3000 ms.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						// Receivers registered for the "change_font" action get the extra
						// "guangbo" set to "font"; the new choice is saved right after the send,
						// in the same runnable.
						intent.putExtra("guangbo", "font");
						intent.setAction("change_font");
						sendBroadcast(intent);
						SaveUtils.SaveTextChange(TextSizeActivity.this, "1");
						Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FZSTGB_YS.ttf");

						text_ys.setTypeface(typeface);
						text_dx.setTypeface(typeface);
						font_change.setTypeface(typeface);
						tv_d.setTypeface(typeface);
						tv_z.setTypeface(typeface);
						tv_x.setTypeface(typeface);
						// Closed last, after every label has its new typeface.
						LoadingDialogText.dismiss(mContext);
					}
				}, 3000);
			}
		});
		img_font2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MARK is set before the delay, so reopening the dialog within the 3 seconds
				// already marks option 2.
				MARK=2;
				dialog.dismiss();
				LoadingDialogText.show(mContext);
				//延迟时间执行 加载进度条
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("guangbo", "font");
						intent.setAction("change_font");
						sendBroadcast(intent);

						SaveUtils.SaveTextChange(TextSizeActivity.this, "2");
						Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FZLTXIHJW.ttf");

						text_ys.setTypeface(typeface);
						text_dx.setTypeface(typeface);
						font_change.setTypeface(typeface);
						tv_d.setTypeface(typeface);
						tv_z.setTypeface(typeface);
						tv_x.setTypeface(typeface);
						LoadingDialogText.dismiss(mContext);
					}
				}, 3000);

			}
		});

		// Tapping the whole row of option 1 does the same as tapping img_font1.
		lin_font1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogText.show(mContext);
				MARK=1;
				dialog.dismiss();

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("guangbo", "font");
						intent.setAction("change_font");
						sendBroadcast(intent);

						SaveUtils.SaveTextChange(TextSizeActivity.this, "1");
						Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FZSTGB_YS.ttf");

						text_ys.setTypeface(typeface);
						text_dx.setTypeface(typeface);
						font_change.setTypeface(typeface);
						tv_d.setTypeface(typeface);
						tv_z.setTypeface(typeface);
						tv_x.setTypeface(typeface);
						font_change.setTypeface(typeface);
						LoadingDialogText.dismiss(mContext);
					}
				}, 3000);


			}
		});

		// Tapping the whole row of option 2 does the same as tapping img_font2.
		lin_font2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MARK=2;
				dialog.dismiss();

				LoadingDialogText.show(mContext);
				//延迟时间执行 加载进度条
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("guangbo", "font");
						intent.setAction("change_font");
						sendBroadcast(intent);

						// Saved after the broadcast, as in the other three handlers.
						SaveUtils.SaveTextChange(TextSizeActivity.this, "2");
						Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FZLTXIHJW.ttf");

						text_ys.setTypeface(typeface);
						text_dx.setTypeface(typeface);
						font_change.setTypeface(typeface);
						tv_d.setTypeface(typeface);
						tv_z.setTypeface(typeface);
						tv_x.setTypeface(typeface);
						LoadingDialogText.dismiss(mContext);
					}
				}, 3000);


			}
		});
	}
}
