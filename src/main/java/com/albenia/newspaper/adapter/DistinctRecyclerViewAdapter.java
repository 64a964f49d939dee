/*
 * Binds a list of area entries to rows of one text view each. A row is marked selected when its
 * district is contained in the area of the division NewsManager held when the adapter was built.
 * Each row view carries its bound AreaEntity as a tag, and a click hands that entity to the
 * registered OnItemClickListener, if one is set.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;

import java.util.List;

/**
 * 小区选择：村
 */
public class DistinctRecyclerViewAdapter extends RecyclerView.Adapter<DistinctRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<AreaEntity> lists;
    /**
     * Read only in the constructor; a null division leaves every row unselected.
     */
    private DivisionEntity currDivision;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, AreaEntity area);
    }

    public DistinctRecyclerViewAdapter(Context context, List<AreaEntity> lists) {
        this.context = context;
        this.lists = lists;
        this.currDivision = NewsManager.get().getDivison();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_township_select, null);
        ViewHolder holder = new ViewHolder(itemView);
        // The listener is attached once per created view and reads both the tag and the listener
        // field at click time. It therefore reports whatever area was bound last, and it works for
        // a listener set after the views already exist.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, (AreaEntity) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AreaEntity areaEntity = lists.get(position);
        holder.townshipItem.setText(areaEntity.getDistrict());

        if (currDivision != null && currDivision.getArea().contains(areaEntity.getDistrict())) {
            holder.townshipItem.setSelected(true);
        } else {
            holder.townshipItem.setSelected(false);
        }
        // Must run on each bind, since the click handler reads this tag; a recycled view would
        // otherwise report the area it showed before.
        holder.itemView.setTag(lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView townshipItem;

        public ViewHolder(View itemView) {
            super(itemView);
            townshipItem = (TextView) itemView.findViewById(R.id.townshipItem);

        }
    }
}
