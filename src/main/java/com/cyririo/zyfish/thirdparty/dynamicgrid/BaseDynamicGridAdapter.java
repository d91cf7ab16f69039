package com.cyririo.zyfish.thirdparty.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView: holds the items in their current order and moves one when the
 * grid reorders it.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Holds its own copy, so later changes to the caller's list are not seen.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mColumnCount = columnCount;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /** Replaces the items (call notifyDataSetChanged after). */
    public void set(List<?> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Moves the item at from to position to. */
    public void reorderItems(int from, int to) {
        // Out-of-range positions are ignored and the order stays as it is.
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size()) {
            return;
        }
        // Removed first, then inserted at to: moving 0 to 2 in [a, b, c, d] gives [b, c, a, d].
        mItems.add(to, mItems.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it moves.
        return position;
    }
}
