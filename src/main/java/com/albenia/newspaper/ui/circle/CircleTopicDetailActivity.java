/*
 * Shows one circle topic with its comments, lets a logged-in user post a comment, and writes the
 * newest topic back into the list screen that opened it. The topic, its list position and a caller
 * flag come from the intent, and the topic is drawn in a list header. Refresh and load-more
 * requests go to mPullToRefreshHandler. obtainNetDataList fetches a comment page through CircleApi
 * and replaces topicEntity with the server's copy; refreshComplete then replaces and
 * loadMoreComplete appends comments in dataSource. The static topicEntity is written into the
 * caller's static list in onPause and set to null in onDestroy.
 */
package com.albenia.newspaper.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.circle.CircleCommentAdapter;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicCommentEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicDetailResponse;
import com.albenia.newspaper.ui.base.TBufferAndRefreshActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.CircleCollectFragment;
import com.albenia.newspaper.ui.mine.MineMemberTopicActivity;
import com.albenia.newspaper.ui.mine.MinePostTopicActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.input.TopicCommentFooterInputView;
import com.albenia.newspaper.widgets.view.TopicDetailHeadView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicDetailActivity extends TBufferAndRefreshActivity {
	/**
	 * Static and shared. It is set from the intent, replaced by each successful detail fetch,
	 * written back to the caller's list in onPause and nulled in onDestroy.
	 */
	public static TopicEntity topicEntity;
	private TopicCommentFooterInputView ll_inputview;
	private View parentView; 
	private TopicDetailResponse response;
	private TopicDetailHeadView headerViewHolder;
	private CircleCommentAdapter circleCommentAdapter;
	/**
	 * Simple class name of the opening screen; onPause uses it to choose which list gets the
	 * updated topic.
	 */
	private String flag;
    /**
     * Index of the topic in the caller's list; it stays 0 when the extra is absent.
     */
    private int postition;
	@Override
	public void init() {
		setTitle("话题详情");
		displayHomeAsUpDirctor();
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		// Comment list for this screen, wrapped by the adapter that initData builds.
		dataSource = new ArrayList<Object>();
		Intent intent=getIntent();
		if(intent.hasExtra("intent_obj")){
			topicEntity = (TopicEntity)intent.getSerializableExtra("intent_obj");
		}
		if(intent.hasExtra("intent_topic_posititon")){
			postition =intent.getIntExtra("intent_topic_posititon",0);
		}
		if(intent.hasExtra("intent_topic_flag")){
			flag =intent.getStringExtra("intent_topic_flag");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_radio_detail);
	}

	@Override
	public void initView() {
		parentView = findViewById(R.id.parentView);
		listViewMore = (NewListViewMore) findViewById(R.id.listview);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		ll_inputview = (TopicCommentFooterInputView)findViewById(R.id.ll_inputview);
		initEvent();
	}

	@Override
	public void initData() {
		initHeadView();
		circleCommentAdapter = new CircleCommentAdapter(context, dataSource);
		listViewMore.setAdapter(circleCommentAdapter);
		showLoading();
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
	}
	
	 

	private void initHeadView() {
		// The header is added only when the list has none, so a repeat call updates the existing
		// header instead of stacking a second one.
		if (listViewMore.getHeaderViewsCount() < 1) {
			headerViewHolder = new TopicDetailHeadView(context);
			// Passing false makes the header row not selectable. It is added before initData sets
			// the adapter.
			listViewMore.addHeaderView(headerViewHolder, null, false);
		}
		// Draws the topic from the intent at once, before the network reply arrives.
		if(headerViewHolder!=null && topicEntity!=null){
			headerViewHolder.setHeadViewData(topicEntity);
		}
	}
   
	
	private void initEvent() {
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
        ll_inputview.setNewThis(this);
        ll_inputview.setOnMultiInputListener(new TopicCommentFooterInputView.OnMultiInputListener() {
			@Override
			public void onSendWordMessage(String content) {
				// A user who is not logged in is sent to login, and the typed text is not sent.
				if(NewsManager.get().isUserLogin()){
					createTopicComment(content);
				 }else{
					 UIManager.toLoginUI(context);
				 }
			}
		});
        // Any touch on the list calls onBackPressd on the input view. Returning false leaves the
        // touch unconsumed, so the list still scrolls.
        listViewMore.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ll_inputview.onBackPressd();
				return false;
			}
		});
	}
	
	
	private void createTopicComment(String content){
		ll_inputview.onBackPressd();
		showProgressDialog("正在发送评论...");
		// topicEntity must be non-null here; its circle id and oid name the topic that gets the
		// comment.
		CircleApi.createTopicComment(context, topicEntity.getCircleId(), topicEntity.getOid(), content, new AMessageCallBack() {
		    @Override
			public void onSuccess(AMessageReply message) {
		    	closeProgressDialog();
		    	ToastUtil.show(context, "评论成功");
		    	ll_inputview.clearData();
		    	TopicDetailResponse response = message.getItems(TopicDetailResponse.class);
		    	List<TopicCommentEntity> commentList = new ArrayList<TopicCommentEntity>();
		    	if(response!=null){
		    		commentList = (List) response.getItems();
		    	}
		    	// The list is not patched from the reply. A full refresh reloads it, so the new
		    	// comment shows after the reload.
		    	mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}
		    @Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				closeProgressDialog();
				ToastUtil.show(context, "评论失败");
			}
		});
	}
	
	   @Override
		public void obtainNetDataList(PageEntity page, final int signId) {
			CircleApi.getTopicDetail(context, page,topicEntity.getCircleId(),topicEntity.getOid(), new AMessageCallBack() {
				@Override
				public void onSuccess(AMessageReply message) {
					response = message.getItems(TopicDetailResponse.class);
					List<TopicCommentEntity> obj = new ArrayList<TopicCommentEntity>();
					if(response!=null){
						obj = (List) response.getItems();
						// The server's topic replaces the one passed in, so both the header and
						// the write-back in onPause use the fetched data.
						topicEntity = response.getTopic();
						if(headerViewHolder!=null){
							headerViewHolder.setHeadViewData(topicEntity);
						}
					}
					Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
					mPullToRefreshHandler.sendMessage(msg);
				}
			
				@Override
				public void onFailure(int result_code, String error, Throwable t) {
					super.onFailure(result_code, error, t);
					// On failure the content stays visible and the header is redrawn from the
					// topic already held, with no reload screen.
					showMainContent();
					if(headerViewHolder!=null && topicEntity!=null){
						headerViewHolder.setHeadViewData(topicEntity);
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
		  // Unlike the circle list, no empty hint is shown for zero comments; the header keeps the
		  // topic visible.
		  showMainContent();
		  dataSource.clear();
		  dataSource.addAll(obj);
		  circleCommentAdapter = new CircleCommentAdapter(context, dataSource);
		  listViewMore.setAdapter(circleCommentAdapter);
		  pullRefreshLayout.setRefreshing(false);
			// With 8 comments the size is under 20, giving state 6; with 20 or more the state is
			// 5.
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
			circleCommentAdapter.notifyDataSetChanged();
			// Only this page is tested. A page of 20 shows "加载更多完成" and state 5, and a page of 3
			// shows "没有更多了" and state 6.
			if (obj.size() < 20) {
				ToastUtil.show(context, "没有更多了");
				listViewMore.onMoreRefreshComplete(6);
			} else {
				ToastUtil.show(context, "加载更多完成");
				listViewMore.onMoreRefreshComplete(5);
			}
		}
	    
	    @Override
		public void onClick(View v) {
	    	
		}
	    
	    @Override
		protected void onPause() {
	    	super.onPause();
	    	// Stores the current topic at postition in the list of the screen named by flag, so
	    	// postition must be a valid index there. For CircleMainActivity the write is skipped
	    	// when its list is null.
	    	if("CircleCollectFragment".equals(flag)){
	         CircleCollectFragment.dataSource.set(postition,topicEntity);
	    	}else if("MinePostTopicActivity".equals(flag)){
		    	MinePostTopicActivity.dataSource.set(postition,topicEntity);
	    	}else if("MineMemberTopicActivity".equals(flag)){
		    	MineMemberTopicActivity.dataSource.set(postition,topicEntity);
	    	}else if("CircleMainActivity".equals(flag) && CircleMainActivity.dataSource!=null){
		    	CircleMainActivity.dataSource.set(postition,topicEntity);
		    }
		}
	    
	    @Override
		protected void onDestroy() {
	    	super.onDestroy();
	    	// Nulling the static topic happens after onPause has already written it back.
	    	if(topicEntity!=null){
	    		topicEntity = null;
	    	}
	    }

}
