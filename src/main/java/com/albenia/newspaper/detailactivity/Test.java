/*
 * Bare screen that shows the activity_pindao_dateils layout and tints the navigation bar with the
 * semi-transparent black color resource through BarManager.
 */
package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.BarManager;

public class Test extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pindao_dateils);
        BarManager.setBarColor(this, BarManager.BarType.NAVIGATION_BAR,
                ContextCompat.getColor(this, R.color.black_semi_transparent), true);

    }
}
