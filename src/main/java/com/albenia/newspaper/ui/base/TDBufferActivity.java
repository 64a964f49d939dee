/*
 * Same buffered frame as TBufferActivity, but built on TDActivity with the design base layout.
 * setContentView inflates that frame, places the subclass layout in its container, and then runs
 * the init, initView and initData hooks. After that, findViewById searches only the subclass
 * layout. The show methods switch between content and the BaseUIView states, and reload goes
 * through reStartLoad to the obtainNewestNetData hook.
 */
package com.albenia.newspaper.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.ui.TDActivity;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;

/**
 * 用于处理在标的子界面到详情的跳转：
 * 加入缓冲界面效果类
 */
public class TDBufferActivity extends TDActivity
        implements NoDataShowView.OnReloadListener {

    /**
     * Shared paging state for subclasses; reStartLoad passes its own fresh PageEntity instead.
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
        // The design frame replaces layoutResID, which is inflated below. super.findViewById is
        // used because the override searches mBaseView once it is set.
        super.setContentViewId(R.layout.layout_newspaper_design_baseui);
        mContinear = (LinearLayout) super.findViewById(R.id.container);
        mBaseUIView = (BaseUIView) super.findViewById(R.id.baseUIView);

        topStatus = super.findViewById(R.id.topStatus);
        topBar = super.findViewById(R.id.topBar);

        // The spacer is sized to the status-bar height so content sits below it.
        topStatus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NewsAppHelper.getStatusHeight(context)));


        // With no status color initialized, the spacer and top bar are hidden. Otherwise the
        // spacer is painted in the tab bar color, with no setTranslucentStatus call here.
        if(!NewsAppHelper.isInitStatusColor()){
            topStatus.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        }else {
            topStatus.setBackgroundColor(getResources().getColor(R.color.main_tab_bar_color));
        }

        // Inflating with a null parent drops the root layout params, so MATCH_PARENT params are
        // supplied to addView.
        mBaseView = LayoutInflater.from(this).inflate(layoutResID, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContinear.addView(mBaseView, p);

        // The hooks run only after the view tree is in place, so lookups in them succeed.
        initBase();
        init();
        initView();
        initData();
    }

    @Override
    public View findViewById(int id) {
        // Before setContentView the window is searched. Afterwards only the subclass layout is
        // searched, and frame views need super.findViewById.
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
        // Without an override of obtainNewestNetData, the loading view stays on screen after a
        // reload.
        obtainNewestNetData(new PageEntity());
    }

    protected void obtainNewestNetData(PageEntity page) {

    }

}
