package com.albenia.newspaper.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.albenia.newspaper.NewsAppHelper;

/**
 * Base of the older screens, with an action bar for their menus and Up arrow. Setup goes in
 * init(), initView() and initData(), which setContentView(int) calls in that order after
 * installing the layout; clicks go to onClick(View).
 */
public abstract class TActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity context;
    protected String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so it is ready when a subclass installs its layout right after super.onCreate.
        context = this;
        super.onCreate(savedInstanceState);
        // Registered so that NewsAppHelper.finishActivitys() can close every open screen.
        NewsAppHelper.addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // An action bar item with an icon shows its title beside it, as on a screen 480dp wide,
        // so each such item has a word.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        showTitles(getWindow().getDecorView());
                    }
                });
    }

    private static void showTitles(View view) {
        if (view instanceof ActionMenuItemView) {
            ((ActionMenuItemView) view).setExpandedFormat(true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showTitles(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        NewsAppHelper.removeActivity(this);
        super.onDestroy();
    }

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Installs a layout without running the init hooks.
     */
    public void setContentViewId(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Shows the Up button (the support library's arrow) in the action bar; tapping it closes the
     * screen (see onOptionsItemSelected).
     */
    public void displayHomeAsUpDirctor() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the status bar translucent so the layout draws beneath it. A non-zero colorRes paints
     * a bar of status bar height in that colour behind it; 0 leaves it uncoloured. Does nothing
     * before API 19.
     */
    public void setTranslucentStatus(int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);

        if (colorRes != 0) {
            View tintView = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, NewsAppHelper.getStatusHeight(this));
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            tintView.setBackgroundColor(getResources().getColor(colorRes));
            ((ViewGroup) win.getDecorView()).addView(tintView);
        }
    }

    /**
     * Shows a modal progress dialog with the message, replacing one that is already open.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the progress dialog; a second call does nothing.
     */
    public void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
