/*
 * Base activity that wraps a subclass layout in a shared frame. The frame holds a status-bar
 * spacer, a top bar, a content container and a BaseUIView for the loading, reload and tip states.
 * setContentView builds the frame, inflates the subclass layout into the container, and then calls
 * the init, initView and initData hooks, so subclasses do their setup there. After that,
 * findViewById searches only the subclass layout. The show methods switch between the container
 * and the BaseUIView. A reload request goes through reStartLoad to obtainNewestNetData, which
 * subclasses override.
 */
package com.albenia.newspaper.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;

/**
 * 用于处理在标的子界面到详情的跳转：
 * 加入缓冲界面效果类
 */
public class TBufferActivity extends TActivity
        implements NoDataShowView.OnReloadListener {

    /**
     * This is the paging state shared with subclasses; reStartLoad passes a fresh PageEntity
     * instead of reusing it.
     */
    protected PageEntity page = new PageEntity();
    LinearLayout mContinear;
    BaseUIView mBaseUIView;

    protected View mBaseView;
    protected View topStatus ;
    protected View topBar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame layout is set in place of layoutResID, which is inflated below. The lookups
        // call super.findViewById because the override searches mBaseView once it is set.
        super.setContentViewId(R.layout.layout_newspaper_baseui);
        mContinear = (LinearLayout) super.findViewById(R.id.container);
        mBaseUIView = (BaseUIView) super.findViewById(R.id.baseUIView);

        topStatus = super.findViewById(R.id.topStatus);
        topBar = super.findViewById(R.id.topBar);

        // The spacer height is the status-bar height, so content starts below the status bar.
        topStatus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NewsAppHelper.getStatusHeight(context)));

        if(!NewsAppHelper.isInitStatusColor()){
            topStatus.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        }else {
            setTranslucentStatus(0);
            topStatus.setBackgroundColor(getResources().getColor(R.color.main_tab_bar_color));
        }


        // Because the layout is inflated with a null parent, its root layout params are dropped,
        // which is why explicit MATCH_PARENT params are passed to addView.
        mBaseView = LayoutInflater.from(context).inflate(layoutResID, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContinear.addView(mBaseView, p);

        // The hooks run only after the view tree exists, so views can be looked up in them.
        initBase();
        init();
        initView();
        initData();
    }

    @Override
    public View findViewById(int id) {
        // Before setContentView this falls back to the window. After it, views in the frame can
        // only be reached through super.findViewById.
        return mBaseView == null ? super.findViewById(id) : mBaseView.findViewById(id);
    }

    private void initBase() {
        mBaseUIView.setOnReloadListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    protected void showMainContent() {
        // Each show method keeps exactly one of the container and the BaseUIView visible.
        mContinear.setVisibility(View.VISIBLE);
        mBaseUIView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        mContinear.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showLoading();
    }

    protected void showReload() {
        mContinear.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showReloadView();
    }
    protected void showTipMessage(String message) {
        mContinear.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showTipMessage(message);
    }

    @Override
    public void reStartLoad() {
        showLoading();
        // The base obtainNewestNetData does nothing, so without an override the loading view stays
        // on screen.
        obtainNewestNetData(new PageEntity());
    }

    protected void obtainNewestNetData(PageEntity page) {

    }


}
