/*
 * List adapter over an arbitrary list whose row layout depends only on position parity: even
 * positions use style1, which has one thumbnail view, and odd positions use style2, which has
 * three. getView reuses a recycled row only when its ViewHolder was built for the same style.
 * Otherwise it inflates the layout, caches the found views in a new holder stored as the row's
 * tag, and then passes the holder to onBindView.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.widgets.view.Square43ImageView;

import java.util.List;

public class SHNewsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Only its size is read here; a null list yields zero rows.
     */
    List<?> list;
    LinearLayout.LayoutParams params;

    final static public int ViewType_item_style1 = 0x111;
    final static public int ViewType_item_style2 = 0x112;

    public SHNewsAdapter(Context context, List<?> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Parity alone picks the layout, whatever the item holds. For example position 4 uses style1
     * and position 7 uses style2.
     */
    private int getViewType(int position) {
        return (position % 2 == 0) ? ViewType_item_style1 : ViewType_item_style2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The viewType stored in the tag decides reuse, so a style1 row is never bound as style2,
        // where the two extra thumbnail fields would be null.
        if (convertView != null && ((ViewHolder) convertView.getTag()).viewType == getViewType(position)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            if (getViewType(position) == ViewType_item_style1) {
                convertView = inflater.inflate(R.layout.layout_news_item_style1, null);
                viewHolder = new ViewHolder(ViewType_item_style1, convertView);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.time);
                viewHolder.tv_commentNums = (TextView) convertView.findViewById(R.id.commentNums);
                // Style1's single thumbnail is stored in thrumbImg1, so both styles share that
                // field for their first image.
                viewHolder.thrumbImg1 = (Square43ImageView) convertView.findViewById(R.id.thrumbImg);
            } else {
                convertView = inflater.inflate(R.layout.layout_news_item_style2, null);
                viewHolder = new ViewHolder(ViewType_item_style2, convertView);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.time);
                viewHolder.tv_commentNums = (TextView) convertView.findViewById(R.id.commentNums);
                viewHolder.thrumbImg1 = (Square43ImageView) convertView.findViewById(R.id.thrumbImg1);
                viewHolder.thrumbImg2 = (Square43ImageView) convertView.findViewById(R.id.thrumbImg2);
                viewHolder.thrumbImg3 = (Square43ImageView) convertView.findViewById(R.id.thrumbImg3);
            }
            convertView.setTag(viewHolder);
        }
        onBindView(viewHolder, position);
        return convertView;
    }

    /**
     * Holds the views found at inflation time plus the style they belong to; thrumbImg2 and
     * thrumbImg3 stay null for style1 rows.
     */
    class ViewHolder {
        int viewType;

        TextView tv_title, tv_date, tv_commentNums;

        Square43ImageView thrumbImg1, thrumbImg2, thrumbImg3;

        public ViewHolder(int _viewType, View rootView) {
            this.viewType = _viewType;
        }

        private void inflateStyle1() {

        }

        private void inflateStyle2() {

        }
    }

    public void onBindView(ViewHolder view, int position) {
        if (getViewType(position) == ViewType_item_style1) {

        }
    }
}
