/*
 * List adapter for an alert menu: each string item becomes a row, and an optional exit label is
 * appended as a final red row. getCount adds that extra row when exit is non-empty, and size
 * caches the count at construction. getView uses size to find the exit row and to pick a header,
 * middle, footer or single background for each position, while the type given at construction
 * chooses which row layout is inflated.
 */
package com.albenia.newspaper.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.jaltebex.android.utility.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

class AlertAdapter extends BaseAdapter {
    /**
     * Row kind constants; the adapter itself compares type only against 0.
     */
    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_EXIT = 2;
    public static final int TYPE_CANCEL = 3;
    private Context context;
    private List<String> items;
    private boolean isTitle = false;
    /**
     * Row count cached at construction, exit row included; getView relies on it for every position
     * check.
     */
    int size = 0;
    int color_common, color_exit;
    String exit;
    int type;

    public AlertAdapter(Context context, String title, String[] items, String exit, int type) {
        // Null or empty input gives an empty list, so items is never null in either constructor.
        if (items == null || items.length == 0) {
            this.items = new ArrayList<String>();
        } else {
            this.items = ToolUtil.arrayToList(items);
        }
        this.context = context;
        // init needs only context, which is assigned just above.
        init();
        this.exit = exit;
        // Computed after exit is assigned, so the exit row is counted: three items plus an exit
        // give size 4.
        size = getCount();
        this.type = type;
    }

    /**
     * Leaves exit null, so getCount equals the item count and no red row is shown.
     */
    public AlertAdapter(Context context, String[] items, String cancel, int type) {
        if (items == null || items.length == 0) {
            this.items = new ArrayList<String>();
        } else {
            this.items = ToolUtil.arrayToList(items);
        }
        this.context = context;
        init();
        size = getCount();
        this.type = type;
    }

    private void init() {
        color_common = context.getResources().getColor(R.color.alert_item_text_blue_color);
        color_exit = context.getResources().getColor(R.color.red);
    }

    @Override
    public int getCount() {
        // Example: items {"A","B"} with exit "Quit" give 3 rows; with an empty or null exit, 2.
        return TextUtils.isEmpty(exit) ? items.size() : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for item rows; getView does not call it for the exit row, whose position
        // equals items.size().
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables the first row when isTitle is set; otherwise defers to BaseAdapter.
        if (position == 0 && isTitle) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // type 0 uses the vertical list layout, anything else the horizontal one
            if(type == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.alert_dialog_menu_list_layout, null);
                holder.text = (TextView) convertView.findViewById(R.id.popup_text);
                convertView.setTag(holder);
            }else{
               convertView = LayoutInflater.from(context).inflate(
                        R.layout.alert_dialog_menu_horizontallist_layout, null);
                holder.text = (TextView) convertView.findViewById(R.id.horizontalpop_text);
                convertView.setTag(holder);
            }
        } else {
            // A recycled view keeps the layout it was first inflated with, which matches as long
            // as type is unchanged.
            holder = (ViewHolder) convertView.getTag();
        }

        String textString ;
        // The last row shows the exit label in the exit color; with size 4 that is position 3.
        if (!TextUtils.isEmpty(exit) && position == size - 1) {
            textString = exit;
            holder.text.setTextColor(color_exit);
        } else {
            textString = (String) this.getItem(position);
            holder.text.setTextColor(color_common);
        }
        holder.text.setText(textString);
        // A lone row gets the single background; otherwise for size 4, position 0 gets the header,
        // 3 the footer and 1 to 2 the middle.
        if (size == 1) {
            convertView.setBackgroundResource(R.drawable.alert_btn_single);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.alert_btn_header);
        } else if (position == size - 1) {
            convertView.setBackgroundResource(R.drawable.alert_btn_footer);
        } else {
            convertView.setBackgroundResource(R.drawable.alert_btn_middle);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView text;
        int type;
    }
}
