/*
 * Defines a full-width footer item for the follow list whose click opens BeInterestedActivity. A
 * flag set with setShowHoldView before the item reaches the adapter decides in bindView whether
 * the hold view is shown. The holder keeps the item view's Context from construction, so the click
 * handler can launch the activity without the item.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.BeInterestedActivity;

import java.util.List;

public class GeneraFollowLessFootItem extends AbstractItem<GeneraFollowLessFootItem,GeneraFollowLessFootItem.ViewHolder> {

    /**
     * Defaults to false, so the hold view stays hidden unless setShowHoldView(true) is called.
     */
    private boolean mIsShowFollowHoldView = false;

    public GeneraFollowLessFootItem setShowHoldView(boolean isShowFollowHoldView){
        mIsShowFollowHoldView = isShowFollowHoldView;
        return this;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.general_follow_less_foot_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.general_follow_less_foot_item_layout;
    }

    //Init the viewHolder that will be used for this item
    public ViewHolder getViewHolder (View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraFollowLessFootItem> {

        @BindView(R.id.general_follow_hold_view)
        View generalFollowHoldView;

        @BindView(R.id.general_follow_box_layout)
        public FrameLayout generalFollowBoxLayout;

        public Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneraFollowLessFootItem followFootItem, List<Object> payloads) {
            boolean isShowFollowHoldView = followFootItem.mIsShowFollowHoldView;

            // Reset first because holders are reused: without it, a holder that once showed the
            // hold view would keep it visible for an item whose flag is false.
            generalFollowHoldView.setVisibility(View.GONE);

            if(isShowFollowHoldView){
                generalFollowHoldView.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams lp = generalFollowBoxLayout.getLayoutParams();
            // The cast is guarded because only StaggeredGridLayoutManager supplies these params;
            // in any other layout the footer keeps its default sizing.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        @Override
        public void unbindView(GeneraFollowLessFootItem generaExploreFootItem) {

        }

        /*点击事件*/
        @OnClick(R.id.general_follow_layout)
        public void onExploreClick(View view){

            // Uses the Context captured in the constructor, not the clicked view passed in.
            BeInterestedActivity.launchActivity(mContext);
        }
    }
}
