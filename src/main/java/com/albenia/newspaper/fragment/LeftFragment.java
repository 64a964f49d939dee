/*
 * Drives a side panel that combines a search box with a recent-search history list, a
 * server-loaded list of link entries, and three fixed shortcut rows. Search history lives in a Set
 * taken first from the application object, then from SaveUtils, else a new LinkedHashSet. list_his
 * is a copy of that set, rebuilt after each change, and it is what HistoryAdapter shows. getList
 * sends a GET whose reply arrives on handler, which refills left_list and refreshes LeftAdapter. A
 * receiver for the "change_Theme" action recolours the panel, and onDestroy writes the history set
 * back to both stores before unregistering that receiver.
 */
package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.His_Zi_Bean;
import com.albenia.newspaper.bean.Left_bean;
import com.albenia.newspaper.ui.mine.FeedbackActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.NewsBaoliaoActivity;
import com.albenia.newspaper.detailactivity.SearchActivity;
import com.albenia.newspaper.detailactivity.SubjectHomeActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LeftFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout left_all;
	private LinearLayout lin_feedback;
	private LinearLayout lin_newsbroke;
	private LinearLayout lin_zhuanti;
	private TextView tv_feedback;
	private TextView tv_newsbroke;
	private TextView tv_zhuanti;
	private View left_view;

	private TextView ls_ss,tv_clear;
	/**
	 * Read only in handler branch 17: when it is 0, list_new is cleared before the parsed items
	 * are appended.
	 */
	int page=0;
	// 搜索框
	private EditText edit_search;
	private ListView lv_cebian;
	Receiver receiver;
	/**
	 * Stored state string from SaveUtils.getIsDay; onResume and the receiver act only on "1" and
	 * "2", while LeftAdapter treats any value other than "1" like "2".
	 */
	private String states;
	private String token,uid;
	/**
	 * Last URL built for a login-required menu entry, with uid and token appended.
	 */
	private String str;

	/**
	 * The same list object is handed to HistoryAdapter, so it is cleared and refilled in place
	 * rather than reassigned; replacing it would leave the adapter showing the old list.
	 */
	private List<String> list_his = new LinkedList<String>();
	ListView lv_his;
	private HistoryAdapter adapter_his;
	/**
	 * Holds the history terms; because it is a Set, a term searched twice is kept once. When it is
	 * created here as a LinkedHashSet, iteration follows insertion order.
	 */
	Set<String> set_seach;
	List<His_Zi_Bean> list_new = new ArrayList<His_Zi_Bean>();
	/**
	 * Shared by reference with every LeftAdapter built over it, so refilling it and calling
	 * notifyDataSetChanged updates the visible menu.
	 */
	private List<Left_bean> left_list = new ArrayList<Left_bean>();
	private LeftAdapter left_adapter;
	private LinearLayout ll_his;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Login values and state are read here and read again in onCreateView and onResume, so
		// each showing of the view uses the latest stored values.
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		states=SaveUtils.getIsDay(context);
		// setReceive returns early once a receiver exists, so the repeat call in onCreateView does
		// not register a second one.
		setReceive();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_left, null);
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		states=SaveUtils.getIsDay(context);
		setReceive();
		initView(view);
		// Runs after initView so that left_adapter already exists when handler processes the
		// reply.
		getList();
 		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// History controls are re-shown only when there is at least one term; with an empty list
		// they keep whatever visibility they already had.
		if(list_his.size()!=0){
			lv_his.setVisibility(View.VISIBLE);
			tv_clear.setVisibility(View.VISIBLE);
			ls_ss.setVisibility(View.VISIBLE);
			ll_his.setVisibility(View.VISIBLE);
			adapter_his.notifyDataSetChanged();
		}
		
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		states = SaveUtils.getIsDay(context);
		// State "1" gives dark grey text on a light background, "2" light grey text on a dark one;
		// any other value leaves the colours untouched.
		if ("1".equals(states)) {
			ls_ss.setTextColor(Color.parseColor("#444444"));
			tv_feedback.setTextColor(Color.parseColor("#444444"));
			tv_newsbroke.setTextColor(Color.parseColor("#444444"));
			tv_zhuanti.setTextColor(Color.parseColor("#444444"));
			left_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		} else if ("2".equals(states)) {
			left_view.setBackgroundColor(Color.parseColor("#545454"));
			ls_ss.setTextColor(Color.parseColor("#a0a0a0"));
			tv_feedback.setTextColor(Color.parseColor("#a0a0a0"));
			tv_newsbroke.setTextColor(Color.parseColor("#a0a0a0"));
			tv_zhuanti.setTextColor(Color.parseColor("#a0a0a0"));
		}
	}

	@SuppressLint("NewApi")
	public void initView(View view) {
		left_all = (LinearLayout) view.findViewById(R.id.left_all);
		lin_feedback = (LinearLayout) view.findViewById(R.id.lin_feedback);
		left_view = view.findViewById(R.id.left_view);
		lin_newsbroke = (LinearLayout) view.findViewById(R.id.lin_newsbroke);
		lin_zhuanti = (LinearLayout) view.findViewById(R.id.lin_zhuanti);
		tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
		tv_newsbroke = (TextView) view.findViewById(R.id.tv_newsbroke);
		tv_zhuanti = (TextView) view.findViewById(R.id.tv_zhuanti);
		lin_feedback.setOnClickListener(this);
		lin_newsbroke.setOnClickListener(this);
		lin_zhuanti.setOnClickListener(this);
		ls_ss=(TextView)view.findViewById(R.id.ls_ss);
		edit_search = (EditText) view.findViewById(R.id.edit_search);
		lv_his = (ListView) view.findViewById(R.id.lv_his);
		ll_his = (LinearLayout) view.findViewById(R.id.ll_his);
		tv_clear = (TextView) view.findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		// 搜索记录的设置
		if (MyApplication.getInstance().GetSearch() != null) {
			set_seach = MyApplication.getInstance().GetSearch();
		} else if (SaveUtils.getset(getActivity()) != null) {
			set_seach = SaveUtils.getset(getActivity());
		} else {
			set_seach = new LinkedHashSet<String>();
		}
 
		// Cleared first so that rebuilding the view does not append the terms a second time.
		list_his.clear();
		for (String str : set_seach) {
			list_his.add(str);
		}
		if(list_his.size()!=0){
			tv_clear.setVisibility(View.VISIBLE);
			ls_ss.setVisibility(View.VISIBLE);
		}
		// The history panel is visible only while the field has focus; the header and the clear
		// button appear only when there is at least one term.
		edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ll_his.setVisibility(View.VISIBLE);
					lv_his.setVisibility(View.VISIBLE);
					if(list_his.size()!= 0){
						tv_clear.setVisibility(View.VISIBLE);
						ls_ss.setVisibility(View.VISIBLE);
					}else{
						tv_clear.setVisibility(View.GONE);
						ls_ss.setVisibility(View.GONE);
					}
				} else {
					lv_his.setVisibility(View.GONE);
					tv_clear.setVisibility(View.GONE);
					ll_his.setVisibility(View.GONE);
					ls_ss.setVisibility(View.GONE);
				}
			}
		});

		
		lv_cebian=(ListView)view.findViewById(R.id.lv_cebian);
		lv_cebian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Status "1" needs a signed-in user: with no uid the login screen opens, otherwise
				// uid and token are appended, using "&" if the URL already has a query, e.g.
				// "p?x=1" with uid 7 and token t becomes "p?x=1&uid=7&lid=t", and "?" if not, e.g.
				// "p?uid=7&lid=t". Status "0" opens the URL unchanged, and any other status does
				// nothing.
				String url=left_list.get(position).getUrl();
				 if (left_list.get(position).getLoginStatus().equals("1")) {
					 if (!MyUtils.HasString(uid)) {
						 startActivity(new Intent(getActivity(), LoginActivity.class));
					 }
					 else {
							if(url.contains("?")){
								str=url+"&uid="+uid+"&lid="+token;
								Intent intent=new Intent(getActivity(),IterActivity.class);
								intent.putExtra("url", str);
								startActivity(intent);
							}else{
								str=url+"?uid="+uid+"&lid="+token;
								Intent intent=new Intent(getActivity(),IterActivity.class);
								intent.putExtra("url", str);
								startActivity(intent);
							}
							
						}
				}
				 else if(left_list.get(position).getLoginStatus().equals("0")){
					 Intent intent=new Intent(getActivity(),IterActivity.class);
  						intent.putExtra("url", url);
  						startActivity(intent);
				 }
				
			}
		});
		
		
		// The adapter copies states when it is built, so a later state change only shows after a
		// new adapter is set, as the receiver does.
		left_adapter=new LeftAdapter(left_list,states);
		lv_cebian.setAdapter(left_adapter);
		if(left_list.size()>0){
			
		}
		// Re-enables touch focus and the cursor, which the search and history handlers turn off
		// after starting a search.
		edit_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_search.setFocusableInTouchMode(true);
				edit_search.setCursorVisible(true);
			}
		});

		adapter_his = new HistoryAdapter(list_his);
		lv_his.setAdapter(adapter_his);
		lv_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped term is passed to SearchActivity under the "edit_search" extra; the
				// history set is left unchanged, so the term keeps its position.
				edit_search.setText(list_his.get(position));
				edit_search.setFocusable(false);
				edit_search.setFocusableInTouchMode(false);
				edit_search.setCursorVisible(false);
				Intent intent = new Intent();
				intent.putExtra("edit_search", list_his.get(position));
				intent.setClass(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
		edit_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// 回车键抬起时执行搜索
				if (keyCode == KeyEvent.KEYCODE_ENTER && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Empty input shows a toast and stores nothing.
					if (MyUtils.HasString(edit_search.getText().toString()) == false) {
						MyUtils.ShowToast(getActivity(), "请输入搜索内容");
					} else {
						Intent intent = new Intent();
						// 把每次eidt的值 存到Set中去
						set_seach.add(edit_search.getText().toString());
						list_his.clear();
						for (String str : set_seach) {
							list_his.add(str);
						}
						adapter_his.notifyDataSetChanged();
						edit_search.setFocusable(false);
						edit_search.setFocusableInTouchMode(false);
						edit_search.setCursorVisible(false);
						InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm2.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
						// The text is read here, before the field is cleared below; swapping these
						// steps would send an empty search.
						intent.putExtra("edit_search", edit_search.getText().toString());
						intent.setClass(getActivity(), SearchActivity.class);
						startActivity(intent);
						edit_search.setText("");
					}
				}
				// Returning false lets the EditText go on handling the key event itself.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_clear:
			// 清除搜索记录
			SaveUtils.getClearset(getActivity());
			set_seach.clear();
			list_his.clear();
			ls_ss.setVisibility(View.GONE);
			tv_clear.setVisibility(View.GONE);
			edit_search.setText("");
			adapter_his.notifyDataSetChanged();
			edit_search.setFocusableInTouchMode(false);
			edit_search.setCursorVisible(false);
			break;
		case R.id.lin_zhuanti:
			Intent intentz = new Intent();
			intentz.setClass(getActivity(), SubjectHomeActivity.class);
			startActivity(intentz);
			break;
		case R.id.lin_feedback:
			// Uses the uid read in onCreate, onCreateView or onResume; without one the login
			// screen opens instead of the target screen.
			if (!MyUtils.HasString(uid)) {
				intent.setClass(getActivity(), LoginActivity.class);
			} else {
				intent.setClass(getActivity(), FeedbackActivity.class);
			}
			startActivity(intent);
			
			break;
		case R.id.lin_newsbroke:
			if (!MyUtils.HasString(uid)) {
				intent.setClass(getActivity(), LoginActivity.class);
			} else {
				intent.setClass(getActivity(), NewsBaoliaoActivity.class);
			}
			startActivity(intent);
			
			break;
		default:
			break;
		}

	}
	public void getList() {
		String url = HttpUrls.LIST_URL;
		
		Log.i("TEST","我的信息url-==-=->"+url);
		// The reply is delivered to handler with what code 19, which selects the menu branch
		// there.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url,mQueue,handler,19);
	}	
	
	/**
	 * Created without a Looper argument, so messages run on the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				// For branch 17, arg1 equal to 1 means the result is parsed; otherwise arg2 equal
				// to 400 picks one toast, and any other value picks the general one.
				if (msg.arg1 == 1) {
						if (page == 0) {
							list_new.clear();
						}
						list_new.addAll(JsonPara.getHis(result));
						for(int i=0;i<list_new.size();i++){
							Log.i("TEST",list_new.get(i).getContentTitle());
						}
				} else {
					Log.i("TEST","result-==-=->"+result);
					Log.i("TEST","result-==-=->"+msg.arg2);
					if(msg.arg2==400){
						MyUtils.ShowToast(getActivity(),"无内容，请重新填写关键词");
					}else{
						MyUtils.ShowToast(getActivity(),"网络繁忙，请稍后再试");
					}
				}
				break;
			case 19:
				if (result != null && !result.equals("")) {
					// Menu entries replace the contents of the shared list. A null or empty response
					// leaves the list as it was.
					left_list.clear();
					left_list.addAll(JsonPara.getLeft(result));
				
					for(int i=0;i<=left_list.size();i++){
					}
					left_adapter.notifyDataSetChanged();
				}

				break;
		
			default:
				break;
			}
		}
	};
	
	public class LeftAdapter extends BaseAdapter {
	 
		private List<Left_bean> list;
		private String states;

		public LeftAdapter(List<Left_bean> left_list,String states) {
			this.list = left_list;
			this.states=states;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, but their child views are looked up again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_left, null);
			}
			SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.left_image);
			TextView tv_pic = (TextView) convertView.findViewById(R.id.left_text);
			Log.i("TEST", list.get(position).getTitle()+"------list.get(position).getItemTitle()");
			MyUtils.setImage(list.get(position).getIconUrl(), iv_pic);
			tv_pic.setText(list.get(position).getTitle());
			Log.i("TEST", states+"----------states");
			// Any state other than "1" gets the light grey text.
			if(states.equals("1")){
				tv_pic.setTextColor(Color.parseColor("#444444"));
			}else{
				tv_pic.setTextColor(Color.parseColor("#a0a0a0"));
				
			}
			return convertView;
		}
	}
	
	/**
	 * Registers at most one receiver for this fragment, because it returns early once one exists.
	 */
	public void setReceive() {
		if (receiver != null) {
			return;
		}
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		context.registerReceiver(receiver, intentFilter);
	}

	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts whose "guangbo" extra is one of the two excluded values are ignored; all
			// others reread the state and repaint.
			if(!intent.getStringExtra("guangbo").equals("denglutuichu")&&!intent.getStringExtra("guangbo").equals("login")){
				states = SaveUtils.getIsDay(context);
				// 根据SharePrefernce的属性值判断当前主题，设置不同的主题
				if ("1".equals(states) ) {
					left_all.setBackgroundColor(Color.parseColor("#ffffff"));
				} else if ("2".equals(states)) {
					left_all.setBackgroundColor(Color.parseColor("#222222"));
				}
				// A new adapter is needed because LeftAdapter keeps the states value it was built
				// with.
				left_adapter=new LeftAdapter(left_list, states);
				lv_cebian.setAdapter(left_adapter);
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saved to both stores that initView consults, in the same order it reads them.
		MyApplication.getInstance().SaveSearch(set_seach);
		SaveUtils.SaveSearch(getActivity(), set_seach);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch keeps that from escaping onDestroy.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 历史搜索的数据源
	 */
	class HistoryAdapter extends BaseAdapter {
		List<String> list;

		public HistoryAdapter(List<String> list_nsr) {
			this.list = list_nsr;
		}

		@Override
		public int getCount() {
			// Caps the list at 10 rows, showing the first ten terms of list_his in set iteration
			// order; e.g. 12 terms show 10 rows.
			return list.size() < 10 ? list.size() : 10;
		}

		@Override
		public Object getItem(int position) {
			// Clicks read terms from list_his by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating with the parent and false applies the row's layout parameters without
				// attaching it twice.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_searchhis, parent, false);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(list.get(position));
			return convertView;
		}
	}

}
