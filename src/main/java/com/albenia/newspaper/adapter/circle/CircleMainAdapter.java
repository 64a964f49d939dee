/*
 * Shows circle topics in a ListView. Each row holds the creator's avatar and nickname, a time
 * relative to now, the content, attachments, and praise, comment and collect counters. Every
 * getView call runs initView for the counter labels, initEvent for fresh click listeners and
 * onBindView for the rest, all reading the TopicEntity at that position. Praise and collect taps
 * from a logged-in user go through praiseOrCollect, which calls CircleApi, updates the entity and
 * its labels on success, and refreshes the whole list; in a collect list an uncollected topic is
 * dropped. The context is cast to TActivity for the progress dialog, so it must be one.
 */
package com.albenia.newspaper.adapter.circle;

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

public class CircleMainAdapter extends BaseAdapter {


    /**
     * Set only by the constructor; when true, a successful uncollect removes the topic instead of
     * writing it back.
     */
    boolean isCollectList = false;

    /**
     * Each element of the list is cast to TopicEntity when bound, so the list may hold only
     * topics.
     */
    public CircleMainAdapter(Context context, List<Object> list,boolean isCollectList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.isCollectList = isCollectList;
    }

    Context context;
    LayoutInflater inflater;
    /**
     * Changed in place by praiseOrCollect through set and remove.
     */
    List<Object> list;

    @Override
    public int getCount() {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_circle_item, null);
            viewHolder.avatar = (CircleAngleImageView) convertView
                    .findViewById(R.id.avatar);

            viewHolder.name = (TextView) convertView.findViewById(R.id.name);

            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.view_vote = convertView.findViewById(R.id.view_vote);
            viewHolder.view_comment = convertView.findViewById(R.id.view_comment);
            viewHolder.view_collect = convertView.findViewById(R.id.view_collect);
            viewHolder.txt_vote = (TextView) convertView.findViewById(R.id.txt_vote);
            viewHolder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txt_collect = (TextView) convertView.findViewById(R.id.txt_collect);
            viewHolder.attachment_image = (AttachmentViewImage) convertView.findViewById(R.id.attachment_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three binders run on every call, for new and recycled rows alike, so labels,
        // listeners and content always match this position.
        initView(viewHolder, position);
        initEvent(viewHolder, position);
        onBindView(viewHolder, position);
        return convertView;
    }


    /**
     * Label text and selected state follow the entity's flags. A topic with 5 praises not yet
     * praised shows "赞(5)" unselected, and once praised shows "已赞(5)" selected. Collect works the
     * same way, while the comment label only shows the count.
     */
    private void initView(ViewHolder holder, int position) {
        final TopicEntity topicEntity = (TopicEntity) list.get(position);

        if (topicEntity.isPraise() == false) {
            holder.txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
            holder.txt_vote.setSelected(false);
        } else {
            holder.txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
            holder.txt_vote.setSelected(true);

        }
        holder.txt_comment.setText("评论(" + topicEntity.getCommentCount() + ")");

        if (topicEntity.isCollect() == false) {
            holder.txt_collect.setText("收藏(" + topicEntity.getCollectCount() + ")");
            holder.txt_collect.setSelected(false);

        } else {
            holder.txt_collect.setText("已收藏(" + topicEntity.getCollectCount() + ")");
            holder.txt_collect.setSelected(true);
        }
    }

    private void onBindView(ViewHolder viewHolder, int position) {
        TopicEntity topicEntity = (TopicEntity) list.get(position);
        // With no creator, the avatar and the name are cleared.
        if (topicEntity.getCreator() != null) {
            // The avatar is loaded asynchronously from the creator's head icon URL.
            NewsAppHelper.getAsyncImageManager().loadImage(new Imager(topicEntity.getCreator().getHeadIconUrl()), viewHolder.avatar);
            viewHolder.name.setText(topicEntity.getCreator().getNickName());
        } else {
            viewHolder.avatar.setImageDrawable(null);
            viewHolder.name.setText("");
        }
        // DateUtil turns the creation time into a text relative to the current time.
        viewHolder.time.setText(DateUtil.getTimeToCurrentTime(topicEntity.getCreateTime()));
        // The content passes through SmileHelper, which returns spans, before it is shown.
        viewHolder.content.setText(SmileHelper.getInstance(context).convertSmileToSpans(topicEntity.getContent()));
        viewHolder.attachment_image.setAttachments(topicEntity.getAttachments(), false);
    }

