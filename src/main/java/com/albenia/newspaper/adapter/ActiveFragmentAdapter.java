/*
 * Binds a list of activity records to rows of the item_frag_active layout, filling an image,
 * title, status label, address and time. Each getView call reads the image mode from SaveUtils and
 * then calls isNetworkConnected, which updates every record's network flag and the shared Network
 * field. That field then decides whether the image is loaded. The states string given at
 * construction picks a light ("1") or dark ("2") colour scheme, and the dark one also dims the
 * image.
 */
package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Active_DataList_bean;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;

import java.util.List;

public class ActiveFragmentAdapter extends BaseAdapter {
	private List<Active_DataList_bean> list;
	private Context context;
	/**
	 * states selects the colour scheme. iswifi is re-read from SaveUtils on every getView, so it
	 * holds the image mode of the row bound last.
	 */
	private String states, iswifi;
	private int width;
	/**
	 * Set from the constructor argument, then overwritten on each isNetworkConnected call with the
	 * value the records' setNetwork returns.
	 */
	private boolean Network;
	
	/**
	 * Takes an Activity rather than any Context because the screen width is read through its
	 * window manager. The width is in pixels and is used only by params.
	 */
	public ActiveFragmentAdapter(List<Active_DataList_bean> list, Activity context, String heise, boolean Network){
		this.list=list;
		this.context=context;
		this.states=heise;
		this.Network=Network;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
	}

	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 判断是否有网络连接
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context, no active network, or a non-Wi-Fi network all fall through to the loop
		// at the end, which marks every record false.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					// Every record gets the same flag. Network ends up holding the value returned
					// for the last record, and keeps its old value when the list is empty.
					for (int i = 0; i < list.size(); i++) {
						Network=list.get(i).setNetwork(true);
					}
					Log.i("TEST",Network+"----truenetwork");
					return true;
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Network=list.get(i).setNetwork(false);
		}
		Log.i("TEST",Network+"----falsenetwork");
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_frag_active, parent, false);
		}
		//活动图片
        SimpleDraweeView iv_active = (SimpleDraweeView) convertView.findViewById(R.id.iv_active);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);
        LinearLayout activity_bj = (LinearLayout) convertView.findViewById(R.id.activity_bj);
        LinearLayout activity_all = (LinearLayout) convertView.findViewById(R.id.activity_all);

		//获取Sharepreferences中的wifi数据
		iswifi = SaveUtils.getIswifi(context);

		//判断网络是否可以链接
		isNetworkConnected(context);

		// Any exception while binding, such as a null iswifi or status, is printed and the rest of
		// this block is skipped. The row may then still show fields from an earlier binding.
		try {
			// && binds tighter than ||, so the image loads in mode "1" whatever the network, and
			// in mode "3" only when Network is true. For example, mode "3" without Wi-Fi clears
			// the image.
			if (iswifi.equals("1") || iswifi.equals("3") && Network) {
				MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_active);
			} else {
				iv_active.setImageURI((Uri) null);
			}
			if (iswifi.equals("2" ) ){
				Log.i("TEST", "无图模式---activefragmentadapter");
				iv_active.setVisibility(View.GONE);
			}

			//挂载到标题栏目中State
			tv_name.setText(list.get(position).getStatus().getName());
			// Code "0" gets black text on the biankaung_over border. Codes "1" and "2" share red
			// text on the biankuang_jiangjiangkais border, and any other code gets grey text on
			// biankaung_over.
			if (list.get(position).getStatus().getCode().equals("0")) {
				tv_name.setTextColor(Color.parseColor("#000000"));
				tv_name.setBackgroundResource(R.drawable.biankaung_over);
			} else if (list.get(position).getStatus().getCode().equals("1")) {
				tv_name.setTextColor(Color.parseColor("#F10B31"));
				tv_name.setBackgroundResource(R.drawable.biankuang_jiangjiangkais);
			} else if (list.get(position).getStatus().getCode().equals("2")) {
				tv_name.setTextColor(Color.parseColor("#F10B31"));
				tv_name.setBackgroundResource(R.drawable.biankuang_jiangjiangkais);
			} else {
				tv_name.setTextColor(Color.parseColor("#A9A9A9"));
				tv_name.setBackgroundResource(R.drawable.biankaung_over);
			}

			//活动名称
			tv_title.setText(list.get(position).getTitle());

			//活动地点
			tv_area.setText(list.get(position).getAddr());

			//活动时间
			tv_time.setText(list.get(position).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

        LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.active_lin);
		
		if ("1".equals(states)) {
        	tv_title.setTextColor(Color.parseColor("#373737"));
        	activity_all.setBackgroundColor(Color.parseColor("#ffffff"));
			Resources resources3 = context.getResources();
			Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score);
			activity_bj.setBackgroundDrawable(btnDrawable3);
        } else if ("2".equals(states)) {
        	activity_all.setBackgroundColor(Color.parseColor("#222222"));
			tv_title.setTextColor(Color.parseColor("#A0A0A0"));
			Resources resources3 = context.getResources();
			Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score_black);
			activity_bj.setBackgroundDrawable(btnDrawable3);

			//图片变暗---夜间模式
			int brightness=-80;
			// The 4x5 matrix keeps each channel and alpha and adds brightness to red, green and
			// blue. With -80, a channel of 200 becomes 120, and values below 80 clamp to 0.
			ColorMatrix matrix = new ColorMatrix();
			matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
					brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(
					matrix);
			iv_active.setColorFilter(cmcf);
        }
		return convertView;
	}
	
	/**
	 * Sizes the image to the full screen width and half that height, for example 1080 by 540
	 * pixels on a 1080-pixel-wide screen.
	 */
	public void params(SimpleDraweeView image) {
		ViewGroup.LayoutParams params_Image = image.getLayoutParams();
		params_Image.width = width;
		params_Image.height= width/2;
		image.setLayoutParams(params_Image);
	}
}
