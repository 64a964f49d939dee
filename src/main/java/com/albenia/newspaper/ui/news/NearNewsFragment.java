/*
 * Nearby-news list that reuses NewsChildFragment's list and refresh handling but loads its data
 * from NewsApi.nearbyNews. On success it replaces the header's ad items, caches them locally and
 * posts the item list to mPullToRefreshHandler under signId. On failure it always stops both
 * loading indicators, and only for REFRESH_END does it show the error and reload cached data.
 */
package com.albenia.newspaper.ui.news;

import android.os.Message;

import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.database.NewsDbOperation;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.Listener.RefreshWhat;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

public class NearNewsFragment extends NewsChildFragment{
	@Override
	public void init() {
		super.init();
		// Set after super.init so it overrides any type the parent assigns.
		type = Constant.TYPE_TOP_NEWS_NEAR;
	}

	@Override
	public void obtainNetDataList(PageEntity page, final int signId) {
		this.page = page;
		NewsApi.nearbyNews(context, page, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				response = message.getItems(NewsResponse.class);
				List<NewsEntity> newsList = new ArrayList<NewsEntity>();
				if(response!=null && response.getTopItems()!=null){
					adNewsList.clear();
					adNewsList = response.getTopItems();
					if(headerViewHolder!=null){
						headerViewHolder.setHeadAdNewsList(adNewsList,type);
					}
					NewsDbOperation.saveTopNewsData(adNewsList,type);
				}
				// A null response still posts a message, with an empty list, so the handler always
				// receives one for signId.
				if(response!=null) newsList = response.getItems();
				Message msg = mPullToRefreshHandler.obtainMessage(signId, newsList);
				mPullToRefreshHandler.sendMessage(msg);

			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				// An empty server error is replaced with a default message before any toast.
				if (StringUtil.isEmpty(error)) {
					error = "服务端异常！";
				}
				if(signId == RefreshWhat.REFRESH_END.getId()){
					ToastUtil.show(context, error);
					obtainCacheNewsData();
				}
				listViewMore.onMoreRefreshComplete(6);
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}
	
}
