/*
 * Lists the topics a user took part in, reusing the parent's paging, handler and list handling and
 * changing only the title and the endpoint.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Message;
import android.view.View;

import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MineMemberTopicActivity extends MinePostTopicActivity {

	@Override
	public void initData() {
		super.initData();
		// Runs after super.initData, so this title replaces the 发表的吐槽 one that init set.
		if (!StringUtil.isEmpty(title)) {
			setTitle(title + "参与的吐槽");
		} else {
			setTitle("我参与的吐槽");
		}
	}

	@Override
	public void obtainNetDataList(PageEntity page, final int signId) {
		this.page = page;
		// Same query as the parent but against /circle/participatedTopic; unlike the parent, every
		// failure shows the reload view.
		CircleApi.mineCreateOrJoinTopics(context, "/circle/participatedTopic", page, userId, new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				response = message.getItems(TopicsResponse.class);
				List<TopicEntity> obj = new ArrayList<TopicEntity>();
				if (null != response) {
					obj = response.getItems();
				}
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				showReload();
				listViewMore.onMoreRefreshComplete(View.GONE);
				pullRefreshLayout.setRefreshing(false);
			}
		});
	}

}
