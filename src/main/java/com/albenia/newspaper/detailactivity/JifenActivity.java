/*
 * Shows a points-store screen: a swipe-to-refresh grid whose header holds a rotating image
 * carousel, a points entry and shortcut links to other screens. onCreate reads the stored user id
 * and token, builds the views, wires the listeners, then requests the home feed. The response
 * comes back to handler under what 17, which parses it and rebuilds the carousel through
 * viewpagerImageview. Each rebuild replaces the carousel controller held in posterControl, and
 * onDestroy stops it. Grid cells come from GridAdapter, and tapping a cell opens the redeem
 * screen.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.ShouYe_All_bean;
import com.albenia.newspaper.bean.ShouYe_TopScroll_bean;
import com.albenia.newspaper.selfview.ChildViewPager;
import com.albenia.newspaper.selfview.GridViewWithHeaderAndFooter;
import com.albenia.newspaper.selfview.VpSwipeRefreshLayout;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.albenia.newspaper.viewpager_Adapter.PosterAdapter;
import com.albenia.newspaper.viewpager_Adapter.PosterControl;

import java.util.ArrayList;
import java.util.List;

public class JifenActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {
    private VpSwipeRefreshLayout srl_jifen;
    private GridViewWithHeaderAndFooter grid_jifen;
    private ChildViewPager viewpager;
    private PosterControl posterControl;
    private LinearLayout linear_pointers;
    private TextView tv_jifen;
    private LinearLayout lin_jifen, lin_buyjilu, lin_choujiang1, lin_choujiang2, back;
    private String userId, LoginId;
    private TextView tv_title;
    private ShouYe_All_bean shouYe_All_bean;
    private List<ShouYe_TopScroll_bean> shouYe_TopScroll_list = new ArrayList<ShouYe_TopScroll_bean>();
    private String courid = null;
    int mLastVisibleItem;
    int pageidx = 0;
    private int page = 0;
    /**
     * Receives the home-feed response on the thread that created the activity, and acts only on
     * what 17. An arg1 of 1 means obj holds a JSON string to parse; any other arg1 logs the result
     * and arg2 and shows a busy-network toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    // The spinner is cleared before the branch, so it stops on success and on
                    // failure alike.
                    srl_jifen.setRefreshing(false);
                    String result = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "首页返回的数据-==-=->" + result);
                        shouYe_All_bean = JsonPara.getShouYe(result);
                        // The field is repointed to the parsed list, so it no longer refers to the
                        // list cleared in onRefresh; a null list is accepted by
                        // viewpagerImageview, which then only clears the dots.
                        shouYe_TopScroll_list = shouYe_All_bean.getTopScroll();
                        viewpagerImageview(shouYe_TopScroll_list);
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(JifenActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(JifenActivity.this, "网络繁忙，请稍后再试");
                        }

                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        // The id and token are read once here and reused in every request URL; a refresh does not
        // read them again.
        userId = SaveUtils.getUserId(this);
        LoginId = SaveUtils.getToken(this);
        initview();
        setlisten();
        // courid is not assigned anywhere in this class, so string concatenation writes the text
        // null into the curlocation parameter.
        getShouYe(courid);


    }

    public void initview() {
        srl_jifen = (VpSwipeRefreshLayout) findViewById(R.id.srl_jifen);
        grid_jifen = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_jifen);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("积分商城");
        // Inflating against the grid with attachToRoot false gives the header the grid's layout
        // params without adding it twice; addHeaderView then places it above the cells.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_head_jifen, grid_jifen, false);
        grid_jifen.addHeaderView(headerView);
        // The carousel, the dot strip, the points text and the shortcut links all live in the
        // header, so they are looked up on headerView and not on the activity.
        viewpager = (ChildViewPager) headerView.findViewById(R.id.viewpager);
        linear_pointers = (LinearLayout) headerView
                .findViewById(R.id.linearlayout_pointers);
        tv_jifen = (TextView) headerView.findViewById(R.id.tv_jifen);
        lin_jifen = (LinearLayout) headerView.findViewById(R.id.lin_jifen);
        lin_buyjilu = (LinearLayout) headerView.findViewById(R.id.lin_buyjilu);
        lin_choujiang2 = (LinearLayout) headerView.findViewById(R.id.lin_choujiang2);
        lin_choujiang1 = (LinearLayout) headerView.findViewById(R.id.lin_choujiang1);
        grid_jifen.setAdapter(new GridAdapter());
        // The position is ignored, so every cell opens the same redeem screen, with no extras.
        grid_jifen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(JifenActivity.this, LijiDuihuanActivity.class);
                startActivity(intent);
            }
        });

    }

    public void setlisten() {
        grid_jifen.setOnScrollListener(this);
        srl_jifen.setOnRefreshListener(this);
        back.setOnClickListener(this);
        lin_buyjilu.setOnClickListener(this);
        lin_jifen.setOnClickListener(this);
        lin_choujiang1.setOnClickListener(this);
        lin_choujiang2.setOnClickListener(this);



    }

    // 首页轮播图显示
    public void viewpagerImageview(List<ShouYe_TopScroll_bean> list) {
        // The dots are cleared first so that a reload does not append a second set; on a null or
        // empty list the method stops here and keeps the old pager adapter and controller.
        linear_pointers.removeAllViews();
        if (list != null && list.size() > 0) {
            List<View> list_poster = new ArrayList<View>();
            // A single LayoutParams instance is shared by every image, and each image fills its
            // RelativeLayout page.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (int i = 0; i < list.size(); i++) {
                RelativeLayout innerImage = new RelativeLayout(this);
                SimpleDraweeView imageView = new SimpleDraweeView(this);
                imageView.setLayoutParams(params2);
                imageView.setBackgroundResource(R.drawable.icon_logo_moren);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                TextView tv2 = new TextView(this);

                innerImage.addView(imageView);
                // The image source depends on the content type: image uses the first entry of
                // getTitleImagesUrl, ad uses getAdImageUrl, and any other type uses
                // getTitleImageUrl.
                if (list.get(i).getContentType().equals("image")) {
                    MyUtils.setImage(list.get(i).getTitleImagesUrl()[0],
                            imageView);

                } else if (list.get(i).getContentType().equals("ad")) {
                    MyUtils.setImage(list.get(i).getAdImageUrl(), imageView);
                } else {
                    MyUtils.setImage(list.get(i).getTitleImageUrl(), imageView);

                }

                list_poster.add(innerImage);

            }
            // Each dot is 16 by 16 pixels with a 10-pixel left margin; these are raw pixel values,
            // not dp.
            LinearLayout.LayoutParams params4point = new LinearLayout.LayoutParams(
                    16, 16);
            params4point.setMargins(10, 0, 0, 0);

            ImageView[] pointers = new ImageView[list_poster.size()];// 轮播标签
            // 添加点的标签
            for (int i = 0; i < list.size(); i++) {
                ImageView iv1 = new ImageView(this);
                iv1.setLayoutParams(params4point);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                // The first dot starts selected and all the others start unselected.
                if (i == 0) {
                    iv1.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.shape_poster_pointer_selected));
                } else {
                    iv1.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.shape_poster_pointer_unselect));
                }
                pointers[i] = iv1;
                linear_pointers.addView(iv1);
            }
            PosterAdapter posterAdapter = new PosterAdapter(this, list_poster);
            viewpager.setAdapter(posterAdapter);
            viewpager.setCurrentItem(600);
            // The previous controller is stopped before a new one is made, so that after a refresh
            // two controllers do not drive the same pager and dots.
            if (posterControl != null) {
                posterControl.setThreadStop();
                posterControl = null;
            }
            posterControl = new PosterControl(this, viewpager, pointers);
        }
    }

    /**
     * Builds a GET URL from pageidx, the location, the token and the user id, and passes 17 so
     * that the result reaches the one case that handler acts on. pageidx stays 0 in this class, so
     * every call asks for the first page.
     */
    public void getShouYe(String courid) {
        String url = HttpUrls.SHOUYE_URL + "&pageidx=" + pageidx
                + "&curlocation=" + courid + "&LoginId=" + LoginId + "&UserId=" + userId;
        // the token is part of the url, so only the base address is logged
        Log.i("TEST", HttpUrls.SHOUYE_URL + "---------------请求首页数据");
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }


    @Override
    public void onRefresh() {
        // This resets the counters, clears the list and reloads. The spinner is stopped in handler.
        page = 0;
        shouYe_TopScroll_list.clear();
        getShouYe(courid);
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel controller the same way a rebuild does, and drops the reference
        // before the activity is torn down.
        if (posterControl != null) {
            posterControl.setThreadStop();
            posterControl = null;
        }
        super.onDestroy();
    }

    boolean isLastItem = false;
    boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // page goes up on every scroll-state change (idle, touch or fling), so it counts state
        // transitions; onRefresh sets it back to 0.
        page++;
        isLastItem = false;

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Flags when the last item is on screen; for example, with 20 items, first visible 12 and
        // 8 visible, 12 + 8 equals 20. The size check keeps an empty grid from matching 0 + 0 ==
        // 0.
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && totalItemCount > 0) {
            isLastItem = true;
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is built for every click and given its target per id; back finishes the
        // activity without using it, and both draw links open the same screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_jifen:
                intent.setClass(this, MyjifenActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_buyjilu:
                intent.setClass(this, BuyjiluActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_choujiang1:
                intent.setClass(this, ChoujiangActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_choujiang2:
                intent.setClass(this, ChoujiangActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Supplies a fixed 20 cells from adaper_jifen, and getItem and getItemId return the position
     * itself. No data is bound in getView, so a recycled view is returned as it is and every cell
     * looks the same.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 20;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = LayoutInflater.from(JifenActivity.this).inflate(R.layout.adaper_jifen, null);
            }
            return view;
        }
    }
}