    /**
     * Listeners are rebuilt on every bind and capture the entity and position of this call, so a
     * recycled view never acts on the topic it showed earlier.
     */
    private void initEvent(final ViewHolder holder, final int position) {
        final TopicEntity topicEntity = (TopicEntity) this.list.get(position);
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
                // Without a login the request is skipped and the login screen opens.
                if (NewsManager.get().isUserLogin()) {
                    // Stops repeat taps while the request runs; both callbacks make it clickable
                    // again.
                    holder.view_vote.setClickable(false);
                    // The current flag picks the endpoint: an already praised topic is unpraised,
                    // otherwise it is praised.
                    if (topicEntity.isPraise() == true) {
                        praiseOrCollect("/circle/untopicPraise", holder, position, topicEntity, "取消赞中...", "取消赞成功", "取消赞失败");
                    } else {
                        praiseOrCollect("/circle/topicPraise", holder, position, topicEntity, "点赞中...", "点赞成功", "点赞失败");
                    }
                } else {
                    UIManager.toLoginUI(context);
                }
            }
        });
        holder.view_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The position and the host's simple class name travel with the topic to the
                // detail screen.
                UIManager.toCircleTopicDetailUI(context, topicEntity, position, context.getClass().getSimpleName());
            }
        });

        holder.view_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.getScaleAnimation());
                NewsAppHelper.ConfirmClick();
                if (NewsManager.get().isUserLogin()) {
                    // Same guard and endpoint choice as the vote button, keyed on the collect
                    // flag.
                    holder.view_collect.setClickable(false);
                    if (topicEntity.isCollect() == true) {
                        praiseOrCollect("/circle/untopicCollect", holder, position, topicEntity, "取消收藏中...", "取消收藏成功", "取消收藏失败");
                    } else {
                        praiseOrCollect("/circle/topicCollect", holder, position, topicEntity, "收藏中...", "收藏成功", "收藏失败");
                    }
                } else {
                    UIManager.toLoginUI(context);
                }
            }
        });

    }


    /**
     * typeUrl serves both as the request path and as the key for the local update, so it must be
     * one of the four literals compared below. The three text arguments are the dialog message and
     * the success and failure toasts.
     */
    private void praiseOrCollect(final String typeUrl, final ViewHolder holder, final int position, final TopicEntity topicEntity, String loading, final String successTip, final String failTip) {
        ((TActivity) context).showProgressDialog(loading);
        // The request carries the topic's circle id and oid; the reply arrives in one of the
        // callbacks below.
        CircleApi.praiseOrCollect(context, typeUrl, topicEntity.getCircleId(), topicEntity.getOid(),
                new AMessageCallBack() {
                    @Override
                    public void onSuccess(AMessageReply message) {
                        super.onSuccess(message);
                        LogUtil.i("tag", "--成功: " + message.getResponse().toString());
                        ((TActivity) context).closeProgressDialog();
                        // Both buttons are re-enabled, whichever of them started the request.
                        holder.view_vote.setClickable(true);
                        holder.view_collect.setClickable(true);
                        ToastUtil.show(context, successTip);
                        // The count moves by one in the entity first, then the label is rebuilt; a
                        // topic with 5 praises becomes 4 and shows "赞(4)" after an unpraise.
                        if (typeUrl.equals("/circle/untopicPraise")) {
                            topicEntity.setPraiseCount(topicEntity.getPraiseCount() - 1);
                            holder.txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
                            topicEntity.setIsPraise(false);
                            list.set(position, topicEntity);
                            holder.txt_vote.setSelected(false);
                        } else if (typeUrl.equals("/circle/topicPraise")) {
                            topicEntity.setPraiseCount(topicEntity.getPraiseCount() + 1);
                            holder.txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
                            topicEntity.setIsPraise(true);
                            list.set(position, topicEntity);
                            holder.txt_vote.setSelected(true);
                        } else if (typeUrl.equals("/circle/untopicCollect")) {
                            topicEntity.setCollectCount(topicEntity.getCollectCount() - 1);
                            holder.txt_collect.setText("收藏(" + topicEntity.getCollectCount() + ")");
                            topicEntity.setIsCollect(false);
                            // Writing back is skipped here because in a collect list the entry is
                            // about to be removed.
                            if (!isCollectList) {
                                list.set(position, topicEntity);
                            }
                            holder.txt_collect.setSelected(false);
                            // The row holding this topic is removed. The
                            // refresh below then shifts the later rows up.
                            if (isCollectList) {
                                list.remove(topicEntity);
                            }
                        } else if (typeUrl.equals("/circle/topicCollect")) {
                            topicEntity.setCollectCount(topicEntity.getCollectCount() + 1);
                            holder.txt_collect.setText("已收藏(" + topicEntity.getCollectCount() + ")");
                            topicEntity.setIsCollect(true);
                            list.set(position, topicEntity);
                            holder.txt_collect.setSelected((true));
                        } else {
                            ToastUtil.show(context, failTip);
                            LogUtil.i("tag", "--链接错误: " + typeUrl);
                        }
                        // Runs after every branch, so all visible rows are rebound from the
                        // updated list.
                        notifyDataSetChanged();
                    }

                    // The entity and labels stay as they were; only the dialog closes and the
                    // buttons become clickable again.
                    @Override
                    public void onFailure(int result_code, String error, Throwable t) {
                        super.onFailure(result_code, error, t);
                        LogUtil.i("tag", "--失败: " + error);
                        ToastUtil.show(context, failTip);
                        ((TActivity) context).closeProgressDialog();
                        holder.view_vote.setClickable(true);
                        holder.view_collect.setClickable(true);
                    }
                });
    }


    /**
     * Passes the creator as it is, which is null for a topic shown without one.
     */
    private void showUserInfo(UserEntity user) {
        UIManager.toUserInfoUI(context, user);
    }

    /**
     * The child views of one row, looked up once when the row is inflated and kept as its tag.
     */
    class ViewHolder {
        CircleAngleImageView avatar;
        TextView name, time, content;
        TextView txt_vote, txt_comment, txt_collect;
        View view_vote, view_comment, view_collect;
        AttachmentViewImage attachment_image;
    }
}
