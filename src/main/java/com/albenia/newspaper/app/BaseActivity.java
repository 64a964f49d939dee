package com.albenia.newspaper.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.selfview.LoadingDialog;
import com.albenia.newspaper.util.SaveUtils;

/**
 * Base of the app's activities, the activity twin of BaseFragment. The fields are set in onCreate,
 * so subclasses may read them after super.onCreate.
 */
public class BaseActivity extends FragmentActivity {
    public Context context;
    public String states;// 日夜模式 "1" 日间, "2" 夜间
    public LoadingDialog progressDialog;
    public String iswifi;// 省流量模式
    public String textsizeStates;// 字体大小
    public String textChange;// 字体格式
    public RequestQueue mQueue; // Volley请求队列

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        iswifi = SaveUtils.getIswifi(this);
        states = SaveUtils.getIsDay(this);
        textsizeStates = SaveUtils.getIsTextSize(this);
        textChange = SaveUtils.getIsTextChange(this);

        // 是否为日间模式. The theme must be set before super.onCreate and setContentView.
        if ("1".equals(states)) {
            setTheme(R.style.Light_Theme);
        } else if ("2".equals(states)) {
            setTheme(R.style.Black_Theme);
        }
        super.onCreate(savedInstanceState);

        // Reuses the one application-wide Volley queue rather than creating one per activity.
        mQueue = MyApplication.getInstance().getRequestQueue();
        progressDialog = new LoadingDialog(this, R.layout.view_tips_loading2);
        // The back key can dismiss the dialog, but tapping outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置添加屏幕的背景透明度, used to dim the activity behind a popup window (1.0f restores it).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
