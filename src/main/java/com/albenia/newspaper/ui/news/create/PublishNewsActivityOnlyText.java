/*
 * Lets a user publish a text-only news item: a title, a body and a district picked from a dialog
 * opened from the action bar. onCreate requests an overlaid, transparent action bar before the
 * layout is set, and initView, initEvent and initData then bind the views, tint the bars and
 * install the custom action bar view. The chosen district comes back through onActivityResult into
 * the area field, which uploadAttachment checks along with the title and body. createNews then
 * sends the item through NewsApi, and on success the screen finishes with RESULT_OK.
 */
package com.albenia.newspaper.ui.news.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.WindowCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;

/**
 * 发布新闻
 */
public class PublishNewsActivityOnlyText extends TActivity {
    private final String TAG = PublishNewsActivityOnlyText.class.getSimpleName();

    /**
     * Only message code 0 has a case here, and it answers by posting an empty message with code 1;
     * arg1 is read but not otherwise used.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    int query = msg.arg1;
                    mHandler.sendEmptyMessage(1);
                    break;
                }
            }
        }
    }

    MyHandler mHandler = new MyHandler();

    /**
     * Shared tint for the action bar, status bar strip and title row; initEvent sets its alpha to
     * 0.
     */
    ColorDrawable colorDrawable;
    View softView;
    private EditText editTitle;
    private EditText editContent;
    private LinearLayout layout_title;
    private LinearLayout layout_content;
    private View statusbar;

    /**
     * Empty means no district has been chosen yet, and uploadAttachment refuses to publish in that
     * state; it is set only from a non-empty dialog result.
     */
    private String area = "";
    private TextView select_community;
    /**
     * Request code that onActivityResult matches to recognise the reply from the district
     * selection dialog.
     */
    private final int REQUEST_SELECT_DIVISION = 0x9999;// 选择小区

    @Override
    public void init() {
        displayHomeAsUpDirctor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, so the
        // overlay flag has to come first.
        supportRequestWindowFeature(WindowCompat.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTranslucentStatus(0);
        setContentView(R.layout.activity_news_create_text);
    }

    ActionBar actionBar;

    @Override
    public void initView() {
        softView = findViewById(R.id.softView);

        statusbar = findViewById(R.id.statusBar);
        topBar = findViewById(R.id.topBar);
        // Sizes the placeholder strip to the status bar height so content drawn under the
        // translucent status bar is pushed below it.
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NewsAppHelper.getStatusHeight(context)));

        if (!NewsAppHelper.isInitStatusColor()) {
            statusbar.setVisibility(View.GONE);
        }

        editTitle = (EditText) findViewById(R.id.editTitle);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        editContent = (EditText) findViewById(R.id.editContent);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);

        initEvent();
    }

    private View topBar;

    private void initEvent() {
        // getColor on a ColorDrawable reflects its alpha, so after setAlpha(0) every background
        // set from it starts fully transparent.
        colorDrawable = new ColorDrawable(getResources().getColor(R.color.main_tab_bar_color));
        colorDrawable.setAlpha(0);
        actionBar.setBackgroundDrawable(colorDrawable);
        statusbar.setBackgroundColor(colorDrawable.getColor());

        layout_title.setBackgroundColor(colorDrawable.getColor());

        // On API levels below 17 the drawable gets a callback so each invalidation re-applies it
        // as the action bar background.
        if (Build.VERSION.SDK_INT < 17){
            colorDrawable.setCallback(mDrawableCallback);
        }
    }

    /**
     * Only invalidateDrawable acts; it hands the changed drawable back to the action bar, and
     * scheduling calls are ignored.
     */
    private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            actionBar.setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };


    @Override
    public void initData() {
        // select_community is created inside setActionBarCustomView, so this must run before
        // onActivityResult can set its text.
        setActionBarCustomView();
        tempHandler = mHandler;
        mHandler.sendEmptyMessage(1);
    }

    Handler tempHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_DIVISION:
                if (Activity.RESULT_OK == resultCode) {
                    // An empty result leaves area unchanged and shows the prompt text instead; a
                    // non-empty one, say X, is stored and shown as 『X』.
                    String result = data.getStringExtra("intent_key");
                    if (StringUtil.isEmpty(result)) {
                        result = "选择行政区";
                    } else {
                        this.area = result;
                    }
                    select_community.setText("『" + result + "』");
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    private void setActionBarCustomView() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        // Inflated with a null parent, so it has no layout params until setCustomView assigns
        // ActionBar ones below.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_news_custom_area, null);
        select_community = (TextView) view.findViewById(R.id.select_community);
        select_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DistinctListDialog.class);
                intent.putExtra("intent_community_type", area);
                startActivityForResult(intent, REQUEST_SELECT_DIVISION);
                overridePendingTransition(R.anim.pop_distinct_in, R.anim.pop_distinct_out);
            }
        });

        mActionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The first setCustomView call gives the view its ActionBar.LayoutParams; the gravity is
        // then edited and the params passed in again so the change takes effect.
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) view.getLayoutParams();
        /**
         * 设置自定义视图在ActionBar中水平居中
         */
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(view, mP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_publish:
                uploadAttachment();
                break;
        }
    }

    /**
     * Sends no files: after the checks it builds a NewsEntity with an empty cover URL and an empty
     * attachment list. The checks run in order (title, body, district) on trimmed text, so only
     * the first missing field is reported.
     */
    private void uploadAttachment() {
        final String title = editTitle.getText().toString().trim();
        final String content = editContent.getText().toString().trim();
        if (StringUtil.isEmpty(title)){
            ToastUtil.show(context, "新闻标题不能为空！");
            return;
        }
        if (StringUtil.isEmpty(content)){
            ToastUtil.show(context, "新闻内容不能为空！");
            return;
        }
        if (StringUtil.isEmpty(area)){
            ToastUtil.show(context, "新闻所在区域不能为空！");
            return;
        }
        // The dialog opened here is closed in both createNews callbacks.
        showProgressDialog("发布中...");
        final NewsEntity mf = new NewsEntity();
        mf.setTitle(title);
        mf.setContent(content);
        mf.setCoverImgURL("");
        mf.setAttachments(new ArrayList<AttachmentEntity>());
        createNews(mf);
    }

    /**
     * On success the screen returns RESULT_OK to its caller and closes. On failure it stays open
     * with the input intact, so the user can publish again.
     */
    private void createNews(NewsEntity item) {
        NewsApi.createNewsOnlyText(context, area, item, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                closeProgressDialog();
                ToastUtil.show(context, "新闻发布成功待审核！");
                PublishNewsActivityOnlyText.this.setResult(RESULT_OK);
                PublishNewsActivityOnlyText.this.finish();
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                closeProgressDialog();
                ToastUtil.show(context, "新闻发布失败！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
