/*
 * Binds a list of topics to rows. Each row shows the creator's avatar and name, a relative time,
 * content with smileys turned into spans, attachments, and praise, comment and heat counters; when
 * ranking is on, the first ten rows also get a position badge. getView fills each row in three
 * steps: initView sets the counters, initEvent installs the click handlers, and onBindView fills
 * in the rest. A praise tap goes through praiseOrCollect, which calls CircleApi and, on success,
 * changes the cached TopicEntity and the row's labels by one instead of reloading the list.
 * Opening a profile, a detail screen or the login screen goes through UIManager.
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
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.AttachmentViewImage;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.DateUtil;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.log.LogUtil;

import java.util.List;

/**
 * 圈子内容列表
 */
public class CommunityRadioListAdapter extends BaseAdapter{
	
	/**
	 * Typed as Object, but every accessor casts each element to TopicEntity. Any other element
	 * type throws ClassCastException when its row is bound.
	 */
	List<Object> list = null;
	LayoutInflater inflater;
	Context context;
	TFragment tFragment = null;
	/**
	 * Only the constructor that takes isSort can turn the rank badges off; the other two keep the
	 * default of true.
	 */
	boolean isSort = true;

	public CommunityRadioListAdapter(Context ctx, List<Object> list) {
		this.context = ctx;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	public CommunityRadioListAdapter(Context ctx, List<Object> list,boolean isSort) {
		this.context = ctx;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.isSort = isSort;
	}
	/**
	 * A fragment passed here makes comment taps open the detail screen through the fragment
	 * overload of UIManager instead of the context one.
	 */
	public CommunityRadioListAdapter(TFragment fragment,Context ctx, List<Object> list) {
		this.tFragment = fragment;
		this.context = ctx;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.layout_community_item, null);
			viewHolder.avatar = (CircleAngleImageView) convertView.findViewById(R.id.avatar);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.view_vote = convertView
					.findViewById(R.id.view_vote);
			viewHolder.view_comment = convertView
					.findViewById(R.id.view_comment);
			viewHolder.view_fire = convertView
					.findViewById(R.id.view_fire);

			viewHolder.txt_vote = (TextView) convertView.findViewById(R.id.txt_vote);
			viewHolder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
			viewHolder.fireValue = (TextView)convertView.findViewById(R.id.fireValue);
			viewHolder.sort = (TextView)convertView.findViewById(R.id.sort);
			viewHolder.attachment_image = (AttachmentViewImage)convertView.findViewById(R.id.attachment_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The order matters only in that all three read the same list entry. initEvent must run on
		// every bind so a recycled row's listeners capture the current topic and position.
		initView(viewHolder,position);
		initEvent(viewHolder,position);
		onBindView(viewHolder,position);
		return convertView;
	}

	private void initView(ViewHolder holder, int position) {
		TopicEntity topicEntity = (TopicEntity) list.get(position);
		if (topicEntity != null) {
			// The text and the selected state switch together, so the praised look and the label
			// always agree. The counters come straight from the entity, for example a praise count
			// of 4 shows as 赞(4) or 已赞(4).
			if (!topicEntity.isPraise()) {					
				holder.txt_vote.setText("赞("+ topicEntity.getPraiseCount()+")");
				holder.txt_vote.setSelected(false);
			}else {
				holder.txt_vote.setText("已赞("+ topicEntity.getPraiseCount()+")");
				holder.txt_vote.setSelected(true);
			}
			holder.txt_comment.setText("评论("+topicEntity.getCommentCount()+")");
			holder.fireValue.setText("热度("+topicEntity.getHeatValue()+")");
		}

	}
	private void onBindView(ViewHolder viewHolder,int position) {
		TopicEntity topicEntity;
		// A null entry is replaced by an empty TopicEntity so the time, content and attachment
		// calls below have an object to read.
		if (list.get(position) == null) {
			topicEntity = new TopicEntity();
		}else {
			topicEntity = (TopicEntity) list.get(position);
		}
		// Badges appear only for positions 0 to 9. Position 0 gets the red background and the rest
		// get yellow. The text is one-based, so position 4 shows "5".
		if (isSort&&position<10){
			viewHolder.sort.setVisibility(View.VISIBLE);
			if (position == 0){

				viewHolder.sort.setBackgroundResource(R.drawable.community_bg_paimingred);
			}else{
				viewHolder.sort.setBackgroundResource(R.drawable.community_bg_paimingyellow);
			}
			viewHolder.sort.setText((position+1)+"");
		}else{
			viewHolder.sort.setVisibility(View.GONE);
		}
		// The default avatar is set before the asynchronous load. The name is written only when a
		// creator exists; otherwise the row keeps whatever name a recycled view last held.
		viewHolder.avatar.setImageResource(R.drawable.default_user);
		if (topicEntity != null&&topicEntity.getCreator() != null) {
			NewsAppHelper.getAsyncImageManager().loadImage(new Imager(topicEntity.getCreator().getHeadIconUrl()), viewHolder.avatar);
			viewHolder.name.setText(topicEntity.getCreator().getNickName());	
		}
		
		viewHolder.time.setText(DateUtil.getTimeToCurrentTime(topicEntity.getCreateTime()));
		viewHolder.content.setText(SmileHelper
				.getInstance(context)
				.convertSmileToSpans(topicEntity.getContent()));
		viewHolder.attachment_image.setAttachments(topicEntity.getAttachments(),false);
	}

	private void initEvent(final ViewHolder holder,final int position) {
		final TopicEntity topicEntity = (TopicEntity) list.get(position);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showUserInfo(topicEntity.getCreator());
			}
		});
		holder.view_vote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationHelper.getScaleAnimation());
				NewsAppHelper.ConfirmClick();
				// Logged-out users are sent to login and no request is made.
				if (NewsManager.get().isUserLogin()) {
					// Blocks further taps on the vote area until either callback turns it back on,
					// so one praise request is in flight per row at a time.
					holder.view_vote.setClickable(false);
					// The current isPraise flag picks the endpoint. The three strings are the
					// progress, success and failure messages passed on to praiseOrCollect.
					if (topicEntity.isPraise()) {
						praiseOrCollect("/news/untopicPraise", holder, position,topicEntity, "取消赞中...","取消赞成功", "取消赞失败");						
					}else {
						praiseOrCollect("/news/topicPraise", holder, position,topicEntity, "点赞中...","点赞成功", "点赞失败");
					}
				}else {
					UIManager.toLoginUI(context);
				}
			}
		});
		holder.view_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tFragment != null) {
					// Both branches pass the topic, its position and the caller's simple class
					// name; only the object the screen is launched from differs.
					UIManager.toCommunityRoastDetailUI(tFragment, topicEntity,position,
							context.getClass().getSimpleName());
				}else {
					UIManager.toCommunityRoastDetailUI(context, topicEntity,position, context.getClass().getSimpleName());
				}
			}
		});
	}

	/**
	 * Requires context to be a TActivity, since it is cast to one to show and close the progress
	 * dialog. The two callbacks below are the only places that close the dialog and re-enable the
	 * vote area.
	 */
	private void praiseOrCollect(final String typeUrl,final ViewHolder holder, final int position,final TopicEntity topicEntity,String loading,final String successTip,final String failTip) {
		((TActivity)context).showProgressDialog(loading);
		CircleApi.praiseOrCollect(context, typeUrl, topicEntity.getCircleId(), topicEntity.getOid(),
				new AMessageCallBack() {
			
			@Override
			public void onSuccess(AMessageReply message) {
				super.onSuccess(message);
				LogUtil.i("tag", "--成功: "+message.getResponse().toString());
				((TActivity)context).closeProgressDialog();
				ToastUtil.show(context,successTip);
				holder.view_vote.setClickable(true);
				// The endpoint string chooses the local update. For example, with a praise count
				// of 4 and a heat of 10, a successful praise gives 5 and 11 with the label 已赞(5),
				// and an unpraise from there gives back 4 and 10.
				if (typeUrl.equals("/news/untopicPraise")) {					
					topicEntity.setPraiseCount(topicEntity.getPraiseCount() - 1);
					topicEntity.setHeatValue(topicEntity.getHeatValue()-1);
					holder.fireValue.setText("热度("+topicEntity.getHeatValue()+")");
					holder.txt_vote.setText("赞("+ topicEntity.getPraiseCount()+")");
					topicEntity.setIsPraise(false);
					// Writes the changed entity back at its position so later binds of this row
					// read the new counts and flag.
					list.set(position, topicEntity);
					holder.txt_vote.setSelected(false);
				}else if (typeUrl.equals("/news/topicPraise")) {
					topicEntity.setPraiseCount(topicEntity.getPraiseCount() + 1);
					topicEntity.setHeatValue(topicEntity.getHeatValue()+1);
					holder.fireValue.setText("热度("+topicEntity.getHeatValue()+")");
					holder.txt_vote.setText("已赞("+ topicEntity.getPraiseCount()+")");
					topicEntity.setIsPraise(true);
					list.set(position, topicEntity);
					holder.txt_vote.setSelected(true);
				}else {
					ToastUtil.show(context, failTip);
					LogUtil.i("tag", "--链接错误: "+typeUrl);
				}
			}
			
			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
				LogUtil.i("tag", "--失败: "+error);
				ToastUtil.show(context, failTip);
				((TActivity)context).closeProgressDialog();
				holder.view_vote.setClickable(true);
			}
		});
	}

	private void showUserInfo(UserEntity user) {
		UIManager.toUserInfoUI(context, user);
	}

	
	/**
	 * Caches the row's child views on the convertView tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircleAngleImageView avatar;
		TextView name;
		TextView time;
		TextView content;

		View view_vote;
		View view_comment;
		View view_fire;

		TextView txt_vote;
		TextView txt_comment;
		TextView fireValue;
		TextView sort;
		AttachmentViewImage attachment_image;

	}
}
