/*
 * Loading indicator made of a progress image, a shadow image and a text line. startAnimation runs
 * repeating 500 ms animations on the two images: a translation on the progress image and a scale
 * on its shadow.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.AnimationHelper;

public class LoadingView extends LinearLayout{

	Context mContext;
	ImageView loading, loading_shadow;
	TextView mTextView;
	
	public LoadingView(Context context){
		super(context);
		initView(context);
	}
	public LoadingView(Context context, android.util.AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.im_view_loading, this);
		loading = (ImageView) findViewById(R.id.loading_progress);
		loading_shadow = (ImageView) findViewById(R.id.loading_shadow);
		mTextView = (TextView) findViewById(R.id.loading_text);
		
	}

	/**
	 * Changes the caption below the animation.
	 */
	public void setText(String text){
		mTextView.setText(text);
	}
	
	public void startAnimation(){
		// The null checks skip an animation when the layout has no view with that id.
		if(loading_shadow != null){
			loading_shadow.startAnimation(AnimationHelper.getScaleNonStopAnimation(500));
		}
		if(loading != null){
			loading.startAnimation(AnimationHelper.getTranslateNonStopAnimation(500));
		}
	}

}
