package com.albenia.view.scalelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows fall into sections: the adapter's header view is shown above the first row of
 * each run of equal header ids. Item clicks see the adapter's own items. The animation executor
 * is kept for expanding or collapsing a section's rows.
 */
public class ExpandableStickyListHeadersListView extends ListView {

	public interface IAnimationExecutor {
		void executeAnim(View target, int animType);
	}

	IAnimationExecutor mAnimExecutor;

	public ExpandableStickyListHeadersListView(Context context) {
		super(context);
	}

	public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimExecutor(IAnimationExecutor animExecutor) {
		mAnimExecutor = animExecutor;
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		super.setAdapter(new SectionAdapter(adapter));
	}

	/** Each row is the section header (first row of a section only) over the adapter's row. */
	private static class SectionAdapter extends BaseAdapter {
		final StickyListHeadersAdapter adapter;

		SectionAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
				row.addView(adapter.getHeaderView(position, null, row));
			}
			row.addView(adapter.getView(position, null, row));
			return row;
		}
	}
}
