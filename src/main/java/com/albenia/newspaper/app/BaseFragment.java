/*
 * Base fragment that reads three saved preferences when created, the iswifi flag, the day/night
 * state and the isMeng value, and sets a theme on the host activity. It also gives subclasses the
 * shared Volley queue and a loading dialog, so subclasses must call super.onCreate before using
 * these fields.
 */
package com.albenia.newspaper.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.selfview.LoadingDialog;
import com.albenia.newspaper.util.SaveUtils;

public class BaseFragment extends Fragment {
    public Context context;
    public String states;
    public LoadingDialog progressDialog;
    public String iswifi;// 省流量模式
    public RequestQueue mQueue; // Volley请求队列
    private String isMeng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is the context for the preference reads, the theme and the dialog, so
        // it must be set before all of them.
        context = getActivity();

        iswifi = SaveUtils.getIswifi(context);
        states = SaveUtils.getIsDay(context);
        isMeng = SaveUtils.getIsMeng(context);

        // 是否为日间模式
        if ("1".equals(states)) {
            // "1" selects Light_Theme and "2" selects Black_Theme. Any other value, including
            // null, leaves the theme as it was, because equals is called on the literal.
            context.setTheme(R.style.Light_Theme);
        } else if ("2".equals(states)) {
            context.setTheme(R.style.Black_Theme);
        }
        // The fragment reuses the single application-wide queue instead of building its own.
        mQueue = MyApplication.getInstance().getRequestQueue();
        progressDialog = new LoadingDialog(context, R.layout.view_tips_loading2);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
