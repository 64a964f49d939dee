/*
 * Binds a list of Near_Zi_Bean news items to list rows, choosing one of five row layouts from each
 * item's content type string. getItemViewType maps that string to a layout index. getView then
 * inflates or reuses the matching layout and fills in the picture, title, tag or location, and
 * time. Before a row is drawn it reads the saved iswifi setting and calls isNetworkConnected,
 * which rewrites the Network field and every bean's network flag; these two values decide whether
 * the picture is loaded, cleared or hidden. The states string picks text and background colors,
 * and params sizes pictures from the screen width captured in the constructor.
 */
package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;

import java.util.List;

public class Channel_adapter extends BaseAdapter {
    private Context context;
    /**
     * Color scheme selector: "1" and "2" each apply their own colors in getView, and any other
     * value leaves the colors from the layout XML.
     */
    private String states;
    List<Near_Zi_Bean> list;
    /**
     * View type indices must run from 0 to getViewTypeCount() - 1, here 0 to 4, because the list
     * view uses them to pick its pool of recycled rows.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    final int TYPE_4 = 3;
    final int TYPE_5 = 4;
    /**
     * Holds the last value read from SaveUtils.getIswifi; each getView branch refreshes it before
     * comparing it with "1", "2" or "3".
     */
    private String iswifi;
    /**
     * Starts as the constructor argument, then each isNetworkConnected call overwrites it with the
     * value returned by the last bean's setNetwork call.
     */
    private boolean Network;
    /**
     * Screen width in pixels from the activity's default display, read once here; params sizes
     * pictures from it.
     */
    private int width;

    /**
     * Takes an Activity rather than a plain Context because reading display metrics needs its
     * window manager.
     */
    public Channel_adapter(List<Near_Zi_Bean> list, Activity context, String states, boolean Network) {
        this.list = list;
        this.context = context;
        this.states = states;
        this.Network = Network;


        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

    }

