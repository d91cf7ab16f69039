package com.cyririo.zyfish.ui.widget.recycler;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The object returned by getItemType is what onCreateItem receives, so both must use the same type
 * objects for items to be built.
 */
interface AppIAdapter<T> {
    /**
     * Gets data.
     *
     * @return the data
     */
    List<T> getData();

    /**
     * Sets data.
     *
     * @param data the data
     */
    void setData(@NonNull List<T> data);

    /**
     * Creates the {@link AppAdapterItem} for the given item type.
     *
     * @param viewType The view type
     * @return AppAdapterItem
     * @see AppIAdapter#getItemType(Object)
     */
    @NonNull
    AppAdapterItem<T> onCreateItem(Object viewType);

    /**
     * Gets item view type.
     *
     * @param item the item
     * @return the item view type
     */
    Object getItemType(T item);

    /**
     * Gets item.
     *
     * @param position the position
     * @return the item
     */
    T getItem(int position);
}
