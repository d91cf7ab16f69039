/*
 * Defines a FastAdapter list item used as a load-more footer. Its view holder binds the refresh
 * image and loads a frame animation. bindView starts that animation each time the item is bound,
 * and unbindView clears the image and stops it. An optional full-span flag, set fluently before
 * binding, stretches the item across all columns when the list uses a staggered grid layout.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class LoadMoreProgressItem extends AbstractItem<LoadMoreProgressItem, LoadMoreProgressItem.ViewHolder> {

    /**
     * Holds the bound refresh image and the frame animation that bindView and unbindView start and
     * stop.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.refresh_item_iv)
        public ImageView refreshIv;

        public AnimationDrawable mFishFrameAnim;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Loaded once per holder and reused on every bind of that holder.
            mFishFrameAnim = (AnimationDrawable) view.getContext().getResources().getDrawable(R.drawable.refresh_pull_down_anim);
        }

        @OnClick({R.id.general_load_more_box_layout})
        public void loadMoreClick() {


        }
    }

    /**
     * Sets the drawable as the image before starting it, and does nothing if either one is null.
     */
    private void startFishAnimation(ImageView imageView, AnimationDrawable drawable) {

        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            drawable.start();
        }
    }

    private void stopFishAnimation(AnimationDrawable drawable) {

        if (drawable != null) {
            drawable.stop();
        }
    }

    /**
     * Off by default and only read in bindView, so it must be set before the item is bound.
     */
    private boolean isFullSpan = false;

    /**
     * Returns this so the flag can be set in a chained call, e.g. new
     * LoadMoreProgressItem().setFullSpan(true).
     */
    public LoadMoreProgressItem setFullSpan(boolean fullSpan) {
        isFullSpan = fullSpan;
        return this;
    }

    public boolean isFullSpan() {
        return isFullSpan;
    }

    @Override
    public void bindView(LoadMoreProgressItem.ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        startFishAnimation(viewHolder.refreshIv, viewHolder.mFishFrameAnim);
        if (isFullSpan()){
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            // Other layout managers give other LayoutParams types, and for those the flag has no
            // effect.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
                params.setFullSpan(true);
            }

        }

        // Enabled items get the theme's selectable background, so touches show feedback.
        if (isEnabled()){
            viewHolder.itemView.setBackgroundResource(FastAdapterUIUtils.getSelectableBackground(viewHolder.itemView.getContext()));
        }
    }

    @Override
    public void unbindView(LoadMoreProgressItem.ViewHolder holder) {
        //make sure all animations are stopped
        holder.refreshIv.setImageDrawable(null);
        stopFishAnimation(holder.mFishFrameAnim);
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.load_more_progress_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.load_more_progress_item_layout;
    }

    //Init the viewHolder for this Item
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

}