    @Override
    public int getCount() {
        // Both branches yield list.size(), so an empty list gives zero rows.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns true only when the active network is of Wi-Fi type. Mobile data, no active network,
     * or a null context all return false. Either way it calls setNetwork on every bean with that
     * answer and keeps the last return value in Network, so each drawn row costs one call per list
     * item. With an empty list the loop does not run and Network keeps its previous value.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                for (int i = 0; i < list.size(); i++) {
                    Network = list.get(i).setNetwork(true);
                }
                Log.i("TEST", Network + "----truenetwork------" + list.size());
                return true;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            Network = list.get(i).setNetwork(false);
        }
        Log.i("TEST", Network + "----falsenetwork");
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: "ad" gives 0, "image" 1, "video" 2, "audio" 3, and "normal", "normal-ad" or any
        // other string gives 4. A null content type fails every equals check and also gives 4. An
        // exception such as an out-of-range position is printed and yields 4, so every position
        // gets a valid type.
        int type = 0;
        try {
            if ("ad".equals(list.get(position).getContentType())) {
                return type = TYPE_1;
            } else if ("image".equals(list.get(position).getContentType())) {
                return type = TYPE_2;
            } else if ("video".equals(list.get(position).getContentType())) {
                return type = TYPE_3;
            } else if ("audio".equals(list.get(position).getContentType())) {
                return type = TYPE_4;
            } else if ("normal".equals(list.get(position).getContentType())) {
                return type = TYPE_5;
            } else if ("normal-ad".equals(list.get(position).getContentType())) {
                return type = TYPE_5;
            } else {
                return type = TYPE_5;
            }

        } catch (Exception e) {
            e.printStackTrace();
            type = TYPE_5;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the count of distinct TYPE_ values, five, so that a recycled row is only
        // handed back to a position of the same layout.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because each type has its own recycle pool, a non-null convertView for this type was
        // inflated from the same layout, so each case below inflates only when it is null.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_1:
                if (convertView == null) {
                    // Inflated without a parent, so layout_ attributes on the XML root element are
                    // not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                }

                SimpleDraweeView iv_pic = BaseViewHolder.get(convertView, R.id.iv_pic);
                LinearLayout lin_adapter = BaseViewHolder.get(convertView, R.id.lin_adapter);
                iswifi = SaveUtils.getIswifi(context);
                // Called only for its side effects on Network and the beans; the ad picture below
                // loads whatever iswifi and Network hold.
                isNetworkConnected(context);

                // Ad rows take their picture from getAdImageUrl, not from a title image as the
                // other layouts do.
                MyUtils.setImage(list.get(position).getAdImageUrl(), iv_pic);
                break;

            case TYPE_2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_2, null);
                }
                SimpleDraweeView iv_pic1 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content1 = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_adress1 = BaseViewHolder.get(convertView, R.id.tv_adress);
                TextView tv_time1 = BaseViewHolder.get(convertView, R.id.tv_time);
                LinearLayout shouye_lin1 = BaseViewHolder.get(convertView, R.id.ll_lin2);
                LinearLayout shouye_lin_bj = BaseViewHolder.get(convertView, R.id.shouye_lin);
                // This case refreshes iswifi and Network before reading them.
                iswifi = SaveUtils.getIswifi(context);
                isNetworkConnected(context);
                // The picture loads when iswifi is "1", or when it is "3" and Network is true.
                // Otherwise the image is set to null, so a recycled row does not keep another
                // item's picture. Only the first entry of getTitleImagesUrl is used, so that array
                // needs at least one entry.
                if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                    MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic1);
                } else {
                    iv_pic1.setImageURI((Uri) null);
                }
                if (iswifi.equals("2")) {
                }
                // With "1", the title text is dark and shouye_lin gets the solid_score drawable;
                // with "2", the title text is white and both containers are painted black.
                if ("1".equals(states)) {
                    tv_content1.setTextColor(Color.parseColor("#373737"));
                    Resources resources3 = context.getResources();
                    Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score);
                    shouye_lin_bj.setBackgroundDrawable(btnDrawable3);
                } else if ("2".equals(states)) {
                    tv_content1.setTextColor(Color.parseColor("#ffffff"));
                    shouye_lin1.setBackgroundColor(Color.parseColor("#000000"));
                    shouye_lin_bj.setBackgroundColor(Color.parseColor("#000000"));
                }

                tv_content1.setText(list.get(position).getContentTitle());

                // The tag name wins when it is present; otherwise the location's short name is
                // shown, so untagged items need a non-null getLocalLocation. The publish time
                // falls back to the modified time in the same way.
                if (list.get(position).getContentTagName() != null) {
                    tv_adress1.setText(list.get(position).getContentTagName());
                } else {
                    tv_adress1.setText(list.get(position).getLocalLocation().getLocationShortName());
                }
                if (list.get(position).getContentPublishTime() != null) {
                    tv_time1.setText(list.get(position).getContentPublishTime());
                } else {
                    tv_time1.setText(list.get(position).getModifiedTime());
                }

                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without setBounds the icon would not appear.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_adress1.setCompoundDrawables(drawable, null, null, null);//只放左边
                // The padding value is in pixels, not dp.
                tv_adress1.setCompoundDrawablePadding(10);
                if ("1".equals(states)) {
                    tv_content1.setTextColor(Color.parseColor("#373737"));
                } else if ("2".equals(states)) {
                    tv_content1.setTextColor(Color.parseColor("#ffffff"));
                    shouye_lin1.setBackgroundColor(Color.parseColor("#000000"));
                }


                break;

            case TYPE_3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_3, null);
                }
                SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content2 = BaseViewHolder.get(convertView, R.id.tv_content);
                // setTextSize with one argument uses sp, and the sizes are set again on every
                // bind.
                tv_content2.setTextSize(18);
                TextView tv_adress2 = BaseViewHolder.get(convertView, R.id.tv_adress);
                tv_adress2.setTextSize(13);
                TextView tv_time2 = BaseViewHolder.get(convertView, R.id.tv_time);
                tv_time2.setTextSize(13);
                LinearLayout shouye_lin2 = BaseViewHolder.get(convertView, R.id.ll_lin3);
                iswifi = SaveUtils.getIswifi(context);
                // A null title image hides the whole picture container, not just the picture view.
                if (list.get(position).getTitleImageUrl() == null) {
                    //隐藏图片
                    shouye_lin2.setVisibility(View.GONE);
                } else {
                    // Made visible again because a recycled row may have been hidden for an item
                    // without an image.
                    shouye_lin2.setVisibility(View.VISIBLE);
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    // Sizes the picture to the full screen width and half that height before
                    // loading.
                    params(iv_pic2);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic2);
                    }
                    // "2" hides the picture view itself; any other value shows it, even when the
                    // load above was skipped.
                    if (iswifi.equals("2")) {
                        Log.i("TEST", "无图模式---activefragmentadapter");
                        iv_pic2.setVisibility(View.GONE);
                    } else {
                        iv_pic2.setVisibility(View.VISIBLE);
                    }
                }

                tv_content2.setText(list.get(position).getContentTitle());
                if (list.get(position).getContentTagName() != null) {
                    tv_adress2.setText(list.get(position).getContentTagName());
                } else {
                    tv_adress2.setText(list.get(position).getLocalLocation().getLocationShortName());
                }
                if (list.get(position).getContentPublishTime() != null) {
                    tv_time2.setText(list.get(position).getContentPublishTime());
                } else {
                    tv_time2.setText(list.get(position).getModifiedTime());
                }

                Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_adress2.setCompoundDrawables(drawable1, null, null, null);//只放左边
                tv_adress2.setCompoundDrawablePadding(10);
                if ("1".equals(states)) {
                    tv_content2.setTextColor(Color.parseColor("#373737"));
                } else if ("2".equals(states)) {
                    tv_content2.setTextColor(Color.parseColor("#ffffff"));
                    shouye_lin2.setBackgroundColor(Color.parseColor("#000000"));
                }
                break;
            case TYPE_4:

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_4, null);
                }
                // Uses the same picture rules as the video layout, except the container is never
                // hidden, so params runs for every audio row.
                SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content3 = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_adress3 = BaseViewHolder.get(convertView, R.id.tv_adress);
                TextView tv_time3 = BaseViewHolder.get(convertView, R.id.tv_time);
                LinearLayout shouye_lin3 = BaseViewHolder.get(convertView, R.id.ll_lin4);
                iswifi = SaveUtils.getIswifi(context);
                isNetworkConnected(context);
                params(iv_pic3);
                if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                    MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
                }
                if (iswifi.equals("2")) {
                    Log.i("TEST", "无图模式---activefragmentadapter");
                    iv_pic3.setVisibility(View.GONE);
                } else {
                    iv_pic3.setVisibility(View.VISIBLE);
                }

                tv_content3.setText(list.get(position).getContentTitle());
                if (list.get(position).getContentTagName() != null) {
                    tv_adress3.setText(list.get(position).getContentTagName());
                } else {
                    tv_adress3.setText(list.get(position).getLocalLocation().getLocationShortName());
                }
                if (list.get(position).getContentPublishTime() != null) {
                    tv_time3.setText(list.get(position).getContentPublishTime());
                } else {
                    tv_time3.setText(list.get(position).getModifiedTime());
                }

                Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_adress3.setCompoundDrawables(drawable2, null, null, null);//只放左边
                tv_adress3.setCompoundDrawablePadding(10);
                if ("1".equals(states)) {
                    tv_content3.setTextColor(Color.parseColor("#373737"));
                } else if ("2".equals(states)) {
                    tv_content3.setTextColor(Color.parseColor("#ffffff"));
                    shouye_lin3.setBackgroundColor(Color.parseColor("#000000"));
                }

                break;
            case TYPE_5:
                if (convertView == null) {
                    // This layout serves "normal", "normal-ad" and unknown types; no params call
                    // is made, so its picture keeps the size set in the XML.
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                }
                SimpleDraweeView iv_pic4 = BaseViewHolder.get(convertView, R.id.iv_pic);
                TextView tv_content4 = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_adress4 = BaseViewHolder.get(convertView, R.id.tv_adress);
                TextView tv_time4 = BaseViewHolder.get(convertView, R.id.tv_time);
                LinearLayout shouye_lin4 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                LinearLayout shouye_lin5 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                iswifi = SaveUtils.getIswifi(context);
                isNetworkConnected(context);
                // A failure while binding the picture or texts is printed and swallowed, so the
                // icon and colors below are still applied. Any views not reached keep the values
                // from the recycled row.
                try {
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic4);
                    }
                    if (iswifi.equals("2")) {
                        iv_pic4.setVisibility(View.GONE);
                    } else {
                        iv_pic4.setVisibility(View.VISIBLE);
                    }

                    tv_content4.setText(list.get(position).getContentTitle());
                    if (list.get(position).getContentTagName() != null) {

                        tv_adress4.setText(list.get(position).getContentTagName());
                    } else {
                        tv_adress4.setText(list.get(position).getLocalLocation().getLocationShortName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time4.setText(list.get(position).getContentPublishTime());
                    } else {
                        tv_time4.setText(list.get(position).getModifiedTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tv_adress4.setCompoundDrawables(drawable3, null, null, null);//只放左边
                tv_adress4.setCompoundDrawablePadding(10);
                if ("1".equals(states)) {
                    tv_content4.setTextColor(Color.parseColor("#373737"));
                } else if ("2".equals(states)) {
                    tv_content4.setTextColor(Color.parseColor("#ffffff"));
                    // Only this layout also paints a second container, ll_lin5, black under states
                    // "2".
                    shouye_lin4.setBackgroundColor(Color.parseColor("#000000"));
                    shouye_lin5.setBackgroundColor(Color.parseColor("#000000"));
                }

                break;
        }
        // A type outside the five cases would return convertView unchanged, but getItemViewType
        // only yields 0 to 4.
        return convertView;
    }

    /**
     * Sets width to the screen width and height to half of it, using integer division: a
     * 1080-pixel screen gives 1080 by 540, and 1081 also gives 540. It edits the view's existing
     * layout params, so the view must already have them.
     */
    public void params(SimpleDraweeView image) {
        ViewGroup.LayoutParams params_Image = image.getLayoutParams();
        params_Image.width = width;
        params_Image.height = width / 2;
        image.setLayoutParams(params_Image);
    }
}
