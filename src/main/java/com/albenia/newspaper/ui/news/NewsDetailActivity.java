/*
 * Shows one news article inside a scrolling list, with a header view above the article's parsed
 * HTML rows. It first renders a locally stored copy if one exists, then replaces it with the
 * server copy, and falls back to the stored copy when the request fails. The options menu handles
 * sharing, commenting, collecting, text size and a day/night colour mode; the mode and text size
 * are kept in the NewsManager singleton. The comment footer sends new comments, and collect
 * results are written back to local storage or to the collect list, depending on the news type
 * passed in the launching intent.
 */
package com.albenia.newspaper.ui.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NormalNewsDetailAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.database.NewsDbOperation;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.TagEntity;
import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.helper.HtmlParseHelper;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.NewsCollectFragment;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.input.NightCommentFooterInputView;
import com.albenia.newspaper.widgets.view.NewsDetailHeadView;
import com.albenia.share.ShareManager;
import com.albenia.share.sina.SinaShareFactory;
import com.albenia.share.weixin.WeixinShareFactory;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.lang.reflect.Field;
import java.util.List;
import com.albenia.newspaper.Constant;

public class NewsDetailActivity extends TBufferActivity{
	private final String TAG = NewsDetailActivity.class.getSimpleName();
	ActionBar actionBar;
	/**
	 * Passed to the comment list screen as the request code, from both the comment-count label and
	 * the write-comment menu item.
	 */
	private static final int REQUEST_CODE_COMMENT = 0x222;
	
	NewsDetailHeadView newsDetailHeadView;
	private NightCommentFooterInputView commentFooterInputView;
	private ListView detail_listview;
	private List<TagEntity> listTags;
	/**
	 * Starts as an empty entity so menu and header code can read it before any data arrives; init,
	 * a successful detail request and collect results all replace or change it.
	 */
	NewsEntity newsEntity = new NewsEntity();
	NormalNewsDetailAdapter normalNewsDetailAdapter;
	SinaShareFactory sinaShareFactory;
	WeixinShareFactory weixinShareFactory;
	RelativeLayout parentView;//最顶部的视图
	/**
	 * Chooses the storage slot for reads and saves and how collect results are handled; it stays
	 * at this default when the intent has no "intent_news_type" extra.
	 */
	int type = Constant.TYPE_TOP_NEWS_NEAR;
	/**
	 * Index of this article in NewsCollectFragment.dataSource, used only when type is the collect
	 * type.
	 */
	int pos;
	/**
	 * Keeps a later uncollect from removing a second entry at pos, which by then would hold a
	 * different article that shifted into that index.
	 */
	boolean removedFromCollectList = false;

	ShareAlertSelectId shareAlertSelectListener;
	
	@Override
	public void init() {
		displayHomeAsUpDirctor();
		
		Intent intent = getIntent();
		if(intent.hasExtra("intent_topic_posititon")){
			pos = intent.getIntExtra("intent_topic_posititon", 0);
		}
		if(intent.hasExtra("intent_news_type")){
			type =  intent.getIntExtra("intent_news_type", -1);
		}
		if(intent.hasExtra("intent_obj")){
			this.newsEntity =  (NewsEntity)intent.getSerializableExtra("intent_obj");
			NewsEntity tempNews = NewsDbOperation.obtainNewsData(newsEntity, type);
			if(tempNews != null){
				newsEntity = tempNews;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, and the overlay lets the
		// transparent action bar set below sit over the content.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);

		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.activity_news_detail);
		initShare(savedInstanceState);
		getOverflowMenu();
		// When status colouring is not set up, topBar is made visible here; updateViewMode colours
		// it only on the other branch.
		if (!NewsAppHelper.isInitStatusColor()) {
			topBar.setVisibility(View.VISIBLE);
		}
	}

	private void initShare(Bundle savedInstanceState) {
		sinaShareFactory = NewsAppHelper.getSinaShareFactory(this);
		weixinShareFactory = ShareManager.getWeixinShareFactory(this);
		shareAlertSelectListener = new ShareAlertSelectId();
	}


	@Override
	public void initView() {
		commentFooterInputView = (NightCommentFooterInputView) findViewById(R.id.ll_inputview);
		detail_listview = (ListView) findViewById(R.id.detail_listview);
		parentView = (RelativeLayout) findViewById(R.id.parentView);
		setCommentFooterEditor();
		initEvent();
		updateViewMode();
	}

	@Override
	public void initData() {
		// Index 0 of the list is therefore always this header; the onScroll title logic depends on
		// that. Passing false makes the header unselectable.
		if (detail_listview.getHeaderViewsCount() < 1) {// 头部视图只添加一次
			newsDetailHeadView = new NewsDetailHeadView(context);
			detail_listview.addHeaderView(newsDetailHeadView, null, false);
			newsDetailHeadView.setNewsEntity(newsEntity);
		}
		// Builds a first adapter from the intent or stored entity so something shows at once;
		// newsDetail swaps in a new adapter when the server reply arrives.
		this.listTags = HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments());
		normalNewsDetailAdapter = new NormalNewsDetailAdapter(context,listTags, newsEntity.getAttachments());
		detail_listview.setAdapter(normalNewsDetailAdapter);
		
		newsDetail();
	}
	
