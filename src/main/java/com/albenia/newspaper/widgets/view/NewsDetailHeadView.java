/*
 * Inflates the article head and fills in its title and a source-and-time line from a NewsEntity.
 * The background and title colour follow the day or night setting read from NewsManager, and
 * updateViewMode can be called again after that setting changes.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.NewsEntity;

/**
 * The head of an article: its title, then its source and time, in the day or night colours.
 */
public class NewsDetailHeadView extends LinearLayout {
    private final TextView title;
    private final TextView info;

    public NewsDetailHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_detail_head, this);
        title = (TextView) findViewById(R.id.news_detail_title);
        info = (TextView) findViewById(R.id.news_detail_info);
        updateViewMode();
    }

    public void setNewsEntity(NewsEntity news) {
        title.setText(news.getTitle());
        // A null source is left out; otherwise two spaces separate it from the publish time.
        info.setText((news.getSource() == null ? "" : news.getSource() + "  ") + news.getPublishTime());
    }

    public void updateViewMode() {
        boolean night = NewsManager.get().getNewsDetailViewMode();
        // Only the background and the title colour follow the mode; the info line keeps the colour
        // from its layout.
        setBackgroundResource(night ? R.color.night_color : R.color.white);
        title.setTextColor(getResources().getColor(night ? R.color.night_bai_color : R.color.main_text_color));
    }
}
