/*
 * Lists topics posted by a user, paged with pull-to-refresh and load-more. init takes the user id
 * (falling back to the logged-in user) and a title from the intent, and initData starts a refresh
 * through mPullToRefreshHandler. obtainNetDataList fetches a page and posts the list to that
 * handler under signId; refreshComplete replaces and loadMoreComplete appends to the static
 * dataSource. A subclass reuses all of this with another endpoint and title.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CommunityRadioListAdapter;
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

public class MinePostTopicActivity extends TBufferAndRefreshActivity {

	/**
	 * Static, so every instance of this class and its subclass shares one list. init swaps in a
	 * fresh list, onStart points it back at this instance's list, and onDestroy clears this
	 * instance's list.
	 */
	public static List<Object> dataSource = new ArrayList<Object>();
	/**
	 * This instance's own list, kept so onStart and onDestroy act on it even after another
	 * instance has replaced the static dataSource.
	 */
	private List<Object> ownDataSource;
	protected TopicsResponse response;
	CommunityRadioListAdapter circleMainAdapter;
	protected String userId;
	protected String title;

	@Override
	public void init() {
		userId = getIntent().getStringExtra("intent_key");
		title = getIntent().getStringExtra("intent_name");
		if (StringUtil.isEmpty(userId)) {
			// With no intent_key, the screen shows the logged-in user's topics.
			userId = NewsManager.get().getLoginUserId();
		}
		if (!StringUtil.isEmpty(title)) {
			setTitle(title + "发表的吐槽");
		} else {
			setTitle("我发表的吐槽");
		}
		displayHomeAsUpDirctor();
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		// Each new screen swaps in a fresh shared list, leaving the previous screen's list object
		// untouched.
		dataSource = new ArrayList<Object>();
		ownDataSource = dataSource;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_topic_list);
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TopicEntity topicEntity = (TopicEntity) parent.getAdapter().getItem(position);
				// Passes the tapped topic, its position and this activity's simple class name, so
				// a MineMemberTopicActivity opens the detail under its own name.
				UIManager.toCommunityRoastDetailUI(context, topicEntity, position, context.getClass().getSimpleName());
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
		CircleApi.mineCreateOrJoinTopics(context, "/circle/myTopics", page, userId, new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				response = message.getItems(TopicsResponse.class);
				List<TopicEntity> obj = new ArrayList<TopicEntity>();
				if (null != response) {
					obj = response.getItems();
				}
				// The list goes to the handler tagged with signId, so refresh and load-more
				// results stay apart; a null response sends an empty list.
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				// The reload view appears only when signId is REFRESH_END's id; other failures
				// just stop both the footer and the pull spinner.
				if (signId == RefreshWhat.REFRESH_END.getId()) {
					showReload();
				}
				listViewMore.onMoreRefreshComplete(View.GONE);
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void refreshComplete(List<?> obj) {
		// A null list is treated as empty, which shows the 暂无吐槽 tip.
		if (obj == null) {
			obj = new ArrayList<TopicEntity>();
		}
		if (obj.size() > 0) {
			showMainContent();
		} else {
			showTipMessage("暂无吐槽");
		}
		dataSource.clear();
		dataSource.addAll(obj);
		// A new adapter is built over the shared list on every refresh; loadMoreComplete uses it,
		// so a refresh has to complete before any load-more.
		circleMainAdapter = new CommunityRadioListAdapter(context, dataSource, false);
		listViewMore.setAdapter(circleMainAdapter);
		pullRefreshLayout.setRefreshing(false);
		// Fewer than 20 items after a refresh, e.g. 12, sets the footer to 6; 20 or more sets it
		// to 5.
		if (dataSource.size() < 20) {
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	@Override
	public void loadMoreComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<TopicEntity>();
		}
		// Appends to the existing list; a page of fewer than 20 new items, e.g. 7, shows 没有更多了 and
		// sets the footer to 6.
		dataSource.addAll(obj);
		circleMainAdapter.notifyDataSetChanged();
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
	public void onStart() {
		super.onStart();
		// Points the shared dataSource back at this screen's list when it returns to the front,
		// e.g. after a MineMemberTopicActivity opened over it replaced the static list.
		if (ownDataSource != null) {
			dataSource = ownDataSource;
		}
		if (circleMainAdapter != null) {
			circleMainAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears this instance's list, which the static dataSource may still point at.
		if (ownDataSource != null) {
			ownDataSource.clear();
		}
	}

}
