/*
 * Supplies the list for NewsFragment's first tab by requesting one page from NewsApi.shNews. The
 * response's top items become header ads, which are shown and also saved to the database under
 * this fragment's type. The regular items go to the inherited pull-to-refresh handler, keyed by
 * signId. On failure it shows a toast and falls back to cached news only for REFRESH_END requests,
 * and it stops both refresh indicators every time. type, page, response and adNewsList are
 * inherited from NewsChildFragment.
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

public class SHNewsFragment extends NewsChildFragment {
    private final String TAG = SHNewsFragment.class.getSimpleName();

    @Override
    public void init() {
        super.init();
        // Set after super.init so it replaces any value set there; it keys the header ads and the
        // saved top-news rows.
        type = Constant.TYPE_TOP_NEWS_SH;
    }

    @Override
    public void obtainNetDataList(PageEntity page, int signId) {
        this.page = page;
        NewsApi.shNews(context, page, new AMessageCallBack() {

            @Override
            public void onSuccess(AMessageReply message) {
                response = message.getItems(NewsResponse.class);
                // Starts as an empty list so the handler receives a non-null list even when the
                // response is null.
                List<NewsEntity> obj = new ArrayList<NewsEntity>();
                if (response != null && response.getTopItems() != null) {
                    adNewsList = (List) response.getTopItems();
                    // The header may not exist yet, but the ads are still saved to the database.
                    if (headerViewHolder != null) {
                        headerViewHolder.setHeadAdNewsList(adNewsList, type);
                    }
                    NewsDbOperation.saveTopNewsData(adNewsList, type);
                }
                if (response != null) {
                    obj = (List) response.getItems();
                }
                // signId becomes the message's what, which tells the handler whether this is a
                // refresh or a load-more.
                Message msg = mPullToRefreshHandler.obtainMessage(
                        signId, obj);
                mPullToRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int result_code, String error,
                                  Throwable throwable) {
                // Uses a fixed message when the server gives no error text.
                error = StringUtil.isEmpty(error) ? "服务端异常！" : error;

                // Only REFRESH_END requests toast and load cached data; other signIds fail without
                // a message.
                if (signId == RefreshWhat.REFRESH_END.getId()) {
                    ToastUtil.show(context, error);
                    obtainCacheNewsData();
                }
                // Both the load-more footer and the pull-refresh spinner are stopped on every
                // failure, so neither stays stuck.
                listViewMore.onMoreRefreshComplete(6);
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }
}
