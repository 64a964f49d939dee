/*
 * Hosts the app's four bottom tabs (news, community, create, me). Each tab pairs a fragment
 * declared in the layout with a tab layout, an icon and a label in a TabView. initView gathers
 * these into tabList, and showView switches tabs by layout id: it selects the matching icon and
 * label, shows that fragment, hides the others and records the tab in currentTab. onResume checks
 * the stored login user and either refreshes it from the server through getUserInfo or shows or
 * removes the shared FloatActionView, depending on whether the user is signed. The back key is
 * always consumed and sent to an exit confirmation.
 */
package com.albenia.newspaper.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.common.FloatActionView;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.helper.AnimationHelper;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TActivity {
    ActionBar actionBar;
    private LinearLayout newsTab, communityTab, createTab, meTab;
    private TFragment fragmentNews, fragmentCommunity, fragmentCreate, fragmentMe;
    private List<TabView> tabList = new ArrayList<TabView>();
    /**
     * Null until the first showView call, which falls back to the first tab in tabList before
     * selecting one.
     */
    private TabView currentTab;
    private ImageView iv_news, iv_community, iv_create, iv_me;
    private TextView tv_news, tv_community, tv_create, tv_me;
    private View actionbar, statusbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY); // in Activity's onCreate()
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        // The support action bar is made transparent and then hidden, and showView hides it again
        // on every switch, so this class never shows it.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.hide();

        setTranslucentStatus(R.color.main_tab_bar_color);
        setContentView(R.layout.activity_main);
        // Binds the float view to this activity; onResume and getUserInfo later show or destroy
        // it.
        FloatActionView.get().initFloatView(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        actionbar = findViewById(R.id.topBar);
        statusbar = findViewById(R.id.statusBar);
        // Sizes the status bar spacer to the height NewsAppHelper reports for the device status
        // bar.
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, NewsAppHelper.getStatusHeight(context)));
        // When the helper reports that the status colour was not set up, the top bar and the
        // spacer are set to GONE, so they take no space in the layout.
        if (!NewsAppHelper.isInitStatusColor()) {
            actionbar.setVisibility(View.GONE);
            statusbar.setVisibility(View.GONE);
        }

        // The fragments come from the layout by id rather than being added in code, so showView
        // only toggles them with show and hide transactions.
        fragmentNews = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_news);
        fragmentCommunity = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_community);
        fragmentCreate = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_create_news);
        fragmentMe = (TFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_me);

        newsTab = (LinearLayout) findViewById(R.id.newsTab);
        communityTab = (LinearLayout) findViewById(R.id.communityTab);
        createTab = (LinearLayout) findViewById(R.id.createTab);
        meTab = (LinearLayout) findViewById(R.id.meTab);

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

        // Order matters: index 0 (news) is the fallback currentTab in showView, and each entry's
        // layout id is the key that click ids are matched against.
        tabList.add(new TabView(fragmentNews, newsTab, iv_news, tv_news));
        tabList.add(new TabView(fragmentCommunity, communityTab, iv_community, tv_community));
        tabList.add(new TabView(fragmentCreate, createTab, iv_create, tv_create));
        tabList.add(new TabView(fragmentMe, meTab, iv_me, tv_me));

        showView(R.id.newsTab);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (currentTab == null || currentTab.layout.getId() != v.getId()) {// 若本次点击的按钮为当前显示的按钮，则不进行更换。
            showView(v.getId());
        }
    }

    ImageView view;

    /**
     * Loops over every tab and commits one transaction per tab: show for the tab whose layout id
     * equals showId, and hide for all the others. For example, clicking communityTab selects its
     * icon and text, shows fragmentCommunity and hides news, create and me. If showId matches no
     * tab, every fragment is hidden and currentTab keeps its previous value.
     */
    public void showView(int showId) {
        if (currentTab == null) {
            currentTab = tabList.get(0);
        }
        TabView tempView;
        for (int i = 0; i < tabList.size(); i++) {
            tempView = tabList.get(i);

            // Every branch hides the action bar, so the result is the same for any showId.
            if (showId == R.id.newsTab) {
                actionBar.hide();
            } else if (showId == R.id.createTab) {
                actionBar.hide();
            } else if (showId == R.id.communityTab) {
                actionBar.hide();
            } else {
                actionBar.hide();
            }

            if (showId == tempView.layout.getId()) {
                tempView.imageView.setSelected(true);
                tempView.textView.setSelected(true);
                currentTab = tempView;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(tempView.fragment).commit();
                // Runs right after commit, which executes asynchronously, so the fragment is told
                // to refresh itself possibly before the show has taken effect.
                tempView.fragment.onActivityResume();
                tempView.imageView.startAnimation(AnimationHelper.getScaleAnimation());

            } else {
                tempView.imageView.setSelected(false);
                tempView.textView.setSelected(false);
                getSupportFragmentManager().beginTransaction().hide(tempView.fragment).commit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the activity is not closed directly and leaving goes
        // through NewsAppHelper.ConfirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewsAppHelper.ConfirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Groups one tab's fragment, clickable layout, icon and label; showView and onResume recognise
     * a tab by its layout.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Three cases. A logged-in user who is not signed triggers a server refresh. Any other
        // stored user removes the float view if signed and shows it if not. With no stored user,
        // the float view is shown.
        UserEntity user = NewsManager.get().getLoginUser();
        if (user != null && NewsManager.get().isUserLogin() && !user.isSigned()) {
            getUserInfo();
        } else if (user != null) {
            if (user.isSigned()) {
                FloatActionView.get().onDestroy();
            } else {
                FloatActionView.get().showView();
            }
        } else {
            FloatActionView.get().showView();
        }
        // Running showView again for the create tab on each resume calls its fragment's
        // onActivityResume again and replays the icon animation.
        if (currentTab != null && currentTab.layout == createTab) {
            showView(R.id.createTab);
        }
    }

    /**
     * Does nothing unless NewsManager reports a login; the callback picks the float view state
     * from the fresh user and stores that user as the login user.
     */
    private void getUserInfo() {
        if (NewsManager.get().isUserLogin()) {
            UserApi.getUserInfo(context, new AMessageCallBack() {
                @Override
                public void onSuccess(AMessageReply message) {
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
                        // A reply with no UserResponse clears the stored user and removes the
                        // float view.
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
}
