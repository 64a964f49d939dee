/*
 * Header for a community topic's detail screen. setHeadViewData binds a TopicEntity and its rank
 * position: it fills the praise, comment and heat counters, the avatar, name, relative time,
 * emoji-converted content, attachments in tappable mode, and a rank badge for the first ten.
 * Tapping vote sends a praise or unpraise request through CircleApi. On success it changes the
 * entity's counts locally, refreshes the labels and publishes the entity through
 * CommunityRadioDetailActivity's static field. The context must be a TActivity, because progress
 * dialogs are shown through a cast.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.community.CommunityRadioDetailActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.MineInfoActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.DateUtil;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.log.LogUtil;

/**
 * 圈子 列表 item
 */
public class CommunityDetailHeadView extends LinearLayout
{
	private final static String TAG = CommunityDetailHeadView.class.getSimpleName();
	private Context context;
	private TopicEntity topicEntity;
	private View headView;
	CircleAngleImageView avatar;
	TextView name;
	TextView time;
	TextView content;
	View view_vote, view_comment, view_fire;
	TextView txt_vote, txt_comment, fireValue;
	TextView sort;
	AttachmentViewImage attachment_image;
	int pos;

	public CommunityDetailHeadView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public CommunityDetailHeadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView()
	{
		headView = LayoutInflater.from(context).inflate(R.layout.layout_community_item, this);
		avatar = (CircleAngleImageView) headView.findViewById(R.id.avatar);
		name = (TextView) headView.findViewById(R.id.name);
		time = (TextView) headView.findViewById(R.id.time);
		content = (TextView) headView.findViewById(R.id.content);
		// A high cap of 1500 lines, so long topic text is shown in full in this header.
		content.setMaxLines(1500);
		view_vote = headView.findViewById(R.id.view_vote);
		view_comment = headView.findViewById(R.id.view_comment);
		view_fire = headView.findViewById(R.id.view_fire);
		txt_vote = (TextView) headView.findViewById(R.id.txt_vote);
		txt_comment = (TextView) headView.findViewById(R.id.txt_comment);
		fireValue = (TextView) headView.findViewById(R.id.fireValue);
		// Looked up on this rather than on headView; both work, because inflating with this as
		// root returns this.
		sort = (TextView) findViewById(R.id.sort);
		attachment_image = (AttachmentViewImage) headView.findViewById(R.id.attachment_image);
	}

	/**
	 * The order matters: counters first, then listeners, then content. Listeners read the
	 * topicEntity field, so this must run before any vote tap.
	 */
	public void setHeadViewData(TopicEntity topicEntity, int pos)
	{
		this.topicEntity = topicEntity;
		this.pos = pos;
		initState();
		initEvent();
		onBindView();
	}

	private void initState()
	{
		// The label and the selected state both come from isPraise; the selected state drives the
		// highlighted look.
		if (!topicEntity.isPraise())
		{
			txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
			txt_vote.setSelected(false);
		} else
			{
			txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
			txt_vote.setSelected(true);
		}

		txt_comment.setText("评论(" + topicEntity.getCommentCount() + ")");
		fireValue.setText("热度(" + topicEntity.getHeatValue() + ")");
	}

	private void onBindView()
	{
		NewsAppHelper.getAsyncImageManager().loadImage(new Imager(topicEntity.getCreator().getHeadIconUrl()), avatar);

		name.setText(topicEntity.getCreator().getNickName());
		time.setText(DateUtil.getTimeToCurrentTime(topicEntity.getCreateTime()));
		content.setText(SmileHelper.getInstance(context).convertSmileToSpans(topicEntity.getContent()));
		//图片显示区域
		attachment_image.setAttachments(topicEntity.getAttachments(), false);
		// pos is zero-based. Position 0 shows a red badge "1", positions 1 to 9 show yellow badges
		// "2" to "10", and position 10 or higher hides the badge.
		if (pos < 10)
		{
			sort.setVisibility(View.VISIBLE);
			if (pos == 0)
				sort.setBackgroundResource(R.drawable.community_bg_paimingred);
			else
				sort.setBackgroundResource(R.drawable.community_bg_paimingyellow);
			sort.setText((pos + 1) + "");
		} else
			sort.setVisibility(View.GONE);
	}