	/**
	 * Picks night_color or main_tab_bar_color from the stored mode flag, then applies it either to
	 * the action bar or to the status and top bars, depending on isInitStatusColor.
	 */
	private void updateViewMode(){
		if(NewsManager.get().getNewsDetailViewMode()){
			//夜间模式
			parentView.setBackgroundColor(getResources().getColor(R.color.night_color));
			if (!NewsAppHelper.isInitStatusColor()) {
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(R.color.night_color)));
			} else {
				topStatus.setBackgroundColor(getResources().getColor(
						R.color.night_color));
				topBar.setBackgroundColor(getResources().getColor(
						R.color.night_color));
			}
		}else{
			parentView.setBackgroundColor(getResources().getColor(R.color.white));
			if (!NewsAppHelper.isInitStatusColor()) {
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(R.color.main_tab_bar_color)));
			} else {
				topStatus.setBackgroundColor(getResources().getColor(
						R.color.main_tab_bar_color));
				topBar.setBackgroundColor(getResources().getColor(
						R.color.main_tab_bar_color));
			}
		
		}
	}

	private void initEvent() {
		// Returns false so the touch still reaches the list and scrolling works; it only asks the
		// footer input to collapse.
		detail_listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				commentFooterInputView.onBackPressd();
				return false;
			}
		});

		detail_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// While the header at index 0 is at least partly visible, the bar title stays
				// empty; once it scrolls out, e.g. firstVisibleItem becomes 1, the article title
				// appears.
				if (firstVisibleItem != 0) {
					if(newsEntity!=null){
						setTitle(newsEntity.getTitle());
					}
				} else {
					setTitle("");
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news_detail, menu);
		
		// The comment count sits in a custom action view, so its click listener is attached
		// directly rather than routed through onOptionsItemSelected.
		TextView textView = (TextView)menu.findItem(R.id.action_comment_nums).getActionView().findViewById(R.id.commentFooter_nums);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击评论到评论列表页
				UIManager.toNewsCommentListUI(NewsDetailActivity.this.context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
			}
		});
		textView.setText(""+(newsEntity==null?0:newsEntity.getCommentCount())+"评论");
		
		MenuItem shouCangItem = menu.findItem(R.id.action_collect);
		// The collect item's icon and title show the current state, so the label names the
		// opposite action.
		if (newsEntity.isCollect()) {
			shouCangItem.setTitle("取消收藏");
			shouCangItem.setIcon(R.drawable.common_btn_star_press);
		} else {
			shouCangItem.setTitle("收藏");
			shouCangItem.setIcon(R.drawable.common_btn_collect_normal);
		}
		
		MenuItem modeItem = menu.findItem(R.id.action_mode);
		// The mode item is labelled with the mode a tap would switch to, not the current one.
		if(NewsManager.get().getNewsDetailViewMode()){
			modeItem.setTitle("日间模式");
		}else{
			modeItem.setTitle("夜间模式");
		}

		setIconVisible(menu, true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every case falls through to the superclass call, and its result is what this method
		// returns.
		switch (item.getItemId()) {
		// share
		case R.id.action_share:
			TAlert.ShowAlertShareEasecredit(context, shareAlertSelectListener);

			break;
		// write comment
		case R.id.action_comment:
			ToastUtil.show(context, "写评论");
			UIManager.toNewsCommentListUI(context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
			break;
		// 收藏
		case R.id.action_collect:
			// Logged-out users only get a toast; no request is made.
			if (NewsManager.get().isUserLogin()) {
				// The stored collect flag picks both the endpoint path and the isCollect flag that
				// the callback uses to update the menu item.
				if (!newsEntity.isCollect()) {
					collectOrUnCollect(item,"/news/collect",true);
				} else {
					collectOrUnCollect(item,"/news/uncollect",false);
				}
			}else{
				ToastUtil.show(context, "要登录才能收藏哦！");
			}
			break;
		case R.id.action_textsize:
			showSelectTextSize();
			break;
		// The stored flag is flipped first, because updateViewColorMode and the views it refreshes
		// read the new value from NewsManager.
		case R.id.action_mode:
			//点击切换模式
			if(NewsManager.get().getNewsDetailViewMode()){
				item.setTitle("夜间模式");
				NewsManager.get().setNewsDetailViewMode(false);
			}else{
				item.setTitle("日间模式");
				NewsManager.get().setNewsDetailViewMode(true);
			}
			updateViewColorMode();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each part is refreshed only if it exists, because the menu can be used before initData has
	 * built the header or adapter.
	 */
	private void updateViewColorMode() {
		if(newsDetailHeadView!=null){
			newsDetailHeadView.updateViewMode();
		}
		if(commentFooterInputView!=null){
			commentFooterInputView.updateViewMode();
		}
		if(normalNewsDetailAdapter!=null){
			normalNewsDetailAdapter.notifyDataSetChanged();
		}
		updateViewMode();
	}

	/**
	 * Sets a private field by reflection on the menu's runtime class so icons appear in the
	 * overflow list. getDeclaredField does not search superclasses, and any failure is only
	 * logged, leaving icons hidden.
	 */
	public void setIconVisible(Menu menu, boolean visable) {
		try {
			Field field = menu.getClass().getDeclaredField(
					"mOptionalIconsVisible");
			Log.d(TAG, " setIconVisible1() field=" + field);
			field.setAccessible(true);
			field.set(menu, visable);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the private flag on this context's ViewConfiguration to false so the action bar shows
	 * an overflow button even on devices with a hardware menu key; any reflection failure is
	 * printed and ignored.
	 */
	private void getOverflowMenu() {
		ViewConfiguration config = ViewConfiguration.get(this);
		try {
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void setCommentFooterEditor() {
		commentFooterInputView.setNewThis(this);
		//点击发送评论
		commentFooterInputView.setOnMultiInputListener(new NightCommentFooterInputView.OnMultiInputListener() {
			@Override
			public void onSendWordMessage(String content) {
				// A logged-out user is sent to the login screen, and the typed text stays in the
				// footer.
				if(!NewsManager.get().isUserLogin()){
					//转到登录页面
					startActivity(new Intent(context,LoginActivity.class));
				}else{
					if (!StringUtil.isEmpty(content)) {
						NewsCommentEntity comment = new NewsCommentEntity(newsEntity.getOid(),content);
						// The footer is collapsed before sending; its text is cleared only after
						// the server accepts the comment.
						commentFooterInputView.onBackPressd();
						createComment(comment);
					} else {
						ToastUtil.getMyToast();
						ToastUtil.show(context,"内容不能为空！");
					}					
				}
			}
		});
	}
	
	private void createComment(NewsCommentEntity comment) {
		showProgressDialog("正在发送评论...");
		NewsApi.createComment(context, comment, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				//发送成功，清空数据
				commentFooterInputView.clearData();
				closeProgressDialog();

				ToastUtil.show(context, "评论成功");
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				closeProgressDialog();
				ToastUtil.show(context, "发送评论失败");
			}
		});
	}
	
	private void collectOrUnCollect(final MenuItem item,String url,final boolean isCollect) {
		showProgressDialog("收藏中...");
		NewsApi.collectOrUnCollect(context, url,newsEntity.getOid(), new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				// Both callbacks close the dialog opened above, so it never stays on screen after
				// a reply.
				closeProgressDialog();
				//接口成功
				if(isCollect){
					item.setChecked(true);
					item.setIcon(R.drawable.common_btn_star_press);
					item.setTitle("取消收藏");
					newsEntity.setIsCollect(true);

					ToastUtil.show(context, "收藏成功");
				}else{
					item.setChecked(true);
					item.setIcon(R.drawable.common_btn_collect_normal);
					item.setTitle("收藏");
					newsEntity.setIsCollect(false);
					
					ToastUtil.show(context, "取消收藏成功");
				}
				// For type 51 the entry at pos is removed from the collect list's data once, on the
				// first uncollect. Type 68 is not written to storage, and every other type saves the
				// new collect state.
				if(type == Constant.TYPE_TOP_NEWS_COLLECT){
					if(!isCollect && !removedFromCollectList){
						NewsCollectFragment.dataSource.remove(pos);
						removedFromCollectList = true;
					}
				}else if(type != 68){
					NewsDbOperation.saveNewsData(newsEntity, type);
				}
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				closeProgressDialog();
				if(isCollect){
					ToastUtil.show(context, "收藏失败");
				}else{
					ToastUtil.show(context, "取消收藏失败");

				}
			}
		});
	}
	
	/**
	 * Shows the loading state, then requests the article by oid. On success the entity reference
	 * is replaced and a new adapter is built from the parsed content; on failure the stored copy
	 * is tried.
	 */
	private void newsDetail() {
		//数据显示应该在新闻详情数据回来后显示
		showLoading();
		NewsApi.newsDetail(context, newsEntity.getOid(), new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				// 请求成功
				showMainContent();
				NewsResponse response = message.getItems(NewsResponse.class);
				if(response!=null && response.getFirstNews()!=null){
					// Replaces the entity, so later menu actions, sharing and saves use the server
					// copy.
					newsEntity = response.getFirstNews();//重置了引用地址
					normalNewsDetailAdapter = new NormalNewsDetailAdapter(context,HtmlParseHelper.parseHtmlData(newsEntity.getContent(), 
							newsEntity.getAttachments()), newsEntity.getAttachments());
					detail_listview.setAdapter(normalNewsDetailAdapter);
					// Stores the fresh copy under the current type, so init can load it on the
					// next visit.
					NewsDbOperation.saveNewsData(newsEntity,type);
				}
			}
			
			@Override
			public void onFailure(int result_code, String error, Throwable t){
				// An empty error string falls back to a generic message before the cache is tried.
				String msg = StringUtil.isEmpty(error)?"服务端异常！":error;
				ToastUtil.show(context,msg);
				//请求失败
				obtainCacheNewsData();
			}
		});
		
	}

	protected void obtainCacheNewsData() {
		// The stored copy only decides whether content or the reload view is shown: a null result
		// or empty content leads to showReload, whose reload path calls obtainNewestNetData below.
		NewsEntity localNews = NewsDbOperation.obtainNewsData(newsEntity,type);
		if(localNews!=null && !StringUtil.isEmpty(localNews.getContent())){
			showMainContent();
			normalNewsDetailAdapter = new NormalNewsDetailAdapter(context,HtmlParseHelper.parseHtmlData(newsEntity.getContent(), 
					newsEntity.getAttachments()), newsEntity.getAttachments());
			detail_listview.setAdapter(normalNewsDetailAdapter);
		}else{
			showReload();
		}
	}
	
	private void showSelectTextSize() {
		// The dialog is opened with the saved size so the current choice is marked.
		TAlert.showTextSizeAlert(context, NewsManager.get().getNewsDetailTextSize(), new TAlert.OnAlertSelectId() {
			
			@Override
			public void onClick(int which) {
				NewsManager.get().setNewsDetailTextSize(which);
				// The new size is saved before the adapter is rebuilt from freshly parsed content,
				// so every row is created again.
				normalNewsDetailAdapter = new NormalNewsDetailAdapter(context,HtmlParseHelper.parseHtmlData(newsEntity.getContent(), 
						newsEntity.getAttachments()), newsEntity.getAttachments());
				detail_listview.setAdapter(normalNewsDetailAdapter);
			}
		});
	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void obtainNewestNetData(PageEntity entity) {
		// Ignores the page entity, since the article is fetched by oid alone.
		newsDetail();
	}
	
	/**
	 * Handles the share dialog's returned index: 6 and 7 make the same shareHtml call and differ
	 * only in the final boolean, 8 opens a separate share screen with the whole entity, and any
	 * other index does nothing.
	 */
	class ShareAlertSelectId implements TAlert.OnAlertSelectId {
		@Override
		public void onClick(int whichButton) {
			//返回ALERT的下标
			 Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			switch (whichButton) {
			case 6:// weixin firend
				weixinShareFactory.shareHtml(newsEntity.getNewsShare(), newsEntity.getTitle(),newsEntity.getTitle(), bmp, false);
				break;
			case 7:// weixin circle
				weixinShareFactory.shareHtml(newsEntity.getNewsShare(), newsEntity.getTitle(),newsEntity.getTitle(), bmp, true);
				break;
			case 8:// sina
				UIManager.toShareSinaUI(context, newsEntity);
				
				break;
			default:
				break;
			}
		}
	}
}
