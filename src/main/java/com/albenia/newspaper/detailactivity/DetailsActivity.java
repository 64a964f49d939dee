/*
 * Shows one record's details. onCreate reads preference strings, sends a Volley request for the
 * record's id and covers the screen with an animated loading dialog. The reply comes back to the
 * `handler` field under code 17, which fills the header views and loads the content page into the
 * web view. When the page finishes, the client dismisses the dialog and injects script to restyle
 * fonts and colours; font files named by that script are served from assets through request
 * interception. A timer repeats the request every minute. A share may also send a score request,
 * whose reply comes back to the same handler under code 33.
 */
package com.albenia.newspaper.detailactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Active_Xiangqing_bean;
import com.albenia.newspaper.selfview.ShowImageWebView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preference strings `ischange`, `iswifi` and `textsize` are read once in onCreate, and the
 * inherited `states` value picks the colour scheme. Changing a preference therefore takes effect
 * only when the activity is created again.
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView tv_tubiao, tv_name, tv_RegistCount, tv_ReadCount, tv_didian, tv_shijian;
    /**
     * `id` comes from the launching intent's "id" extra and is reused by every timed refresh.
     */
    private String id, iswifi, textsize;
    /**
     * In onPageFinished, the value "1" selects the FZSTGB_YS font file; any other value selects
     * FZLTXIHJW.
     */
    String ischange;
    private SimpleDraweeView iv_TitleImageUrl, ic_gif;
    private TextView tv_Title, tv_title;
    private ShowImageWebView wv;
    /**
     * Screen width in pixels, used by params to size an image box.
     */
    private int width;
    int v1;
    int v2;
    private View view_activity;
    private ScrollView details_scrollview;
    private LinearLayout details_img, dialog_gif;
    private ImageView img_float;
    /**
     * Stays null until the first code 17 reply with a non-empty body is parsed. Each later reply
     * replaces it. The share board callback and the sign-up click both read it.
     */
    private Active_Xiangqing_bean active_xiangqing_bean;
    //分享事件
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Stays null when `states` is neither "1" nor "2", because neither branch in onCreate assigns
     * it.
     */
    private Uri uri;
    /**
     * Shown at the end of onCreate setup. It is dismissed by onPageFinished or by the back key
     * while it is showing.
     */
    private Dialog dialog;
    /**
     * Started in init and cancelled in onDestroy.
     */
    private Timer timer;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_details);
        WindowManager wm = this.getWindowManager();
        ischange = SaveUtils.getIsTextChange(DetailsActivity.this);
        width = wm.getDefaultDisplay().getWidth();
        iswifi = SaveUtils.getIswifi(DetailsActivity.this);
        id = getIntent().getStringExtra("id");
        // The request goes out before init finds the views. The reply is handled through the main
        // thread's message queue, so it cannot run until onCreate has returned and every view
        // field is set.
        getActiveXiangqing(id);
        textsize = SaveUtils.getIsTextSize(DetailsActivity.this);
        init();
        setlisten();

        dialog = new Dialog(DetailsActivity.this, R.style.activity_translucent);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_image, null);
        ic_gif = (SimpleDraweeView) dialog_view.findViewById(R.id.iv_pic);
        dialog_gif = (LinearLayout) dialog_view.findViewById(R.id.dialog_gif);
        // `states` "1" pairs one animation with a white background; "2" pairs another with
        // #181818.
        if (states.equals("1")) {
            uri = Uri.parse("res://" + getPackageName() + "/2130837672");
            dialog_gif.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (states.equals("2")) {
            uri = Uri.parse("res://" + getPackageName() + "/2130837788");
            dialog_gif.setBackgroundColor(Color.parseColor("#181818"));
        }
        Log.i("TEST", uri + "----------uri");
        // Fresco plays the animated resource automatically once it loads.
        DraweeController controller = Fresco.newDraweeControllerBuilder()

                .setUri(uri)

                .setAutoPlayAnimations(true)

                .build();

        ic_gif.setController(controller);
        dialog.setContentView(dialog_view);
        dialog.show();
        // While the dialog is up it receives key events. Back closes both the dialog and the
        // activity; other keys return false and pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                boolean result = false;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                    result = true;
                }

                return result;

            }

        });

        // The listener holds the activity only through a WeakReference.
        mShareListener = new CustomShareListener(this);
        // The board lists six platforms. Tapping one builds a fresh ShareAction aimed at just that
        // platform, with `mShareListener` as its callback.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA
        )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The content URL becomes a URL-encoded query parameter of the share page.
                        // For example, "a/b?c=1" is sent as "a%2Fb%3Fc%3D1".
                        String url = HttpUrls.shareid + "/public/share/action.html?url=";
                        // This reads the parsed record, so it depends on a code 17 reply having
                        // arrived before the board is tapped.
                        UMWeb web = new UMWeb(url + URLEncoder.encode(active_xiangqing_bean.getContentUrl()));
                        web.setTitle(active_xiangqing_bean.getTitle());
                        // The string concatenation makes a null short text appear as the word
                        // "null" rather than failing.
                        web.setDescription("" + active_xiangqing_bean.getContentShortDisplay());
                        web.setThumb(new UMImage(DetailsActivity.this, R.drawable.share_app));
                        new ShareAction(DetailsActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    /**
     * Binds the views, applies the `states` colours, configures the web view and starts the
     * refresh timer. It must run after setContentView.
     */
    public void init() {
        details_scrollview = (ScrollView) findViewById(R.id.details_scrollview);
        details_img = (LinearLayout) findViewById(R.id.details_img);
        back = (LinearLayout) findViewById(R.id.back);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_didian = (TextView) findViewById(R.id.tv_didian);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tv_title.setText("活动详情");
        tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
        img_float = (ImageView) findViewById(R.id.img_float);
        tv_tubiao.setBackgroundResource(R.drawable.icon_new_fx);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_RegistCount = (TextView) findViewById(R.id.tv_RegistCount);
        tv_ReadCount = (TextView) findViewById(R.id.tv_ReadCount);

        iv_TitleImageUrl = (SimpleDraweeView) findViewById(R.id.iv_TitleImageUrl);
        view_activity = findViewById(R.id.view_activity);
        // "1" keeps light colours. "2" sets dark backgrounds and also filters the title image.
        if (states.equals("1")) {
            view_activity.setBackgroundColor(Color.parseColor("#fbfaf9"));
            Drawable btnDrawable2 = getResources().getDrawable(R.drawable.solid_score);
            iv_TitleImageUrl.setBackgroundDrawable(btnDrawable2);
            tv_title.setTextColor(Color.parseColor("#7d2424"));
        } else if (states.equals("2")) {
            Drawable btnDrawable2 = getResources().getDrawable(R.drawable.solid_score_black);
            details_img.setBackgroundDrawable(btnDrawable2);
            view_activity.setBackgroundColor(Color.parseColor("#181818"));
            tv_title.setTextColor(Color.parseColor("#ba4343"));
            // Each row keeps its own channel and adds -60. A pixel (200,150,100) becomes
            // (140,90,40), and channel values below 60 clamp to 0. Alpha is left unchanged.
            int brightness = -60;
            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(new float[]{1, 0, 0, 0, brightness,
                    0, 1, 0, 0, brightness,
                    0, 0, 1, 0, brightness,
                    0, 0, 0, 1, 0});
            // darken the title image in night mode
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cMatrix);
            iv_TitleImageUrl.setColorFilter(cmcf);
        }
        wv = (ShowImageWebView) findViewById(R.id.wb_view);
        WebSettings webSettings = wv.getSettings();
        // A wide viewport together with overview mode scales the page to the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBuiltInZoomControls(true); //显示放大缩小
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 适配5.0不允许http和https混合使用情况
            // From API 21 onward, this lets pages that mix http and https load their resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv.requestFocusFromTouch();
        // Page script can call `window.imagelistner.openImage(src)`, which runs the inner class
        // below.
        wv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        /**
         * 判断网络的状况
         */
        if (iswifi.equals("2") || iswifi.equals("4")) {
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setBlockNetworkImage(true);
        }

        // "1" gives LARGER text, "2" NORMAL and "3" SMALLEST. Any other value keeps the WebView
        // default.
        if (textsize.equals("1")) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        } else if (textsize.equals("2")) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textsize.equals("3")) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        }
        /**
         * 定时器
         */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    getActiveXiangqing(id);
                }
                super.handleMessage(msg);
            }
        };

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes 60 s after init and then every 60 s. Each reply repeats the full
        // repaint, including reloading the page and attaching a new WebViewClient.
        timer.schedule(task, 60 * 1000, 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread. Otherwise it would keep posting refreshes after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Routes the back bar, the sign-up button and the share icon to onClick, after init has found
     * those views.
     */
    public void setlisten() {
        back.setOnClickListener(this);
        img_float.setOnClickListener(this);
        tv_tubiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_tubiao:
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
                mShareAction.open(config);
                break;
            case R.id.img_float:
                // With no stored user id, the user is sent to the login screen and nothing else
                // happens on this click.
                if (!MyUtils.HasString(SaveUtils.getUserId(DetailsActivity.this))) {
                    intent = new Intent();
                    intent.setClass(DetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // When the network is available, the record's content id is passed as "contentid".
                // The button is made visible only after a reply with status code "2", so the
                // record is parsed by then.
                if (MyUtils.isNetworkAvailable(this)) {
                    intent = new Intent();
                    intent.setClass(this, BaominActivity.class).putExtra("contentid", active_xiangqing_bean.getContentId());
                    startActivity(intent);
                } else {
                    MyUtils.ShowToast(this, "网络连接失败,请检查网络");
                }

                break;
        }
    }

    /**
     * 请求获取活动详情
     */
    public void getActiveXiangqing(String id) {
        // The id is appended as "&id=", so the base constant must already contain a query string.
        // The handler receives the reply under what = 17 and treats arg1 == 1 as success.
        String url = HttpUrls.ACTIVE_XIANGQING + "&id=" + id;
        Log.i("TEST", "url-==-->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }

    /**
     * 动态修改宽高
     */
    public void params(SimpleDraweeView image) {
        ViewGroup.LayoutParams params_Image = image.getLayoutParams();
        params_Image.width = width;
        params_Image.height = width / 2;
        image.setLayoutParams(params_Image);
    }

    /**
     * The fields live as long as this listener. Because onCreate creates a new listener, `count`
     * starts at 0 with each new activity.
     */
    private class CustomShareListener implements UMShareListener {
        private int count;
        private String strDate;
        private int new_count;
        private WeakReference<DetailsActivity> mActivity;

        private CustomShareListener(DetailsActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Counts successful shares made through this listener only. That count overwrites the
            // stored count below.
            count++;
            // The date is formatted to the day only, so any two shares on the same calendar day
            // compare equal.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String dateText = formatter.format(curDate);
            // The stored date is read before today's date is saved, so `strDate` holds the day of
            // the previous successful share.
            strDate = SaveUtils.getDate(DetailsActivity.this);
            SaveUtils.SaveDate(DetailsActivity.this, dateText);
            SaveUtils.SaveCount(DetailsActivity.this, count);
            // Worked example. On the same day with a stored value of 3, 3 ≤ 5 sends getScore. On a
            // new day with a stored value of 5, the value becomes 6 locally and no request is
            // sent.
            new_count = SaveUtils.getCountfen(DetailsActivity.this);
            if (!dateText.equals(strDate)) {
                SaveUtils.SaveCount(DetailsActivity.this, 0);
                new_count++;
                if (new_count <= 5) {
                    getScore();
                }
            } else {
                if (new_count <= 5) {
                    getScore();
                }
            }
            // A favourites result gets a "saved" toast. Other results get a "shared" toast unless
            // the platform is in the exclusion list.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the listed platforms produce no toast and no log. For every other
            // platform, a toast is shown and the throwable's message is logged when present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onResult and onError, cancellation always shows a toast, whatever the
            // platform.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Created with the activity on the main thread, so both codes run there. Code 17 carries
     * detail replies; code 33 carries score replies. For code 17 only arg1 == 1 is acted on; other
     * values are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 17:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "活动详情-==-=->" + result);
                        // On success with a non-empty body, the parsed record replaces any earlier
                        // one before the views are filled.
                        if (!result.equals("") && result != null) {
                            active_xiangqing_bean = JsonPara.getActiveXiangqing(result);
                            Log.i("TEST", "活动详情-==-=->" + active_xiangqing_bean.getTitle() + "--" + active_xiangqing_bean.getReadCount() + "----" + active_xiangqing_bean.getRegistCount());
                            tv_Title.setText(active_xiangqing_bean.getTitle());
                            tv_name.setText(active_xiangqing_bean.getStatus().getName());
                            // Status code "0" shows black. "1" and "2" show red. Any other code
                            // shows grey.
                            if (active_xiangqing_bean.getStatus().getCode().equals("0")) {
                                tv_name.setTextColor(Color.parseColor("#000000"));
                            } else if (active_xiangqing_bean.getStatus().getCode().equals("1")) {
                                tv_name.setTextColor(Color.parseColor("#F10B31"));
                            } else if (active_xiangqing_bean.getStatus().getCode().equals("2")) {
                                tv_name.setTextColor(Color.parseColor("#F10B31"));
                            } else {
                                tv_name.setTextColor(Color.parseColor("#A9A9A9"));
                            }
                            // The sign-up button and its parent are shown only for status code
                            // "2". A later refresh with another code hides them again.
                            if (active_xiangqing_bean.getStatus().getCode().equals("2")) {
                                img_float.setVisibility(View.VISIBLE);
                                ((View) img_float.getParent()).setVisibility(View.VISIBLE);
                                System.out.println();
                            } else {
                                img_float.setVisibility(View.GONE);
                                ((View) img_float.getParent()).setVisibility(View.GONE);
                            }
                            tv_RegistCount.setText(active_xiangqing_bean.getRegistCount());
                            tv_ReadCount.setText(active_xiangqing_bean.getReadCount());
                            tv_didian.setText(active_xiangqing_bean.getAddr());
                            tv_shijian.setText(active_xiangqing_bean.getTime());
                            MyUtils.setImage(active_xiangqing_bean.getTitleImageUrl(), iv_TitleImageUrl);
                            wv.loadUrl(active_xiangqing_bean.getContentUrl());

                            wv.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view,
                                                                        String url) {
                                    // Every clicked link opens inside this same web view.
                                    // Returning true stops the WebView from also handling the link
                                    // itself.
                                    view.loadUrl(url);
                                    //如果不需要其他对点击链接事件的处理返回true，否则返回false
                                    return true;
                                }

                                @TargetApi(Build.VERSION_CODES.KITKAT)
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // Ends the loading overlay. This runs again on every finished
                                    // load, including loads triggered by refreshes.
                                    dialog.dismiss();
                                    if (ischange.equals("1")) {
                                        view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/font/FZSTGB_YS.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
                                    } else {
                                        view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/font/FZLTXIHJW.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
                                    }

                                    // Any `states` other than "1" recolours the page. Body text
                                    // becomes #C8C8C8, and the body plus p and h1 to h5
                                    // backgrounds become #222222. Images are set to 0.6 opacity.
                                    if (!"1".equals(states)) {
                                        // evaluateJavascript exists from API 19. Older versions
                                        // run the same script through a javascript: URL.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            wv.evaluateJavascript("document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';document.getElementsByTagName('body')[0].style.background='#222222';var array = document.querySelectorAll(\"p,h1,h2,h3,h4,h5\");\n" +
                                                    "        for(var i = 0 ; i<array.length ; i++){\n" +
                                                    "            var p = array[i];\n" +
                                                    "            p.style.backgroundColor = '#222222';\n" +
                                                    "        };" +
                                                    "document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';\n" +
                                                    "var array1 = document.getElementsByTagName(\"img\");\n" +
                                                    "         for(var i = 0 ; i<array1.length ; i++){\n" +
                                                    "         var p = array1[i];\n" +
                                                    "         p.style.opacity = '0.6';\n" +
                                                    "         };", null);
                                        } else {
                                            wv.loadUrl("javascript:document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';document.getElementsByTagName('body')[0].style.background='#222222';var array = document.querySelectorAll(\"p,h1,h2,h3,h4,h5\");\n" +
                                                    "        for(var i = 0 ; i<array.length ; i++){\n" +
                                                    "            var p = array[i];\n" +
                                                    "            p.style.backgroundColor = '#222222';\n" +
                                                    "        };" +
                                                    "document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';\n" +
                                                    "var array1 = document.getElementsByTagName(\"img\");\n" +
                                                    "         for(var i = 0 ; i<array1.length ; i++){\n" +
                                                    "         var p = array1[i];\n" +
                                                    "         p.style.opacity = '0.6';\n" +
                                                    "         };");
                                        }
                                    }
                                    // Styling runs first, then ShowImageWebView's own image-click
                                    // and HTML parsing steps.
                                    wv.setImageClickListner();
                                    wv.parseHTML(view);
                                }

                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                    // The default response comes from the superclass and is used
                                    // for every URL without the marker.
                                    WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                                    if (url != null && url.contains("**injection**/")) {
                                        String assertPath = url.substring(url.indexOf("**injection**/") + "**injection**/".length(), url.length());
                                        // Paths that fail the check fall back to the default
                                        // response, so getAssets is never opened with them.
                                        if (!isFontAssetPath(assertPath)) {
                                            return webResourceResponse;
                                        }
                                        try {
                                            // The asset stream is served as a TrueType font. If
                                            // the asset cannot be opened, the IOException is
                                            // printed and the default response is returned.
                                            webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8",
                                                    getAssets().open(assertPath));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return webResourceResponse;
                                }
                            });

                        } else {
                            Log.i("TEST", "result-==-=->" + result);
                            Log.i("TEST", "result-==-=->" + msg.arg2);
                            // Both branches show the same busy toast, whatever status `arg2`
                            // carries.
                            if (msg.arg2 == 400) {
                                MyUtils.ShowToast(DetailsActivity.this, "网络繁忙，请稍后再试");
                            } else {
                                MyUtils.ShowToast(DetailsActivity.this, "网络繁忙，请稍后再试");
                            }
                        }
                    }
                    break;
                case 33:
                    // On success the body is only parsed as JSON, and the resulting object is
                    // discarded. A parse failure is just printed.
                    String shareResult = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "分享成功返回-==-=->" + shareResult);

                        try {
                            new JSONObject(shareResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i("TEST", "result-==-=->" + shareResult);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(DetailsActivity.this, "网络繁忙，请稍后再试--0x22");
                        } else {
                            MyUtils.ShowToast(DetailsActivity.this, "网络繁忙，请稍后再试--0x22");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Accepts only paths that start with "font/", end with ".ttf" and contain no empty, "." or
     * ".." segment. Segments are split on slash or backslash. "font/A.ttf" passes.
     * "font/../A.ttf", "font//A.ttf" and "font/A.TTF" (the check is case-sensitive) fail.
     */
    private static boolean isFontAssetPath(String path) {
        if (!path.startsWith("font/") || !path.endsWith(".ttf")) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 分享获取晨豆
     */
    public void getScore() {
        // Sends the stored user id with a fixed scoretype of 10. The reply reaches the handler
        // under code 33.
        String url = HttpUrls.NEW_ADD_SCOREE +
                "?user_id=" + SaveUtils.getUserId(this) +
                "&scoretype=10";
        Log.i("TEST", "分享获得晨豆url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 33);
    }

    /**
     * 提供图片放大所需的接口
     */
    @SuppressLint("JavascriptInterface")
    public class JavascriptInterface {

        /**
         * Only used to set the target class. The intent is started with the outer activity's
         * startActivity.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Only annotated methods are callable from page script. The WebView invokes them on its
         * own thread, not the main thread.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            Intent intent = new Intent();
            // The image string from the page is passed unchanged as the "image" extra.
            intent.putExtra("image", img);
            intent.setClass(context, ShowImageFromWebActivity.class);
            startActivity(intent);
        }
    }

}
