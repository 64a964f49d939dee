/*
 * Fills one layout_news_comment_list_item row per comment, looking up each view by id on every
 * bind. The list is typed as Object, but every item is cast to TopicCommentEntity, so any other
 * type throws a ClassCastException in getView. The content goes through SmileHelper's
 * convertSmileToSpans, the time through DateUtil.getTimeToCurrentTime, and the praise count is
 * made into a String before it is set.
 */
package com.albenia.newspaper.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.circle.TopicCommentEntity;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.utility.DateUtil;

import java.util.List;

/**
 * The comments under a topic: the writer's avatar and name, the text, the time and the praises.
 */
public class CircleCommentAdapter extends BaseAdapter {
	private final Context context;
	private final List<Object> list;

	public CircleCommentAdapter(Context context, List<Object> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_news_comment_list_item, parent, false);
		}
		TopicCommentEntity comment = (TopicCommentEntity) list.get(position);
		UserEntity user = comment.getCreator();
		// When a comment has no creator, the avatar and name are cleared, so a recycled row never
		// shows the previous comment's writer.
		if (user != null) {
			NewsAppHelper.getAsyncImageManager().loadImage(user.getHeadImager(),
					(CircleAngleImageView) convertView.findViewById(R.id.comment_userIcon));
			((TextView) convertView.findViewById(R.id.comment_title)).setText(user.getNickName());
		} else {
			((CircleAngleImageView) convertView.findViewById(R.id.comment_userIcon)).setImageDrawable(null);
			((TextView) convertView.findViewById(R.id.comment_title)).setText("");
		}
		((TextView) convertView.findViewById(R.id.comment_content))
				.setText(SmileHelper.getInstance(context).convertSmileToSpans(comment.getContent()));
		((TextView) convertView.findViewById(R.id.comment_time)).setText(DateUtil.getTimeToCurrentTime(comment.getCreateTime()));
		((TextView) convertView.findViewById(R.id.comment_praise)).setText(comment.getPraiseCount() + "");
		return convertView;
	}
}
