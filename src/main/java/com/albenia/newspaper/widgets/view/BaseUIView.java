/*
 * Holds a loading indicator and a no-data panel and switches between them. Each show method makes
 * one of them visible and hides the other, and the reload listener is passed straight to the
 * no-data panel.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.albenia.newspaper.R;

public class BaseUIView extends FrameLayout
{
	Context context;
	LoadingView mLoadingView;
	NoDataShowView mNoDataShowView;
	
	public BaseUIView(Context context, android.util.AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	public BaseUIView(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.im_layout_baseuiview, this);
		mLoadingView = (LoadingView) findViewById(R.id.baseui_loadingView);
		mNoDataShowView = (NoDataShowView) findViewById(R.id.baseui_nodatashowView);
	}
	
	/**
	 * Visibility and the animation start together, so the indicator never appears static.
	 */
	public void showLoading(){
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.startAnimation();
		mNoDataShowView.setVisibility(View.GONE);
	}
	
	public void setOnReloadListener(NoDataShowView.OnReloadListener onReloadListener){
		mNoDataShowView.setOnReloadListener(onReloadListener);
	}
	
	/**
	 * Shows the caller's text in the no-data panel.
	 */
	public void showTipMessage(String message){
		mLoadingView.setVisibility(View.GONE);
		mNoDataShowView.setVisibility(View.VISIBLE);
		mNoDataShowView.showNoDataMessage(message);
	}
	
	/**
	 * Same switch as showTipMessage, but shows the panel's no-network view instead of a text
	 * message.
	 */
	public void showReloadView(){
		mLoadingView.setVisibility(View.GONE);
		mNoDataShowView.setVisibility(View.VISIBLE);
		mNoDataShowView.showNoWifiView();
	}
}
