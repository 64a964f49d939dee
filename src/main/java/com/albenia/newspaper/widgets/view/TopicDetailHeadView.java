/*
 * Inflates the topic-item layout into this LinearLayout and shows one topic's author, time, text,
 * attachments and praise/comment/collect counts. setHeadViewData stores the entity, attaches the
 * click handlers, then fills the counts and content. The handlers read the stored entity, so taps
 * do nothing until that call. A praise or collect tap by a logged-in user disables that button,
 * shows a progress dialog on the hosting TActivity and calls CircleApi with one of four paths. On
 * success the callback flips the entity's flag, adjusts its count by one and rewrites the label;
 * on success or failure it closes the dialog and re-enables both buttons.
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
 * @Description: 话题详情头部
 */
public class TopicDetailHeadView extends LinearLayout
{
    private static final String TAG = TopicDetailHeadView.class.getSimpleName();

    /**
     * Root returned by inflate with this view as parent, which is this view itself; all
     * findViewById lookups run on it.
     */
    private View headView;
    private Context context;
    /**
     * Entity last passed to setHeadViewData; the click handlers read it and the praise/collect
     * callback changes it in place, so the caller's object sees the new counts and flags.
     */
    private TopicEntity topicEntity;//动态实体类

    CircleAngleImageView avatar;

    TextView name;

    TextView time;

    TextView content;

    AttachmentViewImage attachment_image;

    TextView txt_vote;

    TextView txt_comment;

    TextView txt_collect;

    View view_vote;

    View view_comment;

    View view_collect;

    public TopicDetailHeadView(Context context)
    {
        super(context);
        // Kept because inflation, image loading, toasts, starting activities and the TActivity
        // cast all use it.
        this.context = context;
        initView();
    }

