/*
 * Shows a paged list of news items filtered by a state string taken from the launching intent,
 * with pull-to-refresh and load-more. The initial load, a pull and a load-more each post a
 * REFRESH_START or MORE_START message to the inherited mPullToRefreshHandler. obtainNetDataList
 * fetches a page through NewsApi and posts the result back to that handler under the caller's
 * signId. refreshComplete rebuilds the rows in the shared dataSource, and loadMoreComplete appends
 * to them.
 */
package com.albenia.newspaper.ui.news.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NewsAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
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

/**
 * 根据状态浏览新闻列表页
 */
public class MoreStateNewsActivity extends TBufferAndRefreshActivity {
	private final String TAG = MoreStateNewsActivity.class.getSimpleName();
	protected NewsAdapter shNewsAdapter;
	protected NewsResponse response;
	protected List<NewsEntity> adNewsList;
	protected String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_more);
	}

	@Override
	public void init() {
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		dataSource = new ArrayList<Object>();
		adNewsList=new ArrayList<NewsEntity>();
		Intent intent=getIntent();
		// Without this extra, state stays null, no title is set, and the null state is passed on
		// to NewsApi.
		if(intent.hasExtra("intent_news_state")){
			state=intent.getStringExtra("intent_news_state");
		}
		
		//设置View的标题
		switch (state == null ? "" : state) {
		case "1":
			setTitle("审核中的新闻");
			break;
		case "2":
			setTitle("发布成功的新闻");
			break;
		case "3":
			setTitle("发布失败的新闻");
			break;
			
		case "5":
			setTitle("待审核的新闻");
			break;

		default:
			break;
		}
		displayHomeAsUpDirctor();
		
	}

	@Override
	public void initView() {
		listViewMore = (NewListViewMore) findViewById(R.id.listview);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		initEvent();
	}


	@Override
	public void initData() {
		showLoading();
		// The first load uses the same message as a user pull, so it goes through the same fetch
		// path.
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
		
	}

	private void initEvent() {
		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The news type selects the detail screen; any type other than "picture" or
				// "common" opens the advertise screen, and only the picture screen receives the
				// state.
				NewsEntity newsEntity = (NewsEntity) parent.getAdapter().getItem(position);
				if (newsEntity.getNewsType().equals("picture")) {
					UIManager.toMutiPicNewsDetailUI(context, newsEntity, 68,state);
				} else if (newsEntity.getNewsType().equals("common")) {
					UIManager.toCommonNewsDetailUI(context, newsEntity, 68);
				} else {
					UIManager.toadvertiseNewsDetailUI(context, newsEntity, 68);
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
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
			}
		});
	}



	@Override
	public void obtainNetDataList(PageEntity page,	final int signId) {
		
		NewsApi.getNewsByState(context, state, page,
				new AMessageCallBack() {

					@Override
					public void onSuccess(AMessageReply message) {
						response = message.getItems(NewsResponse.class);
						// If the reply cannot be parsed into a NewsResponse, an empty list is
						// posted instead, so the handler still gets a message.
						List<NewsEntity> obj = new ArrayList<NewsEntity>();
						if (response != null) {
							obj = response.getItems();
						}

						Message msg = mPullToRefreshHandler.obtainMessage(
								signId, obj);
						mPullToRefreshHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int result_code, String error,
							Throwable t) {
						if (StringUtil.isEmpty(error)) {
							error = "服务端异常，请检查服务端！";
						}
						// A toast appears only when signId equals REFRESH_END; every failure shows
						// the reload view and stops both refresh indicators.
						if (signId == RefreshWhat.REFRESH_END.getId()) {
							ToastUtil.show(context, error);
						}
						showReload();
						listViewMore
								.onMoreRefreshComplete(6);
						pullRefreshLayout.setRefreshing(false);
					}
				});

	}


	@Override
	public void refreshComplete(List<?> obj) {
		if (obj == null) {
			obj = new ArrayList<Object>();
		}
		// A refresh replaces all rows; an empty or null result shows the empty-content tip
		// instead.
		dataSource.clear();
		if (obj.size() > 0) {
			showMainContent();
			dataSource.addAll(obj);
		}else {
			showTipMessage("这里空空如也，没有任何内容！");
		}

		// A new adapter is built on every refresh; loadMoreComplete reuses it, so it relies on a
		// refresh having run first.
		shNewsAdapter = new NewsAdapter(context, dataSource);
		listViewMore.setAdapter(shNewsAdapter);
		pullRefreshLayout.setRefreshing(false);
		// 20 is used as the page size: 15 rows pass 6 to onMoreRefreshComplete, and 20 or more
		// pass 5.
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
		shNewsAdapter.notifyDataSetChanged();
		// The new batch is tested, not the total: pages of 20 then 7 show "没有更多了" and pass 6.
		if (obj.size() < 20) {
			ToastUtil.show(context, "没有更多了");
			listViewMore.onMoreRefreshComplete(6);
		} else {
			listViewMore.onMoreRefreshComplete(5);
		}
	}

}
