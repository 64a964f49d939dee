/*
 * Builds rows for a list of Near_Zi_Bean items, alternating two layouts in blocks of two by
 * position, and styles each row light or dark according to states ("1" or "2"). Every getView call
 * re-reads the image setting from SaveUtils into iswifi and calls isNetworkConnected. That call
 * writes the current Wi-Fi result into every bean and into the Network field before the image
 * decision is made. List-layout rows size their image with params, using the screen width measured
 * once in the constructor. Images load through MyUtils.setImage only when the setting and network
 * allow it, and title, tag and time text come from the bean.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;

import java.util.List;

public class NearFragmentAdapter extends BaseAdapter {
	private Context context;
	List<Near_Zi_Bean> list;
	private int width;
	/**
	 * states selects the light ("1") or dark ("2") styling; iswifi is overwritten from SaveUtils
	 * at the start of each row and compared against "1", "2" and "3".
	 */
	private String states, iswifi;
	/**
	 * Starts as the constructor argument, then is overwritten by every isNetworkConnected call, so
	 * image decisions use the latest check.
	 */
	private boolean Network;

	public NearFragmentAdapter(List<Near_Zi_Bean> list, Activity activity,
			String states, boolean Network) {
		this.list = list;
		this.context = activity;
		this.states = states;
		this.Network = Network;

		// Screen width in pixels is read once here and params uses it for every image, so a later
		// change of display width is not seen until a new adapter is built.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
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
	 * Returns true only when a network is active and its type is Wi-Fi; mobile data, no active
	 * network or a null context all take the false path. Either way it writes the result into each
	 * bean with setNetwork and stores the last bean's return value in Network, so with an empty
	 * list Network keeps its previous value.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activityNetWorkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (activityNetWorkInfo != null) {
				if (activityNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					for (int i = 0; i < list.size(); i++) {
						Network = list.get(i).setNetwork(true);//数据更改为true
					}
					Log.i("TEST", Network + "----truenetwork------" + list.size());
					return true;
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Network = list.get(i).setNetwork(false);//数据实时更改为false
		}
		Log.i("TEST", Network + "----falsenetwork");
		return false;
	}

	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4 = 3;
	final int TYPE_5 = 4;

	@Override
	public int getItemViewType(int position) {
		// Positions repeat in blocks of four: remainders 0 and 1 give TYPE_2 (home_shouye_list),
		// and 2 and 3 give TYPE_3 (home_shouye_item); for example positions 4 and 5 get the list
		// layout and 6 and 7 the item layout.
		if (position % 4 == 0 || position % 4 == 1) {
			return TYPE_2;
		} else {
			return TYPE_3;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every value returned by getItemViewType to be below this count; the
		// values returned, 1 and 2, are.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type picks both the layout inflated for a new row and the views looked up in a
		// recycled one; Android only hands back a convertView of the same type, so the lookups
		// match the layout.
		int p = getItemViewType(position);
		switch (p) {
		case TYPE_1:
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_shouye_1, null);

			SimpleDraweeView iv_pic1 = BaseViewHolder.get(convertView,
					R.id.iv_pic);
			iswifi = SaveUtils.getIswifi(context);

			LinearLayout ll_lin1 = BaseViewHolder.get(convertView,
					R.id.ll_lin1);
			RelativeLayout re_ad = BaseViewHolder.get(convertView,
					R.id.re_ad);

			if (states.equals("1")) {
				ll_lin1.setBackgroundColor(Color.parseColor("#ffffff"));

				Resources resources2 = context.getResources();
				Drawable btnDrawable2 = resources2
						.getDrawable(R.drawable.solid_score);
				re_ad.setBackgroundDrawable(btnDrawable2);

			} else if (states.equals("2")) {
				float contrast = 1F; // 对比度
				int brightness = -80; // 亮度
				ColorMatrix matrix = new ColorMatrix();
				matrix.set(new float[] { contrast, 0, 0, 0, brightness, 0,
						contrast, 0, 0, brightness, 0, 0, contrast, 0,
						brightness, 0, 0, 0, 1, 0 });
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
				iv_pic1.setColorFilter(cmcf);
				ll_lin1.setBackgroundColor(Color.parseColor("#222222"));

				Resources resources3 = context.getResources();
				Drawable btnDrawable3 = resources3
						.getDrawable(R.drawable.solid_score_black);
				re_ad.setBackgroundDrawable(btnDrawable3);
			}

			isNetworkConnected(context);
			params(iv_pic1);

			MyUtils.setImage(list.get(position).getTitleImageUrl(),
					iv_pic1);

			break;
		case TYPE_2:
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.home_shouye_list, null);

			SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView,
					R.id.iv_pic);
			TextView tv_content2 = BaseViewHolder.get(convertView,
					R.id.tv_content);
			TextView tv_adress2 = BaseViewHolder.get(convertView,
					R.id.tv_adress);
			TextView tv_time2 = BaseViewHolder.get(convertView,
					R.id.tv_time);
			LinearLayout shouye_lin2 = BaseViewHolder.get(convertView,
					R.id.ll_lin5);
			LinearLayout shouye_lin_bj2 = BaseViewHolder.get(convertView,
					R.id.shouye_lin);
			iswifi = SaveUtils.getIswifi(context);
			// The Wi-Fi check runs before the condition below so Network reflects the current
			// connection for this row.
			isNetworkConnected(context);
			params(iv_pic2);
			// && binds tighter than ||, so this reads as setting "1", or setting "3" while on
			// Wi-Fi; with "3" on mobile data the image is cleared instead. When there is no single
			// title image the first entry of getTitleImagesUrl is used, and any failure there,
			// such as an empty array, is only logged.
			if (iswifi.equals("1") || iswifi.equals("3") && Network) {
				try {
					if (list.get(position).getTitleImageUrl() != null) {
						MyUtils.setImage(
								list.get(position).getTitleImageUrl(), iv_pic2);
					} else {
						MyUtils.setImage(
								list.get(position).getTitleImagesUrl()[0],
								iv_pic2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Clearing the controller stops a recycled row from still showing the previous
				// item's picture.
				iv_pic2.setController(null);
			}
			// Setting "2" hides the image entirely, whatever the network state.
			if (iswifi.equals("2")) {
				iv_pic2.setVisibility(View.GONE);
			} else {
				iv_pic2.setVisibility(View.VISIBLE);
			}

			try {
				// Text is filled inside a try, so a failing getter only logs and leaves the
				// remaining fields of the row as they were.
				tv_content2.setText(list.get(position).getContentTitle());
				tv_adress2.setText(list.get(position).getContentTagName());
				// The time shown is getPublishTime, falling back to getContentPublishTime when
				// that is null.
				if (list.get(position).getPublishTime() == null) {
					tv_time2.setText(list.get(position)
							.getContentPublishTime());
				} else {
					tv_time2.setText(list.get(position).getPublishTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Comparing from the literal means a null states applies neither style and does not
			// throw.
			if ("1".equals(states)) {
				tv_content2.setTextColor(Color.parseColor("#373737"));
				tv_adress2.setTextColor(Color.parseColor("#373737"));
				tv_time2.setTextColor(Color.parseColor("#373737"));
				shouye_lin2.setBackgroundColor(Color.parseColor("#ffffff"));

				Resources resources2 = context.getResources();
				Drawable btnDrawable2 = resources2
						.getDrawable(R.drawable.solid_score);
				shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);
			} else if ("2".equals(states)) {
				tv_content2.setTextColor(Color.parseColor("#A0A0A0"));
				tv_adress2.setTextColor(Color.parseColor("#A0A0A0"));
				tv_time2.setTextColor(Color.parseColor("#A0A0A0"));
				shouye_lin2.setBackgroundColor(Color.parseColor("#222222"));

				Resources resources3 = context.getResources();
				Drawable btnDrawable3 = resources3
						.getDrawable(R.drawable.solid_score_black);
				shouye_lin_bj2.setBackgroundDrawable(btnDrawable3);

				float contrast = 1F; // 对比度
				// Each RGB channel keeps its value (scale 1) and is shifted by -60 with alpha
				// unchanged; a red of 200 becomes 140 and anything below 60 clamps to 0, darkening
				// the picture for the dark style.
				int brightness = -60; // 亮度
				ColorMatrix matrix = new ColorMatrix();
				matrix.set(new float[] { contrast, 0, 0, 0, brightness, 0,
						contrast, 0, 0, brightness, 0, 0, contrast, 0,
						brightness, 0, 0, 0, 1, 0 });
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
				iv_pic2.setColorFilter(cmcf);
			}

			break;
		case TYPE_3:
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.home_shouye_item, null);

			SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView,
					R.id.iv_pic);
			TextView tv_content3 = BaseViewHolder.get(convertView,
					R.id.tv_content);
			TextView tv_adress3 = BaseViewHolder.get(convertView,
					R.id.tv_adress);
			TextView tv_time3 = BaseViewHolder.get(convertView,
					R.id.tv_time);
			LinearLayout shouye_lin3 = BaseViewHolder.get(convertView,
					R.id.ll_lin5);
			final View home_view4 = BaseViewHolder.get(convertView,
					R.id.home_view4);
			iswifi = SaveUtils.getIswifi(context);
			isNetworkConnected(context);
			// Same grouping as in the list layout: setting "1", or "3" while on Wi-Fi, and the
			// list must be non-empty. This layout never calls params, so its image keeps the size
			// given in the XML layout.
			if ((iswifi.equals("1") || iswifi.equals("3") && Network != false)
					&& list.size() != 0 && list != null) {

				try {
				if (list.get(position).getTitleImageUrl() != null) {
					MyUtils.setImage(
							list.get(position).getTitleImageUrl(), iv_pic3);
				} else {
					MyUtils.setImage(
							list.get(position).getTitleImagesUrl()[0],
							iv_pic3);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Setting "2" hides the picture in this layout as well.
			if (iswifi.equals("2")) {
				iv_pic3.setVisibility(View.GONE);
			}

			try {
				tv_content3.setText(list.get(position).getContentTitle());
				tv_adress3.setText(list.get(position).getContentTagName());
				if (list.get(position).getPublishTime() == null) {
					tv_time3.setText(list.get(position)
							.getContentPublishTime());
				} else {
					tv_time3.setText(list.get(position).getPublishTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ("1".equals(states)) {
				// home_view4's background follows the style: light grey for "1", dark grey for
				// "2".
				home_view4.setBackgroundColor(Color.parseColor("#e5e5e5"));
				tv_content3.setTextColor(Color.parseColor("#373737"));
				tv_adress3.setTextColor(Color.parseColor("#373737"));
				tv_time3.setTextColor(Color.parseColor("#373737"));
				shouye_lin3.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if ("2".equals(states)) {
				home_view4.setBackgroundColor(Color.parseColor("#545454"));
				tv_content3.setTextColor(Color.parseColor("#A0A0A0"));
				tv_adress3.setTextColor(Color.parseColor("#A0A0A0"));
				tv_time3.setTextColor(Color.parseColor("#A0A0A0"));
				shouye_lin3.setBackgroundColor(Color.parseColor("#222222"));

				float contrast = 1F; // 对比度
				int brightness = -60; // 亮度
				ColorMatrix matrix = new ColorMatrix();
				matrix.set(new float[] { contrast, 0, 0, 0, brightness, 0,
						contrast, 0, 0, brightness, 0, 0, contrast, 0,
						brightness, 0, 0, 0, 1, 0 });
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
				iv_pic3.setColorFilter(cmcf);
			}

			break;
		}
		return convertView;
	}

	

	/**
	 * 设置条目显示属性
	 * 
	 * @param image
	 */
	public void params(SimpleDraweeView image) {
		// 1.拿到图片控件对应的layout的参数
		ViewGroup.LayoutParams params_Image = image.getLayoutParams();
		// 2.宽为屏幕宽度，高为屏幕宽度的1/2
		params_Image.width = width;
		// Height is half the width, so on a screen 1080 pixels wide the image is laid out at 1080
		// by 540.
		params_Image.height = width / 2;
		// 3.使用layout的参数，更新图片的布局
		image.setLayoutParams(params_Image);
	}

}
