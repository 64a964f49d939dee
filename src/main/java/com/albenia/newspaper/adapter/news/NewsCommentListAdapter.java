/*
 * Shows a list of comments on a news item: author avatar and name, content with smileys turned
 * into spans, time and praise count. It also lets a logged-in user praise or un-praise a comment.
 * getView inflates or reuses a single layout, initEvent attaches click listeners tied to the
 * comment at that position, and onBindView fills the views. A tap on the praise count calls vote,
 * which shows a progress dialog and sends the request. On success vote updates both the row and
 * the comment entity, so later rebinds show the new count and state.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.common.CommonProgressDialog;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.List;

public class NewsCommentListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Every element is cast to NewsCommentEntity, so the list must hold only comment entities.
	 */
	List<Object> list;
	LayoutInflater inflater;
	/**
	 * Holds the dialog from the latest showProgressDialog call until closeProgressDialog clears
	 * it.
	 */
	CommonProgressDialog progressDialog;

	public NewsCommentListAdapter(Context context, List<Object> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// There is only one layout, so any recycled row can be reused as it is.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_news_comment_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.comment_icon = (CircleAngleImageView) convertView
					.findViewById(R.id.comment_userIcon);
			viewHolder.comment_title = (TextView) convertView
					.findViewById(R.id.comment_title);
			viewHolder.comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.comment_time = (TextView) convertView
					.findViewById(R.id.comment_time);
			viewHolder.comment_vote = (TextView) convertView
					.findViewById(R.id.comment_praise);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are attached on every bind, not only on inflation, because they capture the
		// comment at this position. A reused row would otherwise act on the comment it showed
		// before.
		initEvent(viewHolder, position);
		onBindView(viewHolder, position);
		return convertView;
	}

	private void initEvent(final ViewHolder view, final int position) {
		final NewsCommentEntity comment = (NewsCommentEntity) list.get(position);
		view.comment_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIManager.toUserInfoUI(context, comment.getCreator());
			}
		});
		view.comment_vote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scale animation and confirm click run on every tap, whether or not a user is
				// logged in.
				v.startAnimation(AnimationHelper.getScaleAnimation());
				NewsAppHelper.ConfirmClick();
				// A user counts as logged in when the stored login user id is non-empty.
				if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
					// Disabling the button stops a second tap from sending another request before
					// the reply. onSuccess or onFailure turns it back on.
					view.comment_vote.setClickable(false);
					// The comment's current praise flag selects the endpoint. An unpraised comment
					// is praised, with true passed on; a praised one is un-praised, with false.
					// That boolean tells vote's callback which way to move the count.
					if (!comment.isPraise()) {
						vote(view, comment, position,
								"/news/commentPraise", true);
					} else {
						vote(view, comment, position,
								"/news/uncommentPraise",
								false);
					}
				} else {
					ToastUtil.show(context, "要登录才能点赞哦！");
				}
			}
		});
	}

	// 数据和实体条目绑定
	public void onBindView(final ViewHolder view, int groupPosition) {
		final NewsCommentEntity comment = (NewsCommentEntity) list
				.get(groupPosition);
		// When there is no creator, the avatar and name views are not touched.
		UserEntity user = comment.getCreator();
		if (user != null) {
			NewsAppHelper.getAsyncImageManager().loadImage(
					user.getHeadImager(), view.comment_icon);
			view.comment_title.setText(user.getNickName());
		}
		view.comment_content.setText(SmileHelper.getInstance(context).convertSmileToSpans(comment.getContent()));
		view.comment_time.setText(comment.getCreateTime());
		// Appending "" turns the count into a String, so setText shows the number instead of
		// treating an int as a resource id.
		view.comment_vote.setText(comment.getPraiseCount() + "");
		// The selected state mirrors whether the current user has praised this comment.
		if (comment.isPraise()) {
			view.comment_vote.setSelected(true);
		} else {
			view.comment_vote.setSelected(false);
		}
	}

	/**
	 * uri chooses between praise and un-praise; the news id and the comment's oid identify the
	 * target. The view and entity are changed only in onSuccess.
	 */
	private void vote(final ViewHolder view, final NewsCommentEntity comment,
			final int position, String uri, final boolean isPraise) {
		showProgressDialog("点赞中...");
		NewsApi.commentPraise(context,
				uri, comment.getNewsId(), comment.getOid(),
				new AMessageCallBack() {
					@Override
					public void onSuccess(AMessageReply message) {
						closeProgressDialog();
						// The button is clickable again after both success and failure, which
						// undoes the disabling done in the click handler.
						view.comment_vote.setClickable(true);
						if (isPraise) {
							ToastUtil.show(context, "点赞成功");
							view.comment_vote.setSelected(true);
							// Example: a count of 4 becomes 5 on a successful praise and is shown
							// and stored; un-praising from 5 gives 4. Writing the count into the
							// entity makes later rebinds after scrolling show the same value.
							int commentCount = comment.getPraiseCount() + 1;
							view.comment_vote.setText(commentCount + "");
							comment.setIsPraise(true);
							comment.setPraiseCount(commentCount);
							// The entity is already changed in place, so this stores the same
							// object back at its index.
							list.set(position, comment);
						} else {
							ToastUtil.show(context, "取消点赞成功");
							view.comment_vote.setSelected(false);
							int commentCount = comment.getPraiseCount() - 1;
							view.comment_vote.setText(commentCount + "");
							comment.setIsPraise(false);
							comment.setPraiseCount(commentCount);
							list.set(position, comment);
						}
					}

					@Override
					public void onFailure(int result_code, String error,
							Throwable t) {
						// On failure the row and entity are left unchanged, so the count and
						// selected state stay as they were before the tap.
						super.onFailure(result_code, error, t);
						closeProgressDialog();
						view.comment_vote.setClickable(true);
						if (isPraise) {
							ToastUtil.show(context, "点赞失败");
						} else {
							ToastUtil.show(context, "取消点赞失败");
						}
					}
				});
	}

	/**
	 * Puts the praise view back to unselected and shows the count the entity currently holds.
	 */
	private void noVote(final ViewHolder view, final NewsCommentEntity comment) {
		view.comment_vote.setSelected(false);
		view.comment_vote.setText(comment.getPraiseCount() + ""); // 投票失败 执行原来的
																	// 视图数据
	}

	public void showProgressDialog(String message) {
		// Any exception while getting or showing the dialog is printed and swallowed, so the
		// request in vote is still sent.
		try {
			progressDialog = CommonProgressDialog.getInstance(context);
			progressDialog.setMessage(message);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeProgressDialog() {
		// The field is cleared after dismissing, so a second call does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	class ViewHolder {
		CircleAngleImageView comment_icon; // 发表评论的用户头像
		TextView comment_title; // 发表评论的用户名
		TextView comment_content; // 发表的评论内容
		TextView comment_time; // 发表的时间
		TextView comment_vote; // 点赞
	}
}
