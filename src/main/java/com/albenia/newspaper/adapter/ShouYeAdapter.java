/*
 * Feeds a home feed of ShouYe_DataList_bean items into three row layouts chosen by each item's
 * type: a single-image row, a list-style row, and an image-only row for every other type. Each
 * bind reads the saved image setting from SaveUtils and re-runs isNetworkConnected, which
 * refreshes every item's network flag and the shared Network field before the image decision reads
 * it. The states string picks one of two color schemes, and the second darkens pictures with a
 * color matrix. Tapping the tag text on the first two row kinds opens ChannelHomeActivity for the
 * item's tag id with punctuation stripped.
 */
package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.ShouYe_Ad_bean;
import com.albenia.newspaper.bean.ShouYe_DataList_bean;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;

import java.util.List;

public class ShouYeAdapter extends BaseAdapter {

    /**
     * These values are compared with each item's getType(). They double as the ListView view-type
     * ids, which must lie from 0 to getViewTypeCount() minus 1.
     */
    final int TYPE_1 = 0;// 单图
    final int TYPE_2 = 1;// 多图
    final int TYPE_3 = 2;// 广告

    /**
     * getItemViewType never returns these; items whose type is 3 or 4 are drawn with the TYPE_3
     * layout.
     */
    final int TYPE_4 = 3;
    final int TYPE_5 = 4;

    /**
     * Compared with "1" and "2" in getView to choose the color scheme; any other value leaves the
     * layout's own colors.
     */
    private String states;
    /**
     * Overwritten from SaveUtils on every getView call rather than set once.
     */
    private String iswifi;
    Context context;
    private List<ShouYe_Ad_bean> ad_dataList;
    private List<ShouYe_DataList_bean> shouYe_DataList_bean;
    private boolean Network;
    /**
     * Filled once in the constructor with the activity window's display metrics; params reads
     * widthPixels from it again.
     */
    DisplayMetrics dm;
    private int width;

    /**
     * Needs an Activity rather than a plain Context because the screen width comes from its window
     * manager.
     */
    public ShouYeAdapter(Activity context, List<ShouYe_DataList_bean> shouYe_DataList_bean, String states, boolean Network) {
        this.context = context;
        this.shouYe_DataList_bean = shouYe_DataList_bean;
        this.states = states;
        this.Network = Network;
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list gives 0 rows.
        return shouYe_DataList_bean.size() == 0 ? 0 : shouYe_DataList_bean.size();
    }

