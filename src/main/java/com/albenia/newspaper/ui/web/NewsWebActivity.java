package com.albenia.newspaper.ui.web;

import com.albenia.newspaper.entity.news.NewsEntity;

/**
 * A news item that is a web page (an ad's news): its link from intent_obj, in the web screen.
 */
public class NewsWebActivity extends CommonWebActivity {

    @Override
    public void initData() {
        NewsEntity news = (NewsEntity) getIntent().getSerializableExtra("intent_obj");
        if (news != null) {
            setTitle(news.getTitle());
            webView.loadUrl(news.getAdlink());
        }
    }
}
