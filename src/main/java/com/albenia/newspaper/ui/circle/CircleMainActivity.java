/*
 * Shows the paged topic list of one circle, with pull-to-refresh and load-more. init reads the
 * circle name and id from the intent and builds the handler and list. Each refresh or load-more
 * request is sent to mPullToRefreshHandler as a REFRESH_START or MORE_START message.
 * obtainNetDataList fetches a page through CircleApi and posts the topics back under the same
 * signId. refreshComplete replaces the list and loadMoreComplete appends to it. The static
 * dataSource is also written by CircleTopicDetailActivity when it pauses, so onRestart re-notifies
 * the adapter, and a successful create-topic result starts a fresh refresh.
 */
package com.albenia.newspaper.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.circle.CircleMainAdapter;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.albenia.newspaper.ui.base.TBufferAndRefreshActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleMainActivity extends TBufferAndRefreshActivity {
	/**
	 * Defaults used when the intent has no "intent_circle_name" or "intent_circle_id" extra.
	 */
	String circleTitle = "圈子";
	String circleId = "1";
	private final static int REQUEST_CODE_CREATE_TOPIC = 51;
	private static final String TAG = CircleMainActivity.class.getSimpleName();
	/**
	 * Static so that CircleTopicDetailActivity.onPause can write an updated topic back at the
	 * clicked position. Each init creates a new list, and onDestroy empties it.
	 */
	protected static List<Object> dataSource;
	CircleMainAdapter circleMainAdapter;
	private TopicsResponse response;

	@Override
	public void init() {
		Intent intent = getIntent();
		if(intent.hasExtra("intent_circle_name")){
			circleTitle = intent.getStringExtra("intent_circle_name");
		}
		if(intent.hasExtra("intent_circle_id")){
			circleId = intent.getStringExtra("intent_circle_id");
		}
		// The title joins the circle name and the street of NewsManager's current division with
		// "——", for example "圈子——" followed by the street.
		setTitle(circleTitle+"——"+NewsManager.get().getDivison().getStreet());
		displayHomeAsUpDirctor();
		// The handler must exist before initData and the listeners set in initEvent send messages
		// to it.
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		dataSource = new ArrayList<Object>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_main);
	}

	@Override
	public void initView() {
		listViewMore = (NewListViewMore) findViewById(R.id.comment_listview);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.comment_refreshlayout);
		initEvent();
	}

	@Override
	public void initData() {
		showLoading();
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
	}

	private void initEvent() {
		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TopicEntity topicEntity = (TopicEntity) parent.getAdapter().getItem(position);
				// TAG is the simple class name "CircleMainActivity"; the detail screen matches
				// that flag and puts the edited topic back into dataSource at this position.
				UIManager.toCircleTopicDetailUI(context, topicEntity,position,TAG);
			}
		});
		pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}
		});
		listViewMore.setOnRefreshListener(new NewListViewMore.OnRefreshListener() {
			@Override
			public void onRefreshMore() {
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void obtainNetDataList(PageEntity page, final int signId) {
		CircleApi.getTopicsList(context, page, circleId, new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				// If the reply holds no response, an empty list is still posted, so the handler
				// gets a message on every success.
				response = message.getItems(TopicsResponse.class);
				List<TopicEntity> obj = new ArrayList<TopicEntity>();
				if(response != null){
					obj = (List) response.getItems();
				}
				// The message keeps the caller's signId as its what value and carries the topic
				// list as its obj.
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}
			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				// The reload view appears only when signId equals REFRESH_END's id. On every
				// failure the footer gets state 8 and the pull spinner stops, so neither stays in
				// loading.
				if (signId == RefreshWhat.REFRESH_END.getId()) {
					showReload();
				}
				listViewMore.onMoreRefreshComplete(8);// 防止一直显示在loading状态
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	@Override
	public void refreshComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		// An empty result shows the "no topics yet" hint instead of the content.
		if(obj.size() > 0){
			showMainContent();
		}else{
			showTipMessage("暂无话题,你可以发表新话题！");
		}
		dataSource.clear();
		dataSource.addAll(obj);
		
		// Each refresh builds a new adapter over the same dataSource list.
		circleMainAdapter = new CircleMainAdapter(context, dataSource,false);
		listViewMore.setAdapter(circleMainAdapter);
		
		// The footer state follows the result size. With 12 topics, dataSource.size() is 12, which
		// is under 20, so the state is 6; with 20 or more it is 5.
		pullRefreshLayout.setRefreshing(false);
		// 每次返回的数据小于条目时就不再刷新、
		if (dataSource.size() < 20) {
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	@Override
	public void loadMoreComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		dataSource.addAll(obj);
		// circleMainAdapter is first created by refreshComplete, so a refresh has to finish before
		// a load-more result arrives.
		circleMainAdapter.notifyDataSetChanged();

		// Only this page's size is checked, not the total. With 40 topics shown, a page of 7 gives
		// the "no more" toast and state 6, while a full page of 20 gives state 5.
		if (obj.size() < 20) {
			ToastUtil.show(context, "没有更多了");
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The adapter is null until the first refreshComplete. Re-notifying picks up topics the
		// detail screen replaced while this screen was stopped.
		if(circleMainAdapter!=null){
			circleMainAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dataSource!=null){
			dataSource.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Only a successful return from the create-topic screen (request code 51) starts a
			// refresh.
			if(requestCode == REQUEST_CODE_CREATE_TOPIC){
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_circle_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;
         switch(item.getItemId()){
        	 case  R.id.action_send://发表话题
        		 // A non-empty login user id counts as logged in; without one the login screen
        		 // opens instead of topic creation.
        		 if(!StringUtil.isEmpty(NewsManager.get().getLoginUserId())){
     				UIManager.toCreateTopicUI(context,circleId,REQUEST_CODE_CREATE_TOPIC);
     			}else{
     				UIManager.toLoginUI(context);
     			}
        		 break;
        	default:
        		 // Other items, such as home/up, go to the superclass, and its return value is
        		 // passed on.
        		 handle = super.onOptionsItemSelected(item);
        }
        return handle;
	}

}
