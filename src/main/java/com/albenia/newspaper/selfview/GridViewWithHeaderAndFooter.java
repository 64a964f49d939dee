/*
 * Wraps any adapter set on the grid in a HeaderAdapter, which puts one full row of cells per
 * header view before the adapter's own cells. The first cell of each header row is a FullWidthCell
 * made once in addHeaderView and holding the header. The other cells of that row are invisible
 * RowFillers as tall as the header. Positions past the header rows are shifted back by the number
 * of header cells and passed to the wrapped adapter. Data changes in the wrapped adapter are
 * forwarded so the grid refreshes.
 */
package com.albenia.newspaper.selfview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that scrolls header views with its cells: each header takes a whole row (its first
 * cell, drawn across the grid's width, then empty cells), before the adapter's cells. Item
 * positions given to listeners count the header rows' cells; header cells are not clickable items.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Parallel lists: cells.get(i) wraps headers.get(i), and addHeaderView is the only method that
     * appends to either.
     */
    private final List<View> headers = new ArrayList<View>();
    private final List<FullWidthCell> cells = new ArrayList<FullWidthCell>();

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works before or after setAdapter; if a wrapper is already set, it is notified so the grid
     * recounts and shows the new row. Each header view can be added only once, because a view can
     * have only one parent.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        FullWidthCell cell = new FullWidthCell(getContext());
        cell.addView(header);
        cells.add(cell);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the grid. Otherwise getAdapter returns the wrapper, not the adapter passed
        // in.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /**
     * Clamped to at least 1 so the divisions and modulo below never see zero or a negative column
     * count.
     */
    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** A header's row: the first cell spans the grid's width. */
    private class FullWidthCell extends FrameLayout {
        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's content width, for example 1080 minus 20 padding on each side gives 1040.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            // Before the grid has a measured width, this estimates it from the column width times
            // the columns, for example 340 × 3 = 1020.
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec) * columns();
            }
            // Unspecified height lets the header take its natural height.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /** The other cells of a header's row: empty, as high as the header. */
    private static class RowFiller extends View {
        private final View header;

        RowFiller(Context context, View header) {
            super(context);
            this.header = header;
            // Invisible, so it keeps its space in the row but draws nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        private final DataSetObserver observer;
        /**
         * Counts the grid's observers so that one forwarding observer sits on the wrapped adapter
         * from the first registration until the last one is removed.
         */
        private int observers;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver o) {
            super.registerDataSetObserver(o);
            if (observers++ == 0) {
                wrapped.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver o) {
            super.unregisterDataSetObserver(o);
            if (--observers == 0) {
                wrapped.unregisterDataSetObserver(observer);
            }
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns take 6 cells.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no item; with 6 header cells, position 7 maps to wrapped item 1.
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header cells are disabled, which makes the grid ask isEnabled for each
            // position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types follow the wrapped ones, one for header cells and one for fillers,
            // so recycled views never cross between them and the wrapped adapter's views.
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // With 1 wrapped type and 3 columns, position 3 is type 1 (a header cell) and
                // position 4 is type 2 (a filler).
                return position % columns() == 0 ? wrapped.getViewTypeCount() : wrapped.getViewTypeCount() + 1;
            }
            return wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return wrapped.getView(position - headerCells(), convertView, parent);
            }
            // Row index is position / columns: with 3 columns, position 4 is header 1, column 1,
            // which gets a filler.
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                return new RowFiller(getContext(), header);
            }
            return cells.get(position / columns());
        }
    }
}
