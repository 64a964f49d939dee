/*
 * Shows the list of collected items for the stored user id and token as a paged, pull-to-refresh
 * list, and lets the user open an entry or remove one. Requests go out through VolleyUtils with
 * mQueue and come back to the handler tagged 17 for a page fetch or 18 for a removal. Page fetches
 * append to list_collect, which is the same list the adapter holds. The page counter returns to 0
 * on resume, on pull-down and on a confirmed removal, and it grows by one each time scrolling
 * stops after the last row became visible. Each row's layout and colors depend on the item's
 * content type and on the inherited states value.
 */
package com.albenia.newspaper.detailactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, refresh and scroll listener; initView and setlistener wire these to back,
 * srl_collection and lv_collection.
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {
	private TextView tv_title,tv_ds;
	private ImageView img_dy;
	private LinearLayout back;
	private ListView lv_collection;
	/**
	 * Zero-based page index sent as pageidx; it is reset to 0 wherever the list is cleared, so the
	 * next fetch starts over.
	 */
	private int page=0;
	private Boolean isFresh=true;  
	private LinearLayout all_lin;
	private SwipeRefreshLayout srl_collection;
	/**
	 * The same instance is handed to CollectAdapter, so adding or clearing here changes what the
	 * list shows once notifyDataSetChanged runs.
	 */
	List<Near_Zi_Bean> list_collect=new ArrayList<Near_Zi_Bean>();
	private String uid,token;
	/**
	 * Read once in onCreate; rows try to load pictures only when it equals "1" or "3".
	 */
	private String iswifi;
	private CollectAdapter adapter;  //视图适配器
	int mLastVisibleItem;
	/**
	 * Set by onScroll when the last row becomes visible and cleared after onScrollStateChanged
	 * asks for the next page.
	 */
	boolean isLastItem = false;
	boolean isLoading = false;
	/**
	 * Screen width in pixels, stored by params each time it sizes an image.
	 */
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		// These preferences are read only here, so values changed elsewhere take effect only when
		// the activity is created again.
		iswifi=SaveUtils.getIswifi(this);
		token=SaveUtils.getToken(this);
		uid=SaveUtils.getUserId(this);
		Log.i("TEST", "-----------oncreate");
		// 初始化
		initView();
		// 监听
		setlistener();
	}
	@Override
	protected void onResume() {
		Log.i("TEST", "----------------onresume");
		// Clears the list before fetching so that returning to this screen does not append
		// duplicate rows, and starts again from page 0.
		page=0;
		list_collect.clear();
		adapter.notifyDataSetChanged();
		// Because onResume follows onCreate, this call also loads the first page when the screen
		// opens.
		getCollect();
		super.onResume();
	}

	/**
	 * 初始化
	 */
	public void initView(){
		 tv_ds=(TextView) findViewById(R.id.tv_ds);
		 img_dy=(ImageView) findViewById(R.id.img_dy);
		 srl_collection=(SwipeRefreshLayout) findViewById(R.id.srl_collection);
		 lv_collection=(ListView) findViewById(R.id.lv_collection);
		 srl_collection.setOnRefreshListener(this);
		 all_lin=(LinearLayout) findViewById(R.id.all_lin);
		 back=(LinearLayout) findViewById(R.id.back);
		 tv_title=(TextView) findViewById(R.id.tv_title);
		 tv_title.setText("我的收藏");
		 
		 // states comes from BaseActivity; only "1" and "2" change the header text color and icon,
		 // and any other value leaves the layout defaults.
		 if(states.equals("1")){
			 tv_ds.setTextColor(Color.parseColor("#444444"));
		  	 Drawable btnDrawable_img = getResources().getDrawable(R.drawable.icon_ss_wu);
			 img_dy.setBackgroundDrawable(btnDrawable_img);
		}else if(states.equals("2")){
			 tv_ds.setTextColor(Color.parseColor("#9F9F9F"));
			 Drawable btnDrawable_img = getResources().getDrawable(R.drawable.icon_ss_wu_black);
			 img_dy.setBackgroundDrawable(btnDrawable_img);
	   }
		 
		 // The adapter must exist before onResume runs, since onResume calls notifyDataSetChanged
		 // on it.
		 adapter =new CollectAdapter(list_collect);
		lv_collection.setAdapter(adapter);
	}
	/**
	 * 监听
	 */
	public void setlistener(){
		    back.setOnClickListener(this);
		    lv_collection.setOnScrollListener(this);
		    lv_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Opens VideoNewsActivity for the clicked row and passes its content id under
					// the extra key contentid; position indexes list_collect directly.
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(MyCollectionActivity.this, VideoNewsActivity.class);
					intent.putExtra("contentid", list_collect.get(position).getContentId());
					startActivity(intent);
					}
			});
		    lv_collection.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    	
		    	@Override
		    	public boolean onItemLongClick(AdapterView<?> parent, View view,
		    			final int position, long id) {
		    		new AlertDialog.Builder(MyCollectionActivity.this)  
		    		.setTitle("提示")  
		    		.setMessage("您确定取消该条收藏吗")  
		    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {  
		    				// The delete request is sent first and the list is emptied at once;
		    				// rows come back only when the handler sees a successful reply to the
		    				// removal and calls getCollect with page still at 0.
		    				getClearCollect(list_collect.get(position).getFavoriteId());
		    				page=0;
		    				list_collect.clear();
		    				adapter.notifyDataSetChanged();
		    			}  
		    		})  
		    		.setNegativeButton("取消", null)  
		    		.create()
		    		.show();  
		    		// Returning true consumes the long press, so the ordinary item click does not
		    		// also fire.
		    		return true;
		    	}
			});
	 }
	 
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// A pull-down discards all loaded pages and fetches page 0 again; the handler stops the
		// spinner when the reply arrives.
		page=0;
		 list_collect.clear();
		adapter.notifyDataSetChanged();
		getCollect();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is fetched only when scrolling comes to rest with the last row shown;
		// clearing isLastItem keeps later idle events from asking again until onScroll sets it.
		if(isLastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading){
			page++;
			getCollect();
			isLastItem = false;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: rows 10 to 14 visible out of 15 gives 10 + 5 == 15, so the end is reached. The
		// totalItemCount check keeps an empty list from counting as scrolled to the end.
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0){
			isLastItem = true;
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	// 我的收藏
		public void getCollect() {
			// User id, token and page number are appended as query parameters; the reply reaches
			// the handler with what set to 17, where its rows are appended.
			String url = HttpUrls.COLLECT_URL + "&UserId=" + uid + "&LoginId="
					+ token+"&pageidx=" + page;
			Log.i("TEST", "pageidx=" + page + "--------------shouocangUrl");
			VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
		}
		
		// 取消收藏
		public void getClearCollect(String FavoriteId) {
			String url = HttpUrls.COLLECT_URL + "&UserId=" + uid + "&LoginId="
					+ token + "&FavoriteId=" + FavoriteId;
			// Uses the same base URL as the fetch, but sends an HTTP DELETE with FavoriteId in
			// place of pageidx; the reply arrives tagged 18.
			VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 18);
		}
		
		/**
		 * Created as a field while the activity is built on the main thread, so handleMessage runs
		 * there and may touch views. msg.obj carries the response text, arg1 of 1 marks success,
		 * and arg2 is logged and compared with 400.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				switch (msg.what) {
				case 17:
					if (msg.arg1 == 1) {
						// The refresh spinner is stopped on a successful reply and on a failed one.
						srl_collection.setRefreshing(false);
						// JsonPara.getNear turns the reply into rows that are appended, so earlier
						// pages stay in place. If the total is still zero, the empty-state layout
						// all_lin replaces the list.
						list_collect.addAll(JsonPara.getNear(result));
						if (list_collect.size()<=0) {
							all_lin.setVisibility(View.VISIBLE);
							srl_collection.setVisibility(View.GONE);
						}else{
							adapter.notifyDataSetChanged();
						}
					} else {
						srl_collection.setRefreshing(false);
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(MyCollectionActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(MyCollectionActivity.this, "网络繁忙，请稍后再试");
						}
					}
					// Runs after both outcomes, so the list redraws even when the reply was an
					// error.
					adapter.notifyDataSetChanged();
					break;
				case 18:
					if (msg.arg1 == 1) {
						 Log.i("TEST", "取消收藏返回的信息-==-=->" + result);
						MyUtils.ShowToast(MyCollectionActivity.this, "您取消收藏");
						// page was set to 0 when the removal was confirmed, so this reloads the
						// list from the first page.
						getCollect();
					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(MyCollectionActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(MyCollectionActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
				}
			}
		};
		
		
		/**
		 * Gives an image the full screen width at a 2:1 ratio; on a screen 1080 pixels wide it
		 * becomes 1080 by 540.
		 */
		public void params(ImageView image){
			 DisplayMetrics dm = new DisplayMetrics();
			 getWindowManager().getDefaultDisplay().getMetrics(dm);
			 width = dm.widthPixels;
			 ViewGroup.LayoutParams params_Image = image.getLayoutParams();
			 params_Image.width = width;
			 params_Image.height = width / 2;
			 image.setLayoutParams(params_Image);
		}
		/**
		 * Renders list_collect with one of five row layouts chosen per item, reading the
		 * activity's states and iswifi and calling its params method.
		 */
		class CollectAdapter extends BaseAdapter{
			List<Near_Zi_Bean> list;
			public CollectAdapter(List<Near_Zi_Bean> list ) {
				super();
				this.list = list;
			}


			@Override
			public int getCount() {
				return list.size() == 0 ? 0:list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Row position doubles as the id; the item click handler uses position and not
				// this id.
				return position;
			}

			final int TYPE_1 = 0;
			final int TYPE_2 = 1;
			final int TYPE_3 = 2;
			final int TYPE_4 = 3;
			final int TYPE_5 = 4;

			/**
			 * Maps contentType to a view type: ad gives 0, image 1, video 2, audio 3, and anything
			 * else, or any exception while reading, gives 4.
			 */
			@Override
			public int getItemViewType(int position) {
				int type = 0;
				try {
			    if("ad".equals(list.get(position).getContentType())){
			    	type = TYPE_1;
			    }else if("image".equals(list.get(position).getContentType())){
			    	type = TYPE_2;
			    }else if("video".equals(list.get(position).getContentType())){
			    	type = TYPE_3;
			    }else if("audio".equals(list.get(position).getContentType())){
			    	type = TYPE_4;
			    }else{
			    	type = TYPE_5;
			    	 }
				} catch (Exception e) {
					e.printStackTrace();
					type = TYPE_5;
				}
				return type;
			}
			
			@Override
			public int getViewTypeCount() {
				// Must equal the number of distinct values getItemViewType returns. ListView
				// passes getView only a convertView of the same type, which lets each case reuse
				// that view without checking its layout.
				return 5;
			}


			@SuppressLint("CutPasteId")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				int type = getItemViewType(position);
				switch (type) {
				case TYPE_1:
					if (convertView == null) {
						convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.adapter_shouye_1, null);
					}
					View view =BaseViewHolder.get(convertView, R.id.view);
					SimpleDraweeView iv_pic=BaseViewHolder.get(convertView, R.id.iv_pic);
					LinearLayout ll_lin1=BaseViewHolder.get(convertView, R.id.ll_lin1);
					// Ad rows show only a banner, sized by params and loaded whatever iswifi
					// holds.
					params(iv_pic);
					MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);
					if(states.equals("1")){
						ll_lin1.setBackgroundColor(Color.parseColor("#ffffff"));
					}else{
						ll_lin1.setBackgroundColor(Color.parseColor("#222222"));
					}
					break;
				case TYPE_2:
					if (convertView == null) {
						convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.adapter_shouye_2, null);
					}
					View shouye_view=BaseViewHolder.get(convertView, R.id.shouye_view);
					SimpleDraweeView iv_pic2=BaseViewHolder.get(convertView, R.id.iv_pic);
					TextView tv_content2=BaseViewHolder.get(convertView, R.id.tv_content);
					TextView tv_adress2=BaseViewHolder.get(convertView, R.id.tv_adress);
					TextView tv_time2=BaseViewHolder.get(convertView, R.id.tv_time);
					LinearLayout shouye_lin=BaseViewHolder.get(convertView, R.id.shouye_lin);
					LinearLayout ll_lin2=BaseViewHolder.get(convertView, R.id.ll_lin2);
					// Image rows use the first entry of the title image array, not the single
					// title image URL the other types use.
					if (iswifi.equals("1") || iswifi.equals("3")) {
						MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic2);
					}
					if(list.get(position).getTitleImageUrl()==null){
	                }else{
	                	if (iswifi.equals("1")) {
	                	}else if(iswifi.equals("3")){
	                	}
	                }
					tv_content2.setText(list.get(position).getContentTitle());
					tv_adress2.setText(list.get(position).getContentTagName());
					tv_time2.setText(list.get(position).getContentPublishTime());
					if(states.equals("1")){
						tv_content2.setTextColor(Color.parseColor("#373737"));
						tv_adress2.setTextColor(Color.parseColor("#5e5e5e"));
						tv_time2.setTextColor(Color.parseColor("#5e5e5e"));
					}else if(states.equals("2")){
						shouye_lin.setBackgroundColor(Color.parseColor("#222222"));
						ll_lin2.setBackgroundColor(Color.parseColor("#222222"));
						tv_content2.setTextColor(Color.parseColor("#A0A0A0"));
						tv_adress2.setTextColor(Color.parseColor("#A0A0A0"));
						tv_time2.setTextColor(Color.parseColor("#A0A0A0"));
					}
					break;
				case TYPE_3:
					if (convertView == null) {
						convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.adapter_shouye_3, null);
					}
					View shouye_view3=BaseViewHolder.get(convertView, R.id.shouye_view);
					SimpleDraweeView iv_pic3=BaseViewHolder.get(convertView, R.id.iv_pic);
					TextView tv_content3=BaseViewHolder.get(convertView, R.id.tv_content);
					TextView tv_adress3=BaseViewHolder.get(convertView, R.id.tv_adress);
					TextView tv_time3=BaseViewHolder.get(convertView, R.id.tv_time);
					LinearLayout shouye_lin3=BaseViewHolder.get(convertView, R.id.shouye_lin);
					LinearLayout ll_lin3=BaseViewHolder.get(convertView, R.id.ll_lin3);
					// Video rows size the picture with params and load it only when a URL exists
					// and iswifi is "1" or "3".
					params(iv_pic3);
					if(list.get(position).getTitleImageUrl()==null){
	                }else{
	                	if (iswifi.equals("1")) {
	                		MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
	                	}else if(iswifi.equals("3")){
	                		MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
	                	}
	                }
					tv_content3.setText(list.get(position).getContentTitle());
					tv_adress3.setText(list.get(position).getContentTagName());
					Drawable drawable= getResources().getDrawable(R.drawable.icon_jiedaodw);
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// set to its minimum size first; without bounds the icon would not appear.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_adress3.setCompoundDrawables(drawable,null,null,null); 
					tv_adress3.setCompoundDrawablePadding(10);
					tv_time3.setText(list.get(position).getContentPublishTime());
					if(states.equals("1")){
						tv_content3.setTextColor(Color.parseColor("#373737"));
						tv_adress3.setTextColor(Color.parseColor("#5e5e5e"));
						tv_time3.setTextColor(Color.parseColor("#5e5e5e"));
					}else if(states.equals("2")){
						shouye_lin3.setBackgroundColor(Color.parseColor("#222222"));
						ll_lin3.setBackgroundColor(Color.parseColor("#222222"));
						tv_content3.setTextColor(Color.parseColor("#A0A0A0"));
						tv_adress3.setTextColor(Color.parseColor("#A0A0A0"));
						tv_time3.setTextColor(Color.parseColor("#A0A0A0"));
					}
					break;
				case TYPE_4:
					if (convertView == null) {
						// Audio rows and the fallback type share home_shouye_list but stay
						// separate view types.
						convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.home_shouye_list, null);
					}
					LinearLayout ll_lin5=BaseViewHolder.get(convertView, R.id.ll_lin5);
					SimpleDraweeView iv_pic4=BaseViewHolder.get(convertView, R.id.iv_pic);
					TextView tv_content4=BaseViewHolder.get(convertView, R.id.tv_content);
					TextView tv_adress4=BaseViewHolder.get(convertView, R.id.tv_adress);
					TextView tv_time4=BaseViewHolder.get(convertView, R.id.tv_time);
					LinearLayout shouye_lin_1=BaseViewHolder.get(convertView, R.id.shouye_lin_1);
					if (iswifi.equals("1") || iswifi.equals("3")) {
						// Any exception from the image load is printed, and the row is still
						// filled with text.
						try {
							MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic4);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					tv_content4.setText(list.get(position).getContentTitle());
					tv_adress4.setText(list.get(position).getContentTagName());
					tv_time4.setText(list.get(position).getContentPublishTime());
					if(states.equals("1")){
						tv_content4.setTextColor(Color.parseColor("#373737"));
						tv_adress4.setTextColor(Color.parseColor("#5e5e5e"));
						tv_time4.setTextColor(Color.parseColor("#5e5e5e"));
					}else if(states.equals("2")){
						shouye_lin_1.setBackgroundColor(Color.parseColor("#222222"));
						ll_lin5.setBackgroundColor(Color.parseColor("#222222"));
						tv_content4.setTextColor(Color.parseColor("#A0A0A0"));
						tv_adress4.setTextColor(Color.parseColor("#A0A0A0"));
						tv_time4.setTextColor(Color.parseColor("#A0A0A0"));
					}
					break;
				case TYPE_5:
					if (convertView == null) {
						convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.home_shouye_list, null);
					}
					LinearLayout ll_lin4=BaseViewHolder.get(convertView, R.id.ll_lin5);
					SimpleDraweeView iv_pic5=BaseViewHolder.get(convertView, R.id.iv_pic);
					TextView tv_content5=BaseViewHolder.get(convertView, R.id.tv_content);
					TextView tv_adress5=BaseViewHolder.get(convertView, R.id.tv_adress);
					TextView tv_time5=BaseViewHolder.get(convertView, R.id.tv_time);
					LinearLayout shouye_lin_1_5=BaseViewHolder.get(convertView, R.id.shouye_lin_1);
					LinearLayout shouye_lin_5=BaseViewHolder.get(convertView, R.id.shouye_lin);
					if (iswifi.equals("1") || iswifi.equals("3")) {
						try {
							MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic5);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try {
						tv_content5.setText(list.get(position).getContentTitle());
						tv_adress5.setText(list.get(position).getContentTagName());
						tv_time5.setText(list.get(position).getContentPublishTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					if(states.equals("1")){
						tv_content5.setTextColor(Color.parseColor("#373737"));
						tv_adress5.setTextColor(Color.parseColor("#5E5E5E"));
						tv_time5.setTextColor(Color.parseColor("#5E5E5E"));
						Resources resources = getResources();
						Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
						shouye_lin_5.setBackgroundDrawable(btnDrawable);
					}else if(states.equals("2")){
						ll_lin4.setBackgroundColor(Color.parseColor("#222222"));
						tv_content5.setTextColor(Color.parseColor("#A0A0A0"));
						tv_adress5.setTextColor(Color.parseColor("#A0A0A0"));
						tv_time5.setTextColor(Color.parseColor("#A0A0A0"));
						
						Resources resources = getResources();
						Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
						shouye_lin_5.setBackgroundDrawable(btnDrawable);
						 // The matrix keeps each channel's scale and adds -80 to red, green and
						 // blue, leaving alpha alone; a channel at 200 becomes 120, and results
						 // below 0 clamp to 0.
						 int brightness = -80;
					     ColorMatrix matrix = new ColorMatrix();
					     matrix.set(new float[]       
					       {1, 0, 0, 0, brightness, 
					        0, 1, 0, 0, brightness, 
					        0, 0, 1, 0, brightness, 
					        0, 0, 0, 1, 0});
					     ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
					     iv_pic5.setColorFilter(cmcf);
						
					}
					break;
				}
				// Returns the recycled or newly inflated row; every type value from 0 to 4 has a
				// case, so convertView is never null here.
				return convertView;
			}



		
		}
}
