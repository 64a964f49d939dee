/*
 * An expandable list adapter that shows channels as groups and their sub-columns as children, each
 * row with a subscribe or unsubscribe button whose label and colors follow the item's isFavorite
 * string and whose row colors follow states. Tapping a row's display text opens a channel or
 * column activity with the group's tag data as extras. Tapping a button stores the group index in
 * p_position (and the child index in p_child), then calls one of four request methods. Each of
 * these builds a JSON body with the user id, the login token and a "#"-joined TagId, and posts it
 * through VolleyUtils with the constructor's Handler. The request methods read the shared index
 * fields, so the listeners must set them first; nothing here changes isFavorite, so button labels
 * follow whatever the list data holds when rows are rebound.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.LanmuHomeActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSubscribeAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Held by reference, not copied; each element's getClist() holds that group's children, and
     * every method and listener indexes into it directly.
     */
    private List<Chnnel_Dingyu> clist;
    /**
     * "1" gives white backgrounds with dark text and "2" gives dark backgrounds with grey text;
     * any other value sets no color, so a recycled view keeps the colors from its previous bind.
     */
    private String states;

    public ChannelSubscribeAdapter(List<Chnnel_Dingyu> clist, Context context, String states, Handler handler, boolean Network) {
        this.clist = clist;
        this.context = context;
        this.states = states;
        this.handler = handler;
        this.Network = Network;
    }

    @Override
    public int getGroupCount() {
        return clist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is empty has no children, and getGroupView hides its arrow.
        return clist.get(groupPosition).getClist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return clist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return clist.get(groupPosition).getClist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups get
        // the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;//条目是否拥有id，默认false
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder groupHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, null);
            groupHolder = new GroupHolder();
            groupHolder.tv_group = (TextView)convertView.findViewById(R.id.tv_group);
            groupHolder.iconView = (ImageView) convertView.findViewById(R.id.group_indicator);
            groupHolder.tv_group2 = (TextView)convertView.findViewById(R.id.tv_group2);
            groupHolder.lin_group = (LinearLayout) convertView.findViewById(R.id.lin_group);
            // The listener is created once per inflated view and reads groupHolder.position when
            // clicked, not groupPosition, because the view is later recycled for other groups.
            groupHolder.tv_group2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's type is sent under the "titleimg" key.
                    context.startActivity(new Intent(context, ChannelHomeActivity.class)
                            .putExtra("tagId", clist.get(groupHolder.position).getTagId())
                            .putExtra("tagName", clist.get(groupHolder.position).getTagName())
                            .putExtra("tagDisplay", clist.get(groupHolder.position).getTagDisplay())
                            .putExtra("titleimg", clist.get(groupHolder.position).getType()));
                }
            });
            groupHolder.tv_group_quxiao = (TextView)convertView.findViewById(R.id.tv_group_quxiao);
            groupHolder.tv_group_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("用户点击--"+clist.get(groupHolder.position).getIsFavorite());
                    // isFavorite is a string: any value other than "false", including "true",
                    // takes the unsubscribe branch, and a null value throws on equals.
                    if(clist.get(groupHolder.position).getIsFavorite().equals("false")){//就添加订阅
                        // Must be set before the call, since getAddDingYue reads the group from
                        // p_position.
                        p_position = groupHolder.position;
                        getAddDingYue();
                    }else {//取消订阅
                        p_position = groupHolder.position;
                        getQuxiaoDingYue();
                    }
                }
            });
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder)convertView.getTag();
        }
        // Runs on every bind, for fresh and recycled views, so the click listeners above see the
        // group this view now shows.
        groupHolder.position = groupPosition;

        //根据是否订阅设置按钮的显示内容
        if(clist.get(groupPosition).getIsFavorite().equals("false")){
            // Not yet subscribed: the subscribe label with red text and a red border; otherwise
            // the unsubscribe label in grey on a filled background.
            groupHolder.tv_group_quxiao.setText("+  订阅");
            groupHolder.tv_group_quxiao.setTextColor(Color.parseColor("#7d2424"));
            groupHolder.tv_group_quxiao.setBackgroundResource(R.drawable.red_border);
        }else {
            groupHolder.tv_group_quxiao.setText("取消订阅");
            groupHolder.tv_group_quxiao.setTextColor(Color.parseColor("#7e7e7e"));
            groupHolder.tv_group_quxiao.setBackgroundResource(R.drawable.fillet_dingyu);
        }
        groupHolder.tv_group.setText(clist.get(groupPosition).getTagName());
        groupHolder.tv_group2.setText(clist.get(groupPosition).getTagDisplay());
        if(states.equals("1")){
            groupHolder.tv_group.setTextColor(Color.parseColor("#333333"));
            groupHolder.lin_group.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(states.equals("2")){
            groupHolder.tv_group.setTextColor(Color.parseColor("#939393"));
            groupHolder.lin_group.setBackgroundColor(Color.parseColor("#222222"));
        }
        //如果二级频道没有数据 就不显示右边的箭头
        if(clist.get(groupPosition).getClist().size()==0){
            groupHolder.iconView.setVisibility(View.INVISIBLE);
        }else {
            groupHolder.iconView.setVisibility(View.VISIBLE);
        }
        //根据组是否展开切换箭头图标
        if(isExpanded){
            groupHolder.iconView.setImageResource(R.drawable.qb_right);
        }else{
            groupHolder.iconView.setImageResource(R.drawable.qb_down);
        }
        return convertView;
    }

    /**
     * Caches a group row's views and the group position it currently shows, so the listeners
     * attached at inflate time can read it.
     */
    class GroupHolder{
        TextView tv_group,tv_group2,tv_group_quxiao;
        LinearLayout lin_group;
        ImageView iconView;
        int position;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use no holder: views are looked up and listeners rebuilt on every bind.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, null);
        }
        TextView tv_child = (TextView)convertView.findViewById(R.id.tv_child);
        TextView tv_lanmu = (TextView)convertView.findViewById(R.id.tv_lanmu);
        TextView child_dingyu = (TextView)convertView.findViewById(R.id.tv_child_dy);
        LinearLayout lin_group = (LinearLayout)convertView.findViewById(R.id.lin_child);

        tv_child.setText(clist.get(groupPosition).getClist().get(childPosition).getTagName());
        tv_lanmu.setText(clist.get(groupPosition).getClist().get(childPosition).getTagDisplay());

        if(states.equals("1")){
            lin_group.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(states.equals("2")){
            lin_group.setBackgroundColor(Color.parseColor("#222222"));
        }
        if(clist.get(groupPosition).getClist().get(childPosition).getIsFavorite().equals("false")){
            child_dingyu.setText("+  订阅");
            child_dingyu.setTextColor(Color.parseColor("#7d2424"));
            child_dingyu.setBackgroundResource(R.drawable.red_border);
        }else {
            child_dingyu.setText("取消订阅");
            child_dingyu.setTextColor(Color.parseColor("#7e7e7e"));
            child_dingyu.setBackgroundResource(R.drawable.fillet_dingyu);
        }

        // Repeats the background set above and also gives the child title the same text color as
        // group titles for each states value.
        if(states.equals("1")){
            tv_child.setTextColor(Color.parseColor("#333333"));
            lin_group.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(states.equals("2")){
            tv_child.setTextColor(Color.parseColor("#939393"));
            lin_group.setBackgroundColor(Color.parseColor("#222222"));
        }



        // A new listener is attached on each bind and captures this bind's positions, so a
        // recycled row opens its current item; the intent carries the child's tagId but the
        // group's name, display text and type.
        tv_lanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, LanmuHomeActivity.class)
                .putExtra("tagId", clist.get(groupPosition).getClist().get(childPosition).getTagId())
                        .putExtra("tagName", clist.get(groupPosition).getTagName())
                        .putExtra("tagDisplay", clist.get(groupPosition).getTagDisplay())
                        .putExtra("titleimg", clist.get(groupPosition).getType()));
            }
        });

        // Both indexes are stored before the call because the column request methods read
        // p_position and p_child.
        child_dingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clist.get(groupPosition).getClist().get(childPosition).getIsFavorite().equals("false")){//就添加订阅
                    p_child = childPosition;
                    p_position = groupPosition;
                    getAddLanmuDingYue();
                }else {//取消订阅
                    p_child = childPosition;
                    p_position = groupPosition;
                    getlanmuDingYue();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;//指定位置上的子元素是否可选中
    }

    //region 服务器数据交互
    public RequestQueue mQueue;
    public void getAddDingYue() {//频道订阅
        // The queue comes from the application singleton each time, not from the constructor.
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        // sb is shared with getQuxiaoDingYue, so it is cleared here to keep ids from an earlier
        // call out of this TagId.
        sb.setLength(0);
        try {
            json.put("UserId", SaveUtils.getUserId(context));
            json.put("LoginId", SaveUtils.getToken(context));
            // With children, TagId becomes the parent id followed by every child id, joined by
            // "#". It is rewritten on each pass, and the final pass leaves the full value; for
            // parent 10 with children 11 and 12, sb goes "11#" then "11#12#", and TagId goes
            // "10#11" then "10#11#12".
            if(clist.get(p_position).getClist().size()!=0&&clist.get(p_position).getClist()!=null){
                for (int i = 0;i<clist.get(p_position).getClist().size();i++ ){
                    sb.append(clist.get(p_position).getClist().get(i).getTagId()+"#");
                    str = sb.toString();
                    // Drops the trailing "#" that each append leaves.
                    str = str.substring(0, str.length() - 1);
                    json.put("TagId", clist.get(p_position).getTagId()+"#"+str);
                }
            }else {
                // No children: TagId is the parent id alone.
                json.put("TagId", clist.get(p_position).getTagId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The integer passed with the handler differs for each of the four requests: 19 here, 20,
        // 18 and 22 below.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_DINGYU, json, mQueue, handler, 19);
    }
    String str;
    StringBuffer sb = new StringBuffer();

    public void getQuxiaoDingYue() {//频道取消订阅
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        sb.setLength(0);
        try {
            json.put("UserId", SaveUtils.getUserId(context));
            json.put("LoginId", SaveUtils.getToken(context));
            // TagId is built the same way as in getAddDingYue: the parent id, then each child id,
            // joined by "#".
            if(clist.get(p_position).getClist().size()!=0&&clist.get(p_position).getClist()!=null){
                for (int j = 0;j<clist.get(p_position).getClist().size();j++ ){
                    sb.append(clist.get(p_position).getClist().get(j).getTagId()+"#");
                    str = sb.toString();
                    str = str.substring(0, str.length() - 1);
                    json.put("TagId", clist.get(p_position).getTagId()+"#"+str);
                }
            }else {
                json.put("TagId", clist.get(p_position).getTagId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This posts to the same URL as getlanmuDingYue; the two calls differ only in the body and
        // the integer (20 against 22).
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_QUXIAO_LANMU, json, mQueue, handler, 20);// 移除订阅参数是第一个选择的栏目（母级）+ 子级的
        System.out.println("移除订阅参数--->"+json);
    }

    public void getAddLanmuDingYue() {//栏目订阅
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(context));
            json.put("LoginId", SaveUtils.getToken(context));
            // Parent and child id joined by "#", e.g. "10#12"; p_child must be a valid index in
            // group p_position's child list.
            json.put("TagId", clist.get(p_position).getTagId()+"#"+clist.get(p_position).getClist().get(p_child).getTagId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_DINGYU_LANMU, json, mQueue, handler, 18);
    }

    public void getlanmuDingYue() {//栏目取消订阅
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(context));
            json.put("LoginId", SaveUtils.getToken(context));
            json.put("TagId", clist.get(p_position).getTagId()+"#"+clist.get(p_position).getClist().get(p_child).getTagId());// 移除订阅参数是第一个选择的栏目（母级）+ 子级的
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_QUXIAO_LANMU, json, mQueue, handler, 22);
    }

    /**
     * Written by the click listeners just before each request method runs; as int fields they
     * start at 0.
     */
    int p_position,p_child;
    Handler handler;
    private boolean Network;
}
//endregion