    /**
     * Returns the position boxed, not the bean; the get call still throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        shouYe_DataList_bean.get(position);
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 判断wifi网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager;
        NetworkInfo mNetworkInfo;
        if (context != null) {
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            // Any network other than Wi-Fi counts as not connected. Network ends up with the value
            // setNetwork returned for the last item, and an empty list leaves it as it was.
            if (mNetworkInfo != null
                    && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                for (int i = 0; i < shouYe_DataList_bean.size(); i++) {
                    Network = shouYe_DataList_bean.get(i).setNetwork(true);
                }
                return true;
            }
        }
        for (int i = 0; i < shouYe_DataList_bean.size(); i++) {
            Network = shouYe_DataList_bean.get(i).setNetwork(false);
        }
        return false;
    }

    /**
     * Example: a getType() of 0 gives TYPE_1 and 1 gives TYPE_2, while 2, 3, 4 or any other value
     * gives TYPE_3. The result therefore always stays within the three types getViewTypeCount
     * reports.
     */
    @Override
    public int getItemViewType(int position) {
        return shouYe_DataList_bean.get(position).getType() == TYPE_1 ? TYPE_1
                : shouYe_DataList_bean.get(position).getType() == TYPE_2 ? TYPE_2 : TYPE_3;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type also steers recycling, so a convertView handed in here was built for this
        // same type and the per-type lookups find their ids.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_1:
                if (convertView == null) {
                    // Inflating with a null parent drops the layout params set on the layout's
                    // root element.
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_item, null);
                }
                SimpleDraweeView iv_pic4 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content4 = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_adress4 = BaseViewHolder.get(convertView, R.id.tv_adress);
                TextView tv_time4 = BaseViewHolder.get(convertView, R.id.tv_time);
                View home_view4 = BaseViewHolder.get(convertView, R.id.home_view4);
                LinearLayout shouye_lin5 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                LinearLayout shouye_lin_bj = BaseViewHolder.get(convertView, R.id.shouye_lin);
                // The listener captures this bind's final position, so each bind of a recycled row
                // replaces the old one. replaceAll strips ASCII punctuation: a tag id of "[12]"
                // becomes "12", and a result of "" starts nothing.
                tv_adress4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        String tagid = shouYe_DataList_bean.get(position).getContentTagId();
                        String str = tagid.replaceAll("\\p{Punct}", "");
                        if (!str.equals("")) {
                            context.startActivity(new Intent(context, ChannelHomeActivity.class).putExtra("tagId", str));
                        }
                    }
                });

                iswifi = SaveUtils.getIswifi(context);
                // Called for its side effect of refreshing Network, which the next condition
                // reads.
                boolean netWorkStatus = isNetworkConnected(context);

                // && binds tighter than ||, so a setting of "1" loads the picture whatever the
                // network, while "3" loads it only when Network is true.
                if (iswifi.equals("1") || iswifi.equals("3") && Network == true) {
                    // Falls back to the first entry of getTitleImagesUrl when the single URL is
                    // null; that array must then hold at least one element.
                    if (shouYe_DataList_bean.get(position).getTitleImageUrl() != null) {
                        MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImageUrl(), iv_pic4);
                    } else {
                        MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImagesUrl()[0], iv_pic4);
                    }
                } else {
                    // Clears the picture so that a recycled row does not keep the previous item's
                    // image.
                    iv_pic4.setImageURI((Uri) null);
                }
                if (iswifi.equals("2")) {
                    iv_pic4.setVisibility(View.GONE);
                }
                tv_content4.setText(shouYe_DataList_bean.get(position).getContentTitle());
                tv_adress4.setText(shouYe_DataList_bean.get(position).getContentTagName());
                tv_time4.setText(shouYe_DataList_bean.get(position).getContentPublishTime());

                // Calling equals on the literal makes a null states give false instead of
                // throwing.
                if (("1").equals(states)) {
                    home_view4.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    tv_content4.setTextColor(Color.parseColor("#373737"));
                    shouye_lin5.setBackgroundColor(Color.parseColor("#ffffff"));
                } else if (("2").equals(states)) {
                    // ColorMatrix adds the fifth value of each row as an offset, so red, green and
                    // blue each drop by 80 on the 0–255 scale while alpha stays the same. For
                    // example, a pixel of 200,150,100 becomes 120,70,20, and channels below 80
                    // clamp to 0.
                    int brightness = -80;
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                    iv_pic4.setColorFilter(cmcf);
                    home_view4.setBackgroundColor(Color.parseColor("#545454"));
                    tv_content4.setTextColor(Color.parseColor("#A0A0A0"));
                    shouye_lin5.setBackgroundColor(Color.parseColor("#222222"));
                    // 白天黑夜模式修改
                }
                Log.i("TEST", shouYe_DataList_bean.get(position).getContentTitle() + "-----------4");
                break;
            case TYPE_2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                }

                SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content2 = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_adress2 = BaseViewHolder.get(convertView, R.id.tv_adress);
                TextView tv_time2 = BaseViewHolder.get(convertView, R.id.tv_time);
                LinearLayout shouye_lin2 = BaseViewHolder.get(convertView, R.id.ll_lin5);

                LinearLayout shouye_lin_bj2 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                LinearLayout shouye_lin_1 = BaseViewHolder.get(convertView, R.id.shouye_lin_1);

                tv_adress2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        String tagid = shouYe_DataList_bean.get(position).getContentTagId();
                        String str = tagid.replaceAll("\\p{Punct}", "");
                        if (!str.equals("")) {
                            context.startActivity(new Intent(context, ChannelHomeActivity.class).putExtra("tagId", str));
                        }
                    }
                });

                iswifi = SaveUtils.getIswifi(context);
                boolean netWorkStatus1 = isNetworkConnected(context);

                // Same loading rule as the single-image row, with the same fallback to the first
                // entry of getTitleImagesUrl.
                if (iswifi.equals("1") || iswifi.equals("3") && Network == true) {
                    if (shouYe_DataList_bean.get(position).getTitleImageUrl() != null) {
                        MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImageUrl(), iv_pic2);
                    } else {
                        MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImagesUrl()[0], iv_pic2);
                    }
                }
                if (iswifi.equals("2")) {
                    iv_pic2.setVisibility(View.GONE);
                }
                tv_content2.setText(shouYe_DataList_bean.get(position).getContentTitle());
                tv_adress2.setText(shouYe_DataList_bean.get(position).getContentTagName());
                tv_time2.setText(shouYe_DataList_bean.get(position).getContentPublishTime());

                if (("1").equals(states)) {
                    tv_content2.setTextColor(Color.parseColor("#373737"));
                    tv_adress2.setTextColor(Color.parseColor("#5E5E5E"));
                    tv_time2.setTextColor(Color.parseColor("#5E5E5E"));
                    // Both schemes set the background drawable, so a recycled row last drawn in
                    // the other scheme is repainted.
                    Resources resources2 = context.getResources();
                    Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                    shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);
                } else if (("2").equals(states)) {
                    shouye_lin2.setBackgroundColor(Color.parseColor("#222222"));
                    tv_content2.setTextColor(Color.parseColor("#A0A0A0"));
                    tv_adress2.setTextColor(Color.parseColor("#A0A0A0"));
                    tv_time2.setTextColor(Color.parseColor("#A0A0A0"));
                    // 白天黑夜模式修改
                    Resources resources = context.getResources();
                    Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
                    shouye_lin_bj2.setBackgroundDrawable(btnDrawable);
                    // 图片白天黑夜模式修改
                    int brightness = -80;
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                    iv_pic2.setColorFilter(cmcf);
                }
                Log.i("TEST", shouYe_DataList_bean.get(position).getContentTitle() + "-----------4");
                break;
            case TYPE_3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                }

                SimpleDraweeView iv_pic = BaseViewHolder.get(convertView, R.id.iv_pic);
                LinearLayout lin_adapter = BaseViewHolder.get(convertView, R.id.ll_lin1);
                RelativeLayout re_ad = BaseViewHolder.get(convertView, R.id.re_ad);

                // Here equals is called on states itself, so a null states throws on this row
                // type.
                if (states.equals("1")) {
                    lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
                    // 白天黑夜模式修改
                    Resources resources2 = context.getResources();
                    Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                    re_ad.setBackgroundDrawable(btnDrawable2);
                } else if (states.equals("2")) {
                    re_ad.setBackgroundColor(Color.parseColor("#222222"));
                    lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
                    // 白天黑夜模式修改
                    Resources resources = context.getResources();
                    Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
                    re_ad.setBackgroundDrawable(btnDrawable);
                    // 图片白天黑夜模式修改
                    int brightness = -60;
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                    iv_pic.setColorFilter(cmcf);
                }

                iswifi = SaveUtils.getIswifi(context);
                // Refreshes Network as the other rows do, though this row loads its image whatever
                // the saved setting or network state.
                boolean netWorkStatus2 = isNetworkConnected(context);

                // Same fallback as above: a null single URL requires at least one entry in
                // getTitleImagesUrl.
                if (shouYe_DataList_bean.get(position).getTitleImageUrl() != null) {
                    MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImageUrl(), iv_pic);
                } else {
                    MyUtils.setImage(shouYe_DataList_bean.get(position).getTitleImagesUrl()[0], iv_pic);
                }
                break;
        }

        return convertView;
    }

    /**
     * Sizes an image to the full screen width with half that height; on a screen 1080 pixels wide
     * it becomes 1080 by 540.
     */
    public void params(ImageView image) {
        width = dm.widthPixels;
        ViewGroup.LayoutParams params_Image = image.getLayoutParams();
        params_Image.width = width;
        params_Image.height = width / 2;
        image.setLayoutParams(params_Image);
    }

    /**
     * Its fields match the views that getView looks up for the single-image row.
     */
    class Holder {
        SimpleDraweeView iv_pic4;
        TextView tv_content4, tv_adress4, tv_time4;
        LinearLayout shouye_lin5;
        LinearLayout shouye_lin_bj;
    }

}
