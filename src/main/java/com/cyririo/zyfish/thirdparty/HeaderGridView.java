package com.cyririo.zyfish.thirdparty;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above its cells; each header takes a whole row. Once a header is
 * added the adapter is wrapped in a HeaderViewGridAdapter, whose positions count the header
 * rows' cells first.
 */
public class HeaderGridView extends GridView {

    private final List<View> mHeaderViews = new ArrayList<>();
    private ListAdapter mRawAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View v) {
        // If an adapter is already set, it is set again so that the wrapper counts the new header.
        mHeaderViews.add(v);
        if (mRawAdapter != null) {
            setAdapter(mRawAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The unwrapped adapter is kept so that re-setting it never wraps a wrapper.
        mRawAdapter = adapter;
        // With no headers the grid gets the adapter as it is.
        if (mHeaderViews.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
        } else {
            super.setAdapter(new HeaderViewGridAdapter(adapter));
        }
    }

    /* a header row's first cell: as wide as the whole grid */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A cell is only one column wide, so the width is taken from the grid itself. This
            // relies on the grid being measured before its children.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    public class HeaderViewGridAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        HeaderViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        private int headerCells() {
            // Each header fills a whole row of getNumColumns cells. That value can be below 1
            // (AUTO_FIT) before layout, so it then counts as one. For example, 2 headers and 3
            // columns give 6 cells, and the wrapped item 0 sits at position 6.
            return mHeaderViews.size() * Math.max(1, getNumColumns());
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headers = headerCells();
            if (position < headers) {
                return null;
            }
            return mAdapter.getItem(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = headerCells();
            return position < headers ? -1 : mAdapter.getItemId(position - headers);
        }

        @Override
        public boolean isEnabled(int position) {
            int headers = headerCells();
            return position >= headers && mAdapter.isEnabled(position - headers);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are disabled, so this can never be true.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Wrapped types keep their numbers. Filler cells use the first number past them.
            return mAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerCells();
            if (position < headers) {
                // first cell of a header row, or a filler cell
                return position % Math.max(1, getNumColumns()) == 0 ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(position - headers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerCells();
            if (position < headers) {
                int columns = Math.max(1, getNumColumns());
                // With 3 columns, position 4 is in header row 1 and is a filler cell.
                View header = mHeaderViews.get(position / columns);
                if (position % columns == 0) {
                    FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                    // A view can have only one parent, so the header leaves its previous holder
                    // before it is added.
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    holder.addView(header);
                    return holder;
                }
                View filler = convertView != null ? convertView : new View(parent.getContext());
                filler.setVisibility(View.INVISIBLE);
                // Fillers take the header's height so that the row does not shrink. The header's
                // height is 0 until the header is laid out.
                filler.setMinimumHeight(header.getHeight());
                return filler;
            }
            return mAdapter.getView(position - headers, convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its changes refresh the grid. Header changes
            // go through setAdapter.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