    public TopicDetailHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
        // Attaching to this makes the item layout's children this LinearLayout's children; every
        // id looked up below must exist in layout_circle_item or findViewById returns null.
        headView = LayoutInflater.from(context).inflate(R.layout.layout_circle_item, this);
        avatar = (CircleAngleImageView) headView.findViewById(R.id.avatar);
        name = (TextView) headView.findViewById(R.id.name);
        time = (TextView) headView.findViewById(R.id.time);
        content = (TextView) headView.findViewById(R.id.content);
        view_vote = headView.findViewById(R.id.view_vote);
        view_comment = headView.findViewById(R.id.view_comment);
        view_collect = headView.findViewById(R.id.view_collect);
        txt_vote = (TextView) headView.findViewById(R.id.txt_vote);
        txt_comment = (TextView) headView.findViewById(R.id.txt_comment);
        txt_collect = (TextView) headView.findViewById(R.id.txt_collect);
        attachment_image = (AttachmentViewImage) headView.findViewById(R.id.attachment_image);
    }

    /**
     * Click listeners are attached here rather than in the constructor; calling it again replaces
     * the listeners and rebinds the new entity.
     */
    public void setHeadViewData(TopicEntity topicEntity)
    {
        this.topicEntity = topicEntity;
        initEvent();
        // A null entity still gets the listeners attached but skips all text and image binding.
        if (topicEntity != null)
        {
            initState();
            onBindView();
        }
    }

    /**
     * 设置赞、评论、收藏初始状态
     */
    private void initState()
    {
        // Label prefix and selected state follow isPraise; e.g. isPraise true with praiseCount 12
        // shows 已赞(12) and selects the view, while false shows 赞(12).
        if (!topicEntity.isPraise())
        {
            txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
            txt_vote.setSelected(false);
        } else
        {
            txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
            txt_vote.setSelected(true);
        }

        // Comments have no toggle here, so only the number changes.
        txt_comment.setText("评论(" + topicEntity.getCommentCount() + ")");

        // Same scheme as praise, driven by isCollect and collectCount.
        if (!topicEntity.isCollect())
        {
            txt_collect.setText("收藏(" + topicEntity.getCollectCount() + ")");
            txt_collect.setSelected(false);
        } else
        {
            txt_collect.setText("已收藏(" + topicEntity.getCollectCount() + ")");
            txt_collect.setSelected(true);
        }
    }

    /**
     * 设置数据
     */
    private void onBindView()
    {
        if (topicEntity != null)
        {
            // Avatar and nick name are set only when a creator is present; otherwise those views
            // keep what they showed before.
            if (topicEntity.getCreator() != null)
            {
                NewsAppHelper.getAsyncImageManager().loadImage(new Imager(topicEntity.getCreator().getHeadIconUrl()), avatar);
                name.setText(topicEntity.getCreator().getNickName());

            }
        }
        // Time text is DateUtil.getTimeToCurrentTime applied to the creation time.
        time.setText(DateUtil.getTimeToCurrentTime(topicEntity.getCreateTime()));
        // Content goes through SmileHelper.convertSmileToSpans before it is shown.
        content.setText(SmileHelper.getInstance(context).convertSmileToSpans(topicEntity.getContent()));
        attachment_image.setAttachments(topicEntity.getAttachments(), false);
    }

    /* 事件 */
    private void initEvent()
    {
        //用户头像
        avatar.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        //点赞
        view_vote.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The animation and ConfirmClick run on every tap, logged in or not.
                v.startAnimation(AnimationHelper.getScaleAnimation());
                NewsAppHelper.ConfirmClick();
                // Logged-out users are sent to the login screen and no request is made.
                if (NewsManager.get().isUserLogin())
                {
                    // Stays disabled until the request's callback re-enables it, so a second
                    // request cannot start while one is pending.
                    view_vote.setClickable(false);
                    // The current flag picks the path: a praised topic sends the unpraise path,
                    // otherwise the praise path; the three strings are the dialog text, success
                    // toast and failure toast.
                    if (topicEntity.isPraise())
                    {
                        praiseOrCollect("/circle/untopicPraise",
                                topicEntity,
                                "取消赞中...",
                                "取消赞成功",
                                "取消赞失败");
                    } else
                    {
                        praiseOrCollect("/circle/topicPraise",
                                topicEntity,
                                "点赞中...",
                                "点赞成功",
                                "点赞失败");
                    }

                } else
                {
                    UIManager.toLoginUI(context);
                }

            }
        });

        //收藏
        view_collect.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(AnimationHelper.getScaleAnimation());
                NewsAppHelper.ConfirmClick();
                if (NewsManager.get().isUserLogin())
                {
                    // Same login guard and flag-based path choice as praise, using isCollect.
                    view_collect.setClickable(false);
                    if (topicEntity.isCollect())
                    {
                        praiseOrCollect("/circle/untopicCollect",
                                topicEntity,
                                "取消收藏中...",
                                "取消收藏成功",
                                "取消收藏失败");
                    } else
                    {
                        praiseOrCollect("/circle/topicCollect",
                                topicEntity,
                                "收藏中...",
                                "收藏成功",
                                "收藏失败");
                    }

                } else
                {
                    UIManager.toLoginUI(context);
                }
            }
        });
    }

    /**
     * 动态 点赞或收藏
     */
    private void praiseOrCollect(final String typeUrl, final TopicEntity topicEntity,
                                 final String loading, final String successTip, final String failTip)
    {
        ((TActivity) context).showProgressDialog(loading);
        // The context is cast to TActivity for the dialog, so this view must sit in a TActivity or
        // the cast throws; circleId and oid identify the topic to the API.
        CircleApi.praiseOrCollect(context, typeUrl, topicEntity.getCircleId(),
                topicEntity.getOid(),
                new AMessageCallBack()
                {

                    @Override
                    public void onSuccess(AMessageReply message)
                    {
                        LogUtil.i("tag", "--成功: " + message.getResponse().toString());
                        ((TActivity) context).closeProgressDialog();
                        // Both buttons are re-enabled, whichever one started the request.
                        view_vote.setClickable(true);
                        view_collect.setClickable(true);
                        ToastUtil.show(context, successTip);
                        // typeUrl is matched against the four literal paths passed from initEvent
                        // to choose which count and flag to update; any other path is only logged.
                        if (typeUrl.equals("/circle/untopicPraise"))
                        {//取消点赞
                            // The local count is adjusted by one rather than re-read from the
                            // server; e.g. praiseCount 5 becomes 4 and the label reads 赞(4).
                            topicEntity.setPraiseCount(topicEntity.getPraiseCount() - 1);
                            txt_vote.setText("赞(" + topicEntity.getPraiseCount() + ")");
                            topicEntity.setIsPraise(false);
                            txt_vote.setSelected(false);

                        } else if (typeUrl.equals("/circle/topicPraise"))
                        {//点赞
                            topicEntity.setPraiseCount(topicEntity.getPraiseCount() + 1);
                            txt_vote.setText("已赞(" + topicEntity.getPraiseCount() + ")");
                            topicEntity.setIsPraise(true);
                            txt_vote.setSelected(true);

                        } else if (typeUrl.equals("/circle/untopicCollect"))
                        {//取消收藏
                            topicEntity.setCollectCount(topicEntity.getCollectCount() - 1);
                            txt_collect.setText("收藏(" + topicEntity.getCollectCount() + ")");
                            topicEntity.setIsCollect(false);
                            txt_collect.setSelected(false);

                        } else if (typeUrl.equals("/circle/topicCollect"))
                        {//收藏
                            topicEntity.setCollectCount(topicEntity.getCollectCount() + 1);
                            txt_collect.setText("已收藏(" + topicEntity.getCollectCount() + ")");
                            topicEntity.setIsCollect(true);
                            txt_collect.setSelected(true);

                        } else
                        {
                            LogUtil.i("tag", "--链接错误: " + typeUrl);
                        }
                        // The updated entity is also stored in the static
                        // CommunityRadioDetailActivity.topicEntity, even when the path matched
                        // none of the four.
                        CommunityRadioDetailActivity.topicEntity = topicEntity;

                    }

                    @Override
                    public void onFailure(int result_code, String error, Throwable t)
                    {
                        // On failure the entity and labels stay unchanged; only the log, toast,
                        // dialog close and re-enabling happen.
                        super.onFailure(result_code, error, t);
                        LogUtil.i("tag", "--失败: " + error);
                        ToastUtil.show(context, failTip);
                        ((TActivity) context).closeProgressDialog();
                        view_vote.setClickable(true);
                        view_collect.setClickable(true);

                    }
                });
    }

    /**
     * @param user 用户信息
     */
    private void showUserInfo(UserEntity user)
    {
        // The user is passed as a Serializable extra under the key "intent_obj", which
        // MineInfoActivity reads.
        Intent intent = new Intent(context, MineInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_obj", user);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
