/*
 * Fetches a list of detail entries for the stored user over HTTP and shows them in a MyListView.
 * onCreateView reads the user id, sets up the list and calls getSign, which sends a GET tagged
 * with what code 17; the handler parses the reply and, on code "200", refills list_task through
 * JsonPara.getTask and attaches a new DetailedAdapter built with states. A failed request shows a
 * toast instead.
 */
package com.albenia.newspaper.fragment.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.DetailedAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.TaskDetailed_bean;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.sina.weibo.sdk.net.NetStateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedFragment extends BaseFragment {

	JSONObject obj;

	private MyListView chendou_list;



	private String UserId;

	private String uid;

	/**
	 * Each successful reply replaces the entries of an earlier one.
	 */
	List<TaskDetailed_bean> list_task = new ArrayList<TaskDetailed_bean>();


	String code, msgs;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = SaveUtils.getUserId(context);

		NetStateManager.isNetworkConnected(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_chendou_detailed, container,
				false);

		uid = SaveUtils.getUserId(context);
		UserId = SaveUtils.getUserId(context);
		initView(view);
		getSign();

		return view;
	}

	private void initView(View view) {
		chendou_list = (MyListView) view.findViewById(R.id.chendou_list);
		chendou_list.setDividerHeight(2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 取出消息
			String result = (String) msg.obj;
			try {
				// A reply that is not JSON stops handling only when arg1 is 1; otherwise the
				// failure branch below still runs, since it reads only arg2.
				obj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				obj = null;
				if (msg.arg1 == 1) {
					return;
				}
			}
			switch (msg.what) {
			case 17:
				// 判断是否成功 1是成功

				if (msg.arg1 == 1) {
					// 成功
					try {
						code = obj.getString("code");
						msgs = obj.getString("msg");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					// Only a "200" code refreshes the list, and the old entries are cleared first
					// so a repeated reply does not append duplicates.
					if (code.equals("200")) {
						list_task.clear();
						list_task.addAll(JsonPara.getTask(result));
						
						// A new adapter is built on every successful reply rather than updating
						// the existing one.
						chendou_list.setAdapter(new DetailedAdapter(context,
								list_task, states));
					}
				} else {
					// 失败
					Log.i("TEST2","result-==-=->" + result);
					Log.i("TEST","result-==-=->" + msg.arg2);
					if(msg.arg2 == 400){
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}else{
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				break;

			default:
				break;
			}
		}

	};

	/*
	 * 晨豆明细
	 */
	public void getSign() {

		// Uses UserId as read in onCreateView; type=3 is fixed for every request.
		String url = HttpUrls.NEW_CHENDOU_DETALIED + "?user_id=" + UserId
				+ "&type=3";
		Log.i("TEST", "明细url-==-=->" + url);
		int eventCode = 0;
		// The 17 passed here comes back as msg.what, which is the only case the handler's switch
		// acts on.
		VolleyUtils.SendHttp_Get(eventCode, url, mQueue, handler, 17);


	}


}
