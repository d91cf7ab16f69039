package com.cyririo.zyfish.ui.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of models, where each model's type (getItemType) picks the
 * AppAdapterItem that makes and fills its row (onCreateItem).
 */
public abstract class AppCommonRcvAdapter<T> extends RecyclerView.Adapter<AppCommonRcvAdapter.RcvAdapterViewHolder> implements AppIAdapter<T> {

    private List<T> mDataList = new ArrayList<>();
    private final AppAdapterItemUtil mUtil = new AppAdapterItemUtil();
    private Object mType;

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public void setData(@NonNull List<T> data) {
        // Keeps the caller's list itself, without copying it: later changes to that list show up
        // here, and the add and remove methods below change it.
        mDataList = data;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    /** Adds the model at the end and returns its position. */
    public int addItem(T item) {
        // Only the list changes; the returned position lets the caller tell RecyclerView about the
        // insert.
        mDataList.add(item);
        return mDataList.size() - 1;
    }

    public void addItems(List<T> items) {
        mDataList.addAll(items);
    }

    /** Removes the model and returns the position it had (-1 when it was not there). */
    public int removeItem(T item) {
        // indexOf compares with equals, so the first equal model is removed.
        int index = mDataList.indexOf(item);
        if (index >= 0) {
            mDataList.remove(index);
        }
        return index;
    }

    public void removeAll() {
        mDataList.clear();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Kept for onCreateViewHolder, which only gets the int. This relies on RecyclerView asking
        // the type of a row just before it creates that row's holder.
        mType = getItemType(mDataList.get(position));
        return mUtil.getIntType(mType);
    }

    @Override
    public RcvAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppAdapterItem<T> item = onCreateItem(mType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        // Views are found and set up once per holder; each bind only runs onUpdateViews.
        item.onBindViews(view);
        item.onSetViews();
        return new RcvAdapterViewHolder(view, item);
    }

    /**
     * The holder keeps its item as AppAdapterItem<?>; every item is made by this adapter's
     * onCreateItem for T, so the cast holds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterViewHolder holder, int position) {
        ((AppAdapterItem<T>) holder.item).onUpdateViews(mDataList.get(position), position);
    }

    public static class RcvAdapterViewHolder extends RecyclerView.ViewHolder {
        final AppAdapterItem<?> item;

        RcvAdapterViewHolder(View itemView, AppAdapterItem<?> item) {
            super(itemView);
            this.item = item;
        }
    }
}
