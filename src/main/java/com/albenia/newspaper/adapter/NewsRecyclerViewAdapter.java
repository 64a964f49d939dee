/*
 * Feeds news rows into a RecyclerViewAdapter base, alternating between two item layouts by
 * position. Callers can add header and footer views, which are wrapped in holders of their own
 * fixed view types and handed to the base class. Tapping any item row opens NewsDetailActivity.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.newspaper.R;
import com.albenia.newspaper.ui.news.NewsDetailActivity;

import java.util.ArrayList;

public class NewsRecyclerViewAdapter extends RecyclerViewAdapter<NewsRecyclerViewAdapter.NewsViewHolder> {
    static final int viewType_item_style1 = 256;//点击进入详细
    public static final int viewType_header_ad = 259;//广告图
    public static final int viewType_footer_view = 260;//脚部视图

    static final int viewType_item_style2 = 258;//点击进入详细

    ArrayList<String> lists = null;

    public NewsRecyclerViewAdapter(Context context, ArrayList<String> lists) {
        super(context);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public NewsViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Only the two item types are inflated here, and any other type yields null. Header and
        // footer holders are built up front in addHeaderView and addFooterView.
        NewsViewHolder holder = null;
        if (viewType == viewType_item_style1) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_item_style1, null);
            holder = new NewsViewHolder(viewType, view);
        } else if (viewType == viewType_item_style2) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_item_style2, null);
            holder = new NewsViewHolder(viewType, view);
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // Even positions use style 1 and odd ones style 2, so positions 0, 1 and 2 map to 256, 258
        // and 256.
        return position % 2 == 0 ? viewType_item_style1 : viewType_item_style2;
    }

    @Override
    public void onBindView(NewsViewHolder view, int position) {
        // A fresh listener replaces the old one on each bind; the same intent is built for every
        // position.
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), NewsDetailActivity.class));
            }
        });
    }

    public ExtraItem addHeaderView(View headerView) {
        // Wraps the view in a holder tagged with the header-ad type and returns whatever ExtraItem
        // the base class gives back.
        return addHeaderView(viewType_header_ad, new NewsViewHolder(viewType_header_ad, headerView));
    }

    public ExtraItem addFooterView(View footerView) {
        return addFooterView(viewType_footer_view, new NewsViewHolder(viewType_footer_view, footerView));
    }


    static class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The type this holder was created for, kept alongside its view.
         */
        int viewType;

        public NewsViewHolder(int viewType, View itemView) {
            super(itemView);
            this.viewType = viewType;

        }
    }
}
