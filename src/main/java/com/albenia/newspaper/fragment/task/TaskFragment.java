/*
 * Loads the user's task progress from the server and marks each task row as done or still open.
 * getTask reads the stored user id and sends a GET tagged with what code 17. The handler reads
 * code and msg, the counts under result.today_task and result.beginer_task, and adv_task. It
 * compares each count with the text already in the matching num_*_2 view to choose either the
 * completed icon or a prompt, then writes the counts into the num_*_1 views. getTask runs from
 * onCreateView and again from onResume. onClick routes three of the prompts either to login or to
 * their own screen.
 */
package com.albenia.newspaper.fragment.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.detailactivity.ChannelManageActivity;
import com.albenia.newspaper.ui.mine.FeedbackActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.UserActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.sina.weibo.sdk.net.NetStateManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout ll_qd, ll_pl, ll_fx, ll_bd;

	private TextView num_qiandao_1, num_pinglun_1, num_fenxiang_1,
			num_wanshan_1, num_bangding_1, num_dingyue_1, num_fankui_1;
	private TextView num_qiandao_2, num_pinglun_2, num_fenxiang_2,
			num_wanshan_2, num_bangding_2, num_dingyue_2, num_fankui_2;
	private TextView tv_go_ws, tv_go_dy, tv_go_fk, tv_go_qd, tv_go_pl,
			tv_go_fx, tv_go_bd;

	private View task_view1, task_view2;

	private String uid;

	JSONObject obj, result_data, today_task, beginer_task;

	/**
	 * Holds values from the most recent reply, filled in the handler in the order its JSON keys
	 * are read.
	 */
	String msgs, code, today, qd, pl, fx, ws, bd, dy, adv_task;

	private String result;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = SaveUtils.getUserId(context);
		NetStateManager.isNetworkConnected(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_chendou_task, container, false);

		uid = SaveUtils.getUserId(context);

		// Must be read before initView, which picks the divider backgrounds from it.
		states = SaveUtils.getIsDay(context);

		initView(view);
		getTask();

		return view;
	}

	private void initView(View view) {
		// 标记
		tv_go_ws = (TextView) view.findViewById(R.id.tv_go_ws);
		tv_go_dy = (TextView) view.findViewById(R.id.tv_go_dy);
		tv_go_fk = (TextView) view.findViewById(R.id.tv_go_fk);

		tv_go_qd = (TextView) view.findViewById(R.id.tv_go_qd);
		tv_go_pl = (TextView) view.findViewById(R.id.tv_go_pl);
		tv_go_fx = (TextView) view.findViewById(R.id.tv_go_fx);
		tv_go_bd = (TextView) view.findViewById(R.id.tv_go_bd);

		ll_qd = (LinearLayout) view.findViewById(R.id.ll_qd);
		ll_pl = (LinearLayout) view.findViewById(R.id.ll_pl);
		ll_fx = (LinearLayout) view.findViewById(R.id.ll_fx);
		ll_bd = (LinearLayout) view.findViewById(R.id.ll_bd);

		task_view1 = view.findViewById(R.id.task_view1);
		task_view2 = view.findViewById(R.id.task_view2);

		num_qiandao_1 = (TextView) view.findViewById(R.id.num_qiandao_1);
		num_pinglun_1 = (TextView) view.findViewById(R.id.num_pinglun_1);
		num_fenxiang_1 = (TextView) view.findViewById(R.id.num_fenxiang_1);
		num_wanshan_1 = (TextView) view.findViewById(R.id.num_wanshan_1);
		num_bangding_1 = (TextView) view.findViewById(R.id.num_bangding_1);
		num_dingyue_1 = (TextView) view.findViewById(R.id.num_dingyue_1);
		num_fankui_1 = (TextView) view.findViewById(R.id.num_fankui_1);

		// 标记TextView
		num_qiandao_2 = (TextView) view.findViewById(R.id.num_qiandao_2);
		num_pinglun_2 = (TextView) view.findViewById(R.id.num_pinglun_2);
		num_fenxiang_2 = (TextView) view.findViewById(R.id.num_fenxiang_2);
		num_wanshan_2 = (TextView) view.findViewById(R.id.num_wanshan_2);
		num_bangding_2 = (TextView) view.findViewById(R.id.num_bangding_2);
		num_dingyue_2 = (TextView) view.findViewById(R.id.num_dingyue_2);
		num_fankui_2 = (TextView) view.findViewById(R.id.num_fankui_2);

		tv_go_ws.setOnClickListener(this);
		tv_go_dy.setOnClickListener(this);
		tv_go_fk.setOnClickListener(this);

		// "1" and "2" choose between the two fixed colours; any other value leaves the layout's
		// own background.
		if (states.equals("1")) {
			task_view1.setBackgroundColor(Color.parseColor("#FBFAF9"));
			task_view2.setBackgroundColor(Color.parseColor("#FBFAF9"));
		} else if (states.equals("2")) {
			task_view1.setBackgroundColor(Color.parseColor("#181818"));
			task_view2.setBackgroundColor(Color.parseColor("#181818"));
		}

	}

	/**
	 * Each button opens LoginActivity while MyUtils.HasString(uid) is false, otherwise its own
	 * screen. uid is read in onCreate, onCreateView and getTask.
	 */
	@Override
	public void onClick(View v) {
		// A single Intent is shared by all branches, and each case only sets its target class.
		Intent i = new Intent();
		switch (v.getId()) {
		// 标记-去完善
		case R.id.tv_go_ws:
			if (!MyUtils.HasString(uid)) {
				i.setClass(getActivity(), LoginActivity.class);
			} else {
				i.setClass(getActivity(), UserActivity.class);
			}
			startActivity(i);
			break;
		// 标记-去订阅
		case R.id.tv_go_dy:
			if (!MyUtils.HasString(uid)) {
				i.setClass(getActivity(), LoginActivity.class);
			} else {
				i.setClass(getActivity(), ChannelManageActivity.class);
			}
			startActivity(i);
			break;
		// 标记-去反馈
		case R.id.tv_go_fk:
			if (!MyUtils.HasString(uid)) {
				i.setClass(getActivity(), LoginActivity.class);
			} else {
				i.setClass(getActivity(), FeedbackActivity.class);
			}
			startActivity(i);
			break;

		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 取出消息
			result = (String) msg.obj;
			System.out.println("晨豆任务----" + result);
			try {
				// If parsing fails, obj keeps the previous reply's object; handling stops only
				// when arg1 is 1, and the failure branch does not read obj.
				obj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				if (msg.arg1 == 1) {
					return;
				}
			}
			switch (msg.what) {
			case 17:
				// 判断是否成功 1是成功

				if (msg.arg1 == 1) {
					// 成功
					code = null;
					// code is reset so the catch below can tell whether parsing failed before or
					// after the code field was read.
					try {
						code = obj.getString("code");
						msgs = obj.getString("msg");
						result_data = obj.getJSONObject("result");
						today = result_data.getString("today");
						today_task = result_data.getJSONObject("today_task");
						qd = today_task.getString("19");
						pl = today_task.getString("4");
						fx = today_task.getString("10");
						beginer_task = result_data
								.getJSONObject("beginer_task");
						ws = beginer_task.getString("100");
						bd = beginer_task.getString("17");
						dy = beginer_task.getString("18");
						adv_task = result_data.getString("adv_task");
					} catch (JSONException e2) {
						e2.printStackTrace();
						// Stops when code was never read or was "200" but a later field was
						// missing. For example, {"code":"401","msg":"x"} with no "result" throws
						// after code and msgs are set, so execution falls through to the else
						// branch and shows the toast "x".
						if (code == null || code.equals("200")) {
							return;
						}
					}
					// A task counts as done when the server value equals the text already shown in
					// its num_*_2 view. For example, qd "3" against num_qiandao_2 showing "3"
					// clears tv_go_qd and sets icon_complete; otherwise only the text changes to
					// the prompt.
					if (code.equals("200")) {
						if (qd.equals(num_qiandao_2.getText().toString())) {
							tv_go_qd.setText("");
							tv_go_qd.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_qd.setText("未完成");
						}
						if (pl.equals(num_pinglun_2.getText().toString())) {
							tv_go_pl.setText("");
							tv_go_pl.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_pl.setText("未完成");
						}
						if (fx.equals(num_fenxiang_2.getText().toString())) {
							tv_go_fx.setText("");
							tv_go_fx.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_fx.setText("未完成");
						}
						if (bd.equals(num_bangding_2.getText().toString())) {
							tv_go_bd.setText("");
							tv_go_bd.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_bd.setText("未完成");
						}

						// For the three prompts that have click listeners, a completed task is
						// also made unclickable, so onClick is not reached for it. An open task
						// becomes clickable again with the red_border background.
						if (ws.equals(num_wanshan_2.getText().toString())) {
							tv_go_ws.setClickable(false);
							tv_go_ws.setText("");
							tv_go_ws.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_ws.setClickable(true);
							tv_go_ws.setText("去完善");
							tv_go_ws.setBackgroundResource(R.drawable.red_border);
						}
						if (bd.equals(num_bangding_2.getText().toString())) {
							tv_go_bd.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_bd.setText("未完成");
						}

						if (dy.equals(num_dingyue_2.getText().toString())) {
							tv_go_dy.setClickable(false);
							tv_go_dy.setText("");
							tv_go_dy.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_dy.setText("去订阅");
							tv_go_dy.setClickable(true);
							tv_go_dy.setBackgroundResource(R.drawable.red_border);
						}

						if (adv_task.equals(num_fankui_2.getText().toString())) {
							tv_go_fk.setClickable(false);
							tv_go_fk.setText("");
							tv_go_fk.setBackgroundResource(R.drawable.icon_complete);
						} else {
							tv_go_fk.setText("去反馈");
							tv_go_fk.setClickable(true);
							tv_go_fk.setBackgroundResource(R.drawable.red_border);
						}

						// The counts are written only after all the comparisons. The comparisons
						// read the num_*_2 views, so writing the num_*_1 views does not affect
						// them.
						num_qiandao_1.setText(qd);
						num_pinglun_1.setText(pl);
						num_fenxiang_1.setText(fx);
						num_wanshan_1.setText(ws);
						num_bangding_1.setText(bd);
						num_dingyue_1.setText(dy);
						num_fankui_1.setText(adv_task);
					} else {
						// Shows the server's own msg text for any code other than "200".
						MyUtils.ShowToast(context, msgs);
					}
				} else {
					// 失败
					Log.i("TEST","result-==-=->" + msg.arg2);
					// The failure branch reads only msg.arg2, which is logged and compared against
					// 400; both branches show the same toast.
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
	 * 晨豆任务
	 */
	public void getTask() {
		// The id is re-read on each request, so a login between resumes is reflected both in this
		// URL and in the uid that onClick checks.
		uid = SaveUtils.getUserId(context);
		String url = HttpUrls.NEW_CHENDOU_RENWU + "?user_id=" + uid;
		Log.i("TEST","晨豆任务url-==-=->" + url);
		int eventCode = 0;
		// The 17 comes back as msg.what and selects the only case the handler handles.
		VolleyUtils.SendHttp_Get(eventCode, url, mQueue, handler, 17);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreateView in the fragment lifecycle, so the first display sends the
		// request twice. Each reply rewrites the same views, and returning from a task screen
		// refreshes the marks.
		getTask();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
