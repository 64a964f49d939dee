/*
 * Shows the user's collected news as a paged pull-to-refresh list, and swaps between that list and
 * a status view for loading, reload and empty states. Every load starts by posting a RefreshWhat
 * id to mPullToRefreshHandler. obtainNetDataList requests one page from NewsApi.collectlist and
 * posts the items back under the caller's signId. refreshComplete then rebuilds the static
 * dataSource, or loadMoreComplete extends it. A batch of fewer than 20 items marks the list as
 * having no further pages.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.MineNewsAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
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
import com.albenia.newspaper.Constant;

public class NewsCollectFragment extends TRefreshFragment{
	private static final String TAG = NewsCollectFragment.class.getSimpleName();
	BaseUIView mBaseUIView; 
	MineNewsAdapter mineNewsAdapter;
	/**
	 * Static, so one list is shared by every instance: init replaces it, refreshes rebuild it,
	 * load-more appends to it and onDestroy empties it.
	 */
	public static List<Object> dataSource;

	@Override
	public void init() {
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		dataSource = new ArrayList<Object>();
	}
	
	 @Override
	 protected void setLayout(Bundle savedInstanceState) {
	     setLayoutId(R.layout.activity_news_collect_fragment);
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

		// Reuses the resume path, so the first load and every later activity resume both show the
		// loading view and refetch.
		onActivityResume();
	}

	private void initEvent() {
		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				NewsEntity newsEntity = (NewsEntity) parent.getAdapter().getItem(position);
				// Picture and common items open their detail screens with the row position; any
				// other type opens the advertisement screen without it.
				if(newsEntity.getNewsType().equals("picture") ){
					UIManager.toMutiPicNewsDetailUI(context, newsEntity,Constant.TYPE_TOP_NEWS_COLLECT,position);
				}else if(newsEntity.getNewsType().equals("common") ){
					UIManager.toCommonNewsDetailUI(context, newsEntity,Constant.TYPE_TOP_NEWS_COLLECT,position);
				}else{
					UIManager.toadvertiseNewsDetailUI(context, newsEntity,Constant.TYPE_TOP_NEWS_COLLECT);
				}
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
				ToastUtil.show(context, "开始加载更多");
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
			}
		});
		
		mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener(){
            @Override
            public void reStartLoad() {
                showLoading();
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
	}

	NewsResponse response;
	@Override
	public void obtainNetDataList(PageEntity page,final int signId) {
		this.page=page;
		NewsApi.collectlist(context,page,
				new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				response=message.getItems(NewsResponse.class);
				List<NewsEntity> obj = new ArrayList<NewsEntity>();
				if (null != response) {
					obj = response.getItems();
				}
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				
				// Only a failure under the REFRESH_END signId swaps the list for the reload view.
				// Any other signId sets the footer to state 8 and keeps the rows already shown.
				if(signId==RefreshWhat.REFRESH_END.getId()){
					showReload();
				}else{
					listViewMore.onMoreRefreshComplete(8);
				  }
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void refreshComplete(List<?> obj) {
		if (null == obj) {
			obj = new ArrayList<Object>();
		}
		// An empty refresh shows the tip message in place of an empty list.
		if (obj.size() > 0) {
			showMainContent();
		}else{
			showTipMessage("没有更多新闻");
		}
		
		dataSource.clear();
		dataSource.addAll(obj);
		mineNewsAdapter=new MineNewsAdapter(context, dataSource);
		listViewMore.setAdapter(mineNewsAdapter);
		pullRefreshLayout.setRefreshing(false);
		// With 20 rows the footer goes to state 5 and more can be loaded; 19 rows mean a short
		// first page and set state 6.
		if (dataSource.size() < 20) {
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

	@Override
	public void loadMoreComplete(List<?> obj) {
		if (null == obj) {
			obj = new ArrayList<Object>();
		} 
		// Relies on refreshComplete having built mineNewsAdapter first; a null page counts as
		// empty and appends nothing.
		dataSource.addAll(obj);
		mineNewsAdapter.notifyDataSetChanged();
		
		// Judged by the size of the new page, not the total: a 20-row page leaves paging open,
		// while a 12-row page closes it.
		if (obj.size() < 20) {
			ToastUtil.show(context, "没有更多了");
			listViewMore.onMoreRefreshComplete(6);
		} else {
			ToastUtil.show(context, "加载更多完成");
			listViewMore.onMoreRefreshComplete(5);
		}
		
	}
	/**
	 * All four show methods keep exactly one of listViewMore and mBaseUIView visible.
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared static list when the fragment is destroyed; init creates a new one on
		// the next creation.
		if (null != dataSource) {
			dataSource.clear();
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the current dataSource on each resume; skipped until the first refresh
		// builds the adapter.
		if(mineNewsAdapter!=null){
			mineNewsAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 监听Activity的onResume
	 */
	@Override
	public void onActivityResume(){
		// Each call drops the current view state and restarts loading with REFRESH_START.
		super.onActivityResume();
		showLoading();
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
	}
}
