/*
 * Provides a full-width error row with an animated image and an optional retry callback. The item
 * carries the listener set through its chained setter. bindView copies the listener into the
 * holder, starts the animation held as the image's background, and makes the row span every column
 * of a staggered grid. unbindView stops the animation. Taps on either error layout reach
 * onCommonErrorClick, which forwards to the listener when one is set.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

/**
 * 通用错误提示
 */

public class GeneralCommonErrorItem extends AbstractItem<GeneralCommonErrorItem,GeneralCommonErrorItem.ViewHolder> {


    /**
     * Null until the setter is called, and then taps on the row do nothing.
     */
    private OnGeneraCommonErrorClickListener onGeneraCommonErrorClickListener;
    public interface OnGeneraCommonErrorClickListener {
        void onGeneraCommonErrorClick();
    }

    public GeneralCommonErrorItem setOnGeneraCommonErrorClickListener(OnGeneraCommonErrorClickListener onGeneraCommonErrorClickListener) {
        this.onGeneraCommonErrorClickListener = onGeneraCommonErrorClickListener;
        return this;
    }

    /**
     * The null check covers an image with no background, where the cast in the holder yields null.
     */
    private void startFishAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void stopFishAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    /**
     * The layout id returned by getLayoutRes below must contain weep_iv and both refresh layouts,
     * or binding in the holder's constructor throws.
     */
    @Override
    public GeneralCommonErrorItem.ViewHolder getViewHolder(View v) {
        return new  GeneralCommonErrorItem.ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_common_error_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_common_error_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralCommonErrorItem>{
        @BindView(R.id.weep_iv)
        public ImageView weepIv;
        public OnGeneraCommonErrorClickListener onGeneraCommonErrorClickListener;
        private AnimationDrawable animationDrawable;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast requires weep_iv's background to be an AnimationDrawable or null; any other
            // drawable type throws ClassCastException when the holder is created.
            animationDrawable = (AnimationDrawable) weepIv.getBackground();
        }

        @OnClick({R.id.refresh_error_box_layout, R.id.refresh_error_layout})
        public void onCommonErrorClick() {
            if (onGeneraCommonErrorClickListener != null) {
                onGeneraCommonErrorClickListener.onGeneraCommonErrorClick();
            }
        }

        @Override
        public void bindView(GeneralCommonErrorItem item, List<Object> payloads) {
            // Copied on each bind so a recycled holder calls the listener of the item it now
            // shows.
            onGeneraCommonErrorClickListener = item.onGeneraCommonErrorClickListener;
            item.startFishAnimation(animationDrawable);
            ViewGroup.LayoutParams layoutParams =itemView.getLayoutParams();
            // Only StaggeredGridLayoutManager params support full span; under any other layout
            // manager this step is skipped.
            if (layoutParams  instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }

        @Override
        public void unbindView(GeneralCommonErrorItem item) {
            // Stopped here so the animation does not keep running on a holder that has left the
            // screen or is being reused.
            item.stopFishAnimation(animationDrawable);
        }
    }
}
