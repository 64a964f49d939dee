/*
 * Shows a paged list of topics fetched by CircleApi.topicCollectList in a pull-to-refresh list
 * with load-more, and swaps between that list and a BaseUIView that shows loading, reload or a tip
 * message. Load triggers (the first load, a pull, reaching the list end, the reload button) never
 * call the API themselves; each posts a REFRESH_START or MORE_START message to the inherited
 * mPullToRefreshHandler. obtainNetDataList fetches one page and posts the items back to that
 * handler tagged with the signId it was given. refreshComplete replaces the contents of the shared
 * static dataSource and builds a new adapter over it, while loadMoreComplete appends to the list
 * and notifies the adapter that already exists.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.circle.CircleMainAdapter;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import java.util.ArrayList;
import java.util.List;

public class CircleCollectFragment extends TRefreshFragment {

	private final String TAG = CircleCollectFragment.class.getSimpleName();
	/**
	 * Static, so one list is shared by every instance of this fragment; the adapter is built over
	 * this same list object, which refreshComplete clears and refills and loadMoreComplete
	 * extends.
	 */
	public static List<Object> dataSource = new ArrayList<Object>();
	BaseUIView mBaseUIView;
	CircleMainAdapter circleMainAdapter;
	TopicsResponse response;

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.activity_circle_collect_fragment);
	}

	@Override
	public void init() {
		// Every load trigger in this fragment posts to this handler rather than requesting data
		// directly.
		mPullToRefreshHandler = new PullToRefreshHandler(this);
	}

	@Override
	public void initView() {
		listViewMore = (NewListViewMore) findViewById(R.id.listview);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);

		initEvent();
	}

	@Override
	public void initData() {
		showLoading();
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter exists only after the first refreshComplete; notifying on resume redraws
		// rows from the current contents of the static dataSource.
		if (circleMainAdapter != null) {
			circleMainAdapter.notifyDataSetChanged();
		}
	}

	private void initEvent() {
		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are read back from the adapter as TopicEntity, and the position and TAG go
				// to the detail screen along with the topic.
				TopicEntity topicEntity = (TopicEntity) parent.getAdapter().getItem(position);
				UIManager.toCircleTopicDetailUI(context, topicEntity, position, TAG);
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
		
		mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {
			@Override
			public void reStartLoad() {
				showLoading();
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}
		});

	}

	/**
	 * 请求数据
	 * 
	 * @param page
	 */
	@Override
	public void obtainNetDataList(PageEntity page, final int signId) {
		// Keeps the page on the inherited field, then fetches it; the result list is posted back
		// as a handler message whose what is signId, so the id the request was made with returns
		// together with its items.
		this.page = page;

		CircleApi.topicCollectList(context, page, new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				response = message.getItems(TopicsResponse.class);
				// Starts as an empty list, so a null response still posts a non-null, empty
				// result.
				List<TopicEntity> obj = new ArrayList<TopicEntity>();
				if (response != null) {
					obj = (List) response.getItems();
				}
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				// When signId equals REFRESH_END the reload view is shown; any other id only ends
				// the list footer with state 8. The pull spinner is stopped in both cases.
				if (signId == RefreshWhat.REFRESH_END.getId()) {
					showReload();
				} else {
					listViewMore.onMoreRefreshComplete(8);
				}
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}


	/**
	 * 下拉刷新完成
	 * 
	 * @param obj
	 */
	@Override
	public void refreshComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		// The view is chosen by the new list's size: 0 items shows the tip "暂无收藏话题" (no collected
		// topics yet) instead of the list.
		if (obj.size() > 0) {
			showMainContent();
		} else {
			showTipMessage("暂无收藏话题");
		}
		dataSource.clear();
		dataSource.addAll(obj);
		circleMainAdapter = new CircleMainAdapter(context, dataSource, true);
		listViewMore.setAdapter(circleMainAdapter);
		pullRefreshLayout.setRefreshing(false);
		// Same 20-item split as loadMoreComplete, where state 6 goes with the "no more" toast: 12
		// items set 6, while 20 or more set 5.
		if (dataSource.size() < 20) {
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	/**
	 * 加载更多完成
	 * 
	 * @param obj
	 */
	@Override
	public void loadMoreComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		dataSource.addAll(obj);
		// Needs circleMainAdapter from an earlier refreshComplete, because only that method
		// creates it.
		circleMainAdapter.notifyDataSetChanged();
		// Judged on the new batch alone, not the whole list: 7 appended items toast "没有更多了" (no
		// more) and set state 6, while 20 toast that loading finished and set 5.
		if (obj.size() < 20) {
			ToastUtil.show(context, "没有更多了");
			listViewMore.onMoreRefreshComplete(6);
		} else {
			ToastUtil.show(context, "加载更多完成");
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	/**
	 * Each of these four methods toggles between the list and mBaseUIView; all but this one hide
	 * the list and ask mBaseUIView to show a single state.
	 */
	protected void showMainContent() {
		listViewMore.setVisibility(View.VISIBLE);
		mBaseUIView.setVisibility(View.GONE);
	}

	protected void showLoading() {
		listViewMore.setVisibility(View.GONE);
		mBaseUIView.setVisibility(View.VISIBLE);
		mBaseUIView.showLoading();
	}

	protected void showReload() {
		listViewMore.setVisibility(View.GONE);
		mBaseUIView.setVisibility(View.VISIBLE);
		mBaseUIView.showReloadView();
	}

	protected void showTipMessage(String tip) {
		listViewMore.setVisibility(View.GONE);
		mBaseUIView.setVisibility(View.VISIBLE);
		mBaseUIView.showTipMessage(tip);
	}

}