	private void initEvent()
	{
		avatar.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		view_vote.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				v.startAnimation(AnimationHelper.getScaleAnimation());
				NewsAppHelper.ConfirmClick();// 确认点击
				// A logged-out user is sent to the login screen and no request is made.
				if (NewsManager.get().isUserLogin())
				{
					// Re-enabled in both onSuccess and onFailure, so only one request is in flight
					// per tap.
					view_vote.setClickable(false);// 防止二次点击

					// The endpoint follows the current state: an already-praised topic sends the
					// unpraise request.
					if (topicEntity.isPraise())// 取消点赞
					{
						praiseOrCollect("/news/untopicPraise", topicEntity, "取消赞中...", "取消赞成功", "取消赞失败");
					} else
					{
						praiseOrCollect("/news/topicPraise", topicEntity, "点赞中...", "点赞成功", "点赞失败");
					}
				} else
					{
					UIManager.toLoginUI(context);
				}
			}
		});
	}

	/**
	 * 点赞或取消点赞请求
	 */
	private void praiseOrCollect(final String typeUrl, final TopicEntity topicEntity, String loading, final String successTip, final String failTip)
	{
		((TActivity) context).showProgressDialog(loading);
		// The request identifies the topic by its circle id and oid.
		CircleApi.praiseOrCollect(context, typeUrl, topicEntity.getCircleId(), topicEntity.getOid(), new AMessageCallBack()
		{
			@Override
			public void onSuccess(AMessageReply message)
			{
				LogUtil.i("tag", "--成功: " + message.getResponse().toString());
				((TActivity) context).closeProgressDialog();
				ToastUtil.show(context, successTip);
				view_vote.setClickable(true);// 完成点击事件

				// Counts are changed locally from the endpoint string, not read from the response.
				// For example, 7 praises and heat 20 become 8 and 21 after topicPraise, labelled
				// "已赞(8)"; unpraise lowers both by one.
				if (typeUrl.equals("/news/untopicPraise"))
				{
					topicEntity.setPraiseCount(topicEntity.getPraiseCount() - 1);
					topicEntity.setHeatValue(topicEntity.getHeatValue() - 1);
					fireValue.setText("热度(" + topicEntity.getHeatValue() + ")");
					txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
					topicEntity.setIsPraise(false);
					txt_vote.setSelected(false);
				} else if (typeUrl.equals("/news/topicPraise"))
				{
					topicEntity.setPraiseCount(topicEntity.getPraiseCount() + 1);
					topicEntity.setHeatValue(topicEntity.getHeatValue() + 1);
					fireValue.setText("热度(" + topicEntity.getHeatValue() + ")");
					txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
					topicEntity.setIsPraise(true);
					txt_vote.setSelected(true);
				}else{
					// Any other endpoint string shows the failure tip and is logged, and the
					// entity is left unchanged.
					ToastUtil.show(context, failTip);
					LogUtil.i("tag", "--链接错误: " + typeUrl);
				}
				// Shares the updated entity with the detail activity through its static field.
				CommunityRadioDetailActivity.topicEntity = topicEntity;
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t)
			{
				// The entity and labels stay as they were; only the dialog is closed and the vote
				// button re-enabled.
				super.onFailure(result_code, error, t);
				LogUtil.i("tag", "--失败: " + error);
				ToastUtil.show(context, failTip);
				((TActivity) context).closeProgressDialog();
				view_vote.setClickable(true);// 完成点击事件
			}
		});
	}

	/**
	 * 显示用户信息
	 */
	private void showUserInfo(UserEntity user)
	{
		// The user is passed as a Serializable extra under the key "intent_obj", which MineInfoActivity reads.
		Intent intent = new Intent(context, MineInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_obj", user);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
