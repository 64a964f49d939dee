/*
 * Hosts four tab fragments on one screen and switches between them from a bottom bar, revealing
 * the newly chosen tab with a circular animation drawn over a screenshot of the previous one.
 * initView pairs each fragment with its tab layout, icon and label in a TabView list and opens the
 * news tab. Clicks go through onClick to showView, which updates selection state, shows one
 * fragment and hides the rest, while the handler re-enables the bottom bar half a second later.
 * onResume also uses the logged-in user's signed state to show or remove the floating action view,
 * fetching fresh user info from the server when the cached user is not yet signed.
 */
package com.albenia.newspaper.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.common.FloatActionView;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.ScreenShotable;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleMainActivity extends TActivity {


    /**
     * These fragments are looked up by id from the inflated layout in initView, not created here,
     * so the layout must declare all four.
     */
    private TFragment fragmentNews;
    private TFragment fragmentCommunity;
    private TFragment fragmentCreate;
    private TFragment fragmentMe;

    private LinearLayout newsTab;
    private LinearLayout communityTab;
    private LinearLayout meTab;
    private LinearLayout createTab;

    /**
     * Null until the first showView call; after that it always refers to the tab whose fragment
     * was shown last.
     */
    private TabView currentTab;
    private List<TabView> tabList = new ArrayList<TabView>();

    private View statusbar;
    private TextView tv_news;
    private TextView tv_community;
    private TextView tv_me;
    private TextView tv_create;
    private ImageView iv_news;
    private ImageView iv_community;
    private ImageView iv_me;
    private ImageView iv_create;

    /**
     * Screen height in pixels, used as the vertical centre of the reveal circle so the animation
     * grows upward from the bottom edge where the tab bar sits.
     */
    int height;

    ImageView view;

    /**
     * Message -1 is posted by showView with a 500 ms delay, the same length as the reveal
     * animation, so the bottom bar stays unclickable while a switch is animating.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==-1){
                findViewById(R.id.bottom_group).setClickable(true);
            }
        }
    };

    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay feature has to be requested before super.onCreate and setContentView,
        // because window features cannot be requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
        //取消分割线
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(0));
        actionBar.hide();
        setTranslucentStatus(R.color.main_tab_bar_color);
        setContentView(R.layout.activity_scale_main);

        // The floating view is only initialised here; whether it is shown or destroyed is decided
        // later in onResume and in the user-info callback.
        FloatActionView.get().initFloatView(this);
    }

    @Override
    public void init() {
        height = context.getResources().getDisplayMetrics().heightPixels;
    }


    @Override
    public void initView() {
        statusbar = findViewById(R.id.statusBar);
        // The placeholder view is sized to the system status bar height so content lines up
        // beneath the translucent status bar; it is removed entirely when the status colour was
        // not initialised.
        statusbar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, NewsAppHelper.getStatusHeight(context)));
        if (!NewsAppHelper.isInitStatusColor()) {
            statusbar.setVisibility(View.GONE);
        }

        fragmentNews = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_news);
        fragmentCommunity = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_community);
        fragmentCreate = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_create_news);
        fragmentMe = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_me);

        newsTab = (LinearLayout) findViewById(R.id.newsTab);
        communityTab = (LinearLayout) findViewById(R.id.communityTab);
        createTab = (LinearLayout) findViewById(R.id.createTab);
        meTab = (LinearLayout) findViewById(R.id.meTab);

        // All four tabs share the activity as their click listener, and onClick tells them apart
        // by view id.
        newsTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        createTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        iv_news = (ImageView) findViewById(R.id.iv_news);
        iv_community = (ImageView) findViewById(R.id.iv_community);
        iv_create = (ImageView) findViewById(R.id.iv_create);
        iv_me = (ImageView) findViewById(R.id.iv_me);

        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_create = (TextView) findViewById(R.id.tv_create);
        tv_me = (TextView) findViewById(R.id.tv_me);
        // The news tab must stay at index 0, because showView falls back to tabList.get(0) when no
        // tab is current yet.
        tabList.add(new TabView(fragmentNews, newsTab, iv_news, tv_news));
        tabList.add(new TabView(fragmentCommunity, communityTab, iv_community, tv_community));
        tabList.add(new TabView(fragmentCreate, createTab, iv_create, tv_create));
        tabList.add(new TabView(fragmentMe, meTab, iv_me, tv_me));
        // On this first call currentTab is null, so no screenshot is taken and the news tab's own
        // fragment serves as the screenshot source for the reveal.
        showView(R.id.newsTab);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {

        // Tapping the tab that is already active does nothing, so no screenshot, animation or
        // fragment transaction runs.
        if (currentTab == null || (currentTab.layout.getId() != v.getId())) {
            showView(v.getId());
        }
    }

    public void showView(final int id) {
        if (currentTab != null) {
            // Each tab fragment is cast to ScreenShotable; a failure here is only printed, so the
            // switch continues without a fresh screenshot.
            try {
                ((ScreenShotable) currentTab.fragment).takeScreenShot();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (currentTab == null) {
            currentTab = tabList.get(0);
        }

        for (int i = 0; i < tabList.size(); i++) {
            TabView tempView = tabList.get(i);
            if (id == R.id.newsTab) {
                actionBar.hide();
            }else if(id == R.id.createTab){
                actionBar.hide();
            }else if (id == R.id.communityTab) {
                actionBar.hide();
            }else {
                actionBar.hide();
            }
            if (id == tempView.layout.getId()) {
                findViewById(R.id.bottom_group).setClickable(false);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(-1),500);

                tempView.imageView.setSelected(true);
                tempView.textView.setSelected(true);

                // location[0] is the icon's x on screen; half the icon's height is added to get
                // the reveal centre, e.g. an icon at x=300 with height 48 gives a centre x of 324.
                int location[] = {0, 0};
                tempView.imageView.getLocationOnScreen(location);
                // currentTab still refers to the previously shown tab at this point, so its
                // screenshot is the one drawn behind the reveal; this has to happen before
                // currentTab is reassigned below.
                ScreenShotable screenShotable = (ScreenShotable) currentTab.fragment;

                // With a bitmap, the overlay displays the old screen while the new content is
                // revealed over it; without one the overlay is hidden and the switch shows no
                // animation backdrop.
                if (screenShotable.getBitmap() != null) {
                    findViewById(R.id.content_overlay).setVisibility(View.VISIBLE);
                    replaceAnimation(screenShotable, location[0] + (tempView.imageView.getHeight() / 2));
                } else {
                    findViewById(R.id.content_overlay).setVisibility(View.GONE);
                }

                currentTab = tempView;

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(tempView.fragment).commit();
                // show() only changes visibility, so the fragment's own refresh hook is called
                // explicitly each time its tab becomes active.
                tempView.fragment.onActivityResume();

                tempView.imageView.startAnimation(AnimationHelper.getScaleAnimation());
            } else {
                tempView.imageView.setSelected(false);
                tempView.textView.setSelected(false);
                // Every non-selected tab is hidden in its own transaction, so exactly one tab
                // fragment stays visible after the loop.
                getSupportFragmentManager().beginTransaction().hide(tempView.fragment).commit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSystemHandle = false;
        // Back is consumed by returning true, so the default finish never runs; leaving the screen
        // is left to NewsAppHelper.ConfirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewsAppHelper.ConfirmExit();
            isSystemHandle = true;
        } else {
            isSystemHandle = super.onKeyDown(keyCode, event);
        }

        return isSystemHandle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserEntity user = NewsManager.get().getLoginUser();
        // A logged-in user who is not signed is refreshed from the server, because that answer
        // decides the floating view; otherwise the cached user decides: signed removes it,
        // unsigned or no user shows it.
        if (user != null && NewsManager.get().isUserLogin() && !user.isSigned()) {
            getUserInfo();
        } else {
            if (user != null) {
                if (user.isSigned()) {
                    FloatActionView.get().onDestroy();
                } else {
                    FloatActionView.get().showView();
                }
            } else {
                FloatActionView.get().showView();
            }
        }
        //当前为发布tab时重新显示该tab
        if (currentTab != null) {
            // showView is called directly here, bypassing onClick's guard, so the create tab is
            // re-shown and re-animated even though it is already current.
            if (currentTab.layout == createTab) {
                showView(R.id.createTab);
            }
        }

    }

    private void getUserInfo() {
        if (NewsManager.get().isUserLogin()) {
            UserApi.getUserInfo(context, new AMessageCallBack() {
                @Override
                public void onSuccess(AMessageReply message) {
                    // A parsed response replaces the cached login user and sets the floating view
                    // from its signed flag; an empty response clears the login user and removes
                    // the view, while a network failure shows it.
                    UserResponse userResponse = message.getItems(UserResponse.class);
                    if (userResponse != null) {
                        UserEntity user = userResponse.getUser();
                        if (user.isSigned()) {
                            FloatActionView.get().onDestroy();
                        } else {
                            FloatActionView.get().showView();
                        }
                        NewsManager.get().setLoginUser(user);
                    } else {
                        NewsManager.get().setLoginUser(null);
                        FloatActionView.get().onDestroy();
                    }
                }

                @Override
                public void onFailure(int result_code, String error, Throwable t) {
                    super.onFailure(result_code, error, t);
                    FloatActionView.get().showView();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reveals the content frame from a circle at (leftPosition, screen height) growing from radius
     * 0 to the frame's larger side over 500 ms, with the overlay behind it showing the previous
     * tab's screenshot.
     */
    private void replaceAnimation(ScreenShotable screenShotable, int leftPosition) {
        findViewById(R.id.content_overlay).setBackgroundDrawable(new BitmapDrawable(getResources(), screenShotable.getBitmap()));
        View clickedView = findViewById(R.id.content_frame);

        int finalRadius = Math.max(clickedView.getWidth(), clickedView.getHeight());
        SupportAnimator anim = ViewAnimationUtils.createCircularReveal(clickedView, leftPosition, height, 0, finalRadius);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Bundles a tab's fragment, clickable layout, icon and label so showView can select, show or
     * hide them together.
     */
    private class TabView {
        public TFragment fragment;
        public LinearLayout layout;
        private ImageView imageView;
        private TextView textView;

        public TabView(TFragment fragment, LinearLayout layout, ImageView imageView, TextView textView) {
            this.fragment = fragment;
            this.layout = layout;
            this.imageView = imageView;
            this.textView = textView;
        }
    }
}
