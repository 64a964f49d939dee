/*
 * Shows community topics with pull-to-refresh and load-more, and opens the topic composer. Refresh
 * and load-more requests are sent as RefreshWhat messages to mPullToRefreshHandler.
 * obtainNetDataList fetches a page and posts its items back under the given signId.
 * refreshComplete replaces the contents of the static dataSource, and loadMoreComplete appends to
 * it. A batch of fewer than 20 items is treated as the last one.
 */
package com.albenia.newspaper.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CommunityRadioListAdapter;
import com.albenia.newspaper.apis.NewsApi;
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

public class CommunityRadioActivity extends TBufferAndRefreshActivity {
	
	private static final String TAG = CommunityRadioActivity.class.getSimpleName();
	
	private CommunityRadioListAdapter communityRadioListAdapter;
	
	/**
	 * Static, so it outlives the activity instance; init gives it a new list and onDestroy empties
	 * it.
	 */
	public static List<Object> dataSource;

	private TopicsResponse response;
	
	/**
	 * Request code for the composer; onActivityResult reloads the list only for this code.
	 */
	private static final int REQUEST_CODE_CREATE_TOPIC	= 0x00000033;

	@Override
	public void init() {
		setTitle("社区吐槽——"+ NewsManager.get().getDivison().getStreet());
		displayHomeAsUpDirctor();
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		dataSource = new ArrayList<Object>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_community_radio_list);
	}

	@Override
	public void initView() {
		listViewMore = (NewListViewMore) findViewById(R.id.comment_listview);
		pullRefreshLayout = (PullRefreshLayout)findViewById(R.id.comment_refreshlayout);
		initEvent();
	}

	@Override
	public void initData() {
		showLoading();
		// The first load shows the loading view and then runs a refresh.
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
	}

	private void initEvent() {

		/**吐槽单条点击事件*/
		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked item is cast to TopicEntity; its position and TAG are passed on to
				// the detail screen.
				TopicEntity topicEntity= (TopicEntity) parent.getAdapter().getItem(position);
				UIManager.toCommunityRoastDetailUI(context, topicEntity,position,TAG);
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
	public void obtainNetDataList(PageEntity page, final int signId) {
		this.page = page;
		NewsApi.communityTopics(context, page,new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				response = message.getItems(TopicsResponse.class);
				List<TopicEntity> obj = new ArrayList<TopicEntity>();
				if (response != null) {
					// A null response leaves an empty list, so the handler is still sent a message
					// and the refresh cycle still ends.
					obj = (List) response.getItems();
				}
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				// The reload view appears only when signId is REFRESH_END; for other signIds the
				// failure just stops the footer and the spinner.
				if (signId == RefreshWhat.REFRESH_END.getId()) {
					showReload();
				}
				listViewMore.onMoreRefreshComplete(View.GONE);
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void refreshComplete(List<?> ob) {
		List<Object> obj  = (List<Object>) ob;
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		// An empty result shows the tip message in place of the list.
		if(obj.size()>0){
			showMainContent();
		}else{
			showTipMessage("暂无吐槽，点击右上角发表");
		}
		dataSource.clear();
		dataSource.addAll(obj);
		// Each refresh builds a new adapter over dataSource, so loadMoreComplete relies on a
		// refresh having run first.
		communityRadioListAdapter = new CommunityRadioListAdapter(context, dataSource);
		listViewMore.setAdapter(communityRadioListAdapter);
		pullRefreshLayout.setRefreshing(false);
		// A full page of 20 or more passes 5; a shorter one, e.g. 12 items, passes 6.
		if (dataSource.size() < 20) {
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	@Override
	public void loadMoreComplete(List<?> ob) {
		List<Object> obj  = (List<Object>) ob;
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		dataSource.addAll(obj);
		communityRadioListAdapter.notifyDataSetChanged();
		// The check uses the size of the new batch, not the total: after 40 items, a batch of 15
		// passes 6 and shows the "no more" toast.
		if (obj.size() < 20) {
			ToastUtil.show(context, "没有更多了");
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_community_create, menu);
		menu.findItem(R.id.action_send).setIcon(R.drawable.house_btn_publish_normal);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		if (item.getItemId() == R.id.action_send) {
			// Only a logged-in user reaches the composer, which is opened with the literal "99"
			// and the request code; anyone else is sent to login.
			if(!StringUtil.isEmpty(NewsManager.get().getLoginUserId())){
				UIManager.toCreateCommunityToastUI(context,"99",REQUEST_CODE_CREATE_TOPIC);
			}else{
				UIManager.toLoginUI(context);
			}
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redraws from dataSource each time the screen starts again, so any change to the shared
		// list shows up.
		if (communityRadioListAdapter != null) {
			communityRadioListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CREATE_TOPIC) {
            	// After a topic is created, the whole list reloads from the first request rather
            	// than inserting the new topic.
            	mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the static list, so its items are not held after the activity is destroyed.
		if(dataSource!=null)
		dataSource.clear();
	}
}
