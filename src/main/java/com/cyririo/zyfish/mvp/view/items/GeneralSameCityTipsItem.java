/*
 * Defines a FastAdapter list row with three tabs (hot, nearby, haiwai) and highlights the one
 * matching the item's stored ActivityEunmType. bindView pushes that type into the views through
 * hotCheckedWithUI. A tap on a tab container writes the new type into the item, repaints the tabs,
 * and then passes the item to the optional OnGeneralTipClickListener. The selection lives on the
 * item, not the holder, so a rebound row shows the last tab tapped.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.ZYSameCityBaseFragment;

import java.util.List;

public class GeneralSameCityTipsItem extends AbstractItem<GeneralSameCityTipsItem, GeneralSameCityTipsItem.ViewHolder> {


    public void hotCheckedWithUI(TextView hotTv,
                                 View hotView,
                                 TextView nearByTv,
                                 View nearByView,
                                 TextView haiWaiTv,
                                 View haiWaiView,
                                 ZYSameCityBaseFragment.ActivityEunmType activityEunmType,
                                 Context mContext) {
        // The selected tab gets a VISIBLE marker view and a blue label, and the other two get
        // INVISIBLE markers and black labels. INVISIBLE keeps their space, so the labels do not
        // shift. A type outside these three, including null, leaves every view as it was.
        if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.REMEN_TYPE) {
            hotView.setVisibility(View.VISIBLE);
            nearByView.setVisibility(View.INVISIBLE);
            haiWaiView.setVisibility(View.INVISIBLE);
            hotTv.setTextColor(mContext.getResources().getColor(R.color.blue));
            nearByTv.setTextColor(mContext.getResources().getColor(R.color.black));
            haiWaiTv.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE) {
            hotView.setVisibility(View.INVISIBLE);
            nearByView.setVisibility(View.VISIBLE);
            haiWaiView.setVisibility(View.INVISIBLE);
            nearByTv.setTextColor(mContext.getResources().getColor(R.color.blue));
            hotTv.setTextColor(mContext.getResources().getColor(R.color.black));
            haiWaiTv.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (activityEunmType == ZYSameCityBaseFragment.ActivityEunmType.HAIWAI_TYPE) {
            hotView.setVisibility(View.INVISIBLE);
            nearByView.setVisibility(View.INVISIBLE);
            haiWaiView.setVisibility(View.VISIBLE);
            haiWaiTv.setTextColor(mContext.getResources().getColor(R.color.blue));
            nearByTv.setTextColor(mContext.getResources().getColor(R.color.black));
            hotTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Current tab selection, read by bindView; it is written by withActivityEunmType from outside
     * and by each tab click handler.
     */
    public ZYSameCityBaseFragment.ActivityEunmType mActivityEunmType;

    public GeneralSameCityTipsItem.OnGeneralTipClickListener getOnGeneralTipClickListener() {
        return this.onGeneralTipClickListener;
    }

    public void setOnGeneralTipClickListener(GeneralSameCityTipsItem.OnGeneralTipClickListener onGeneralTipClickListener) {
        this.onGeneralTipClickListener = onGeneralTipClickListener;
    }

    /**
     * May stay null; each click handler checks it before reporting a tap.
     */
    private OnGeneralTipClickListener onGeneralTipClickListener;

    /**
     * Returns this so the call can be chained while building the item.
     */
    public GeneralSameCityTipsItem withActivityEunmType(ZYSameCityBaseFragment.ActivityEunmType activityEunmType) {
        mActivityEunmType = activityEunmType;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // Id resource used as the FastAdapter view type, matching rows of this kind with holders
        // built from this layout.
        return R.id.zyfish_general_same_city_tips_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_tips_item_layout;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityTipsItem> {
        @BindView(R.id.hot_tv)
        public TextView hotTv;
        @BindView(R.id.hot_view)
        public View hotView;
        @BindView(R.id.nearby_tv)
        public TextView nearByTv;
        @BindView(R.id.nearby_view)
        public View nearByView;
        @BindView(R.id.haiwai_tv)
        public TextView haiWaiTv;
        @BindView(R.id.haiwai_view)
        public View haiWaiView;

        /**
         * Taken from the row view and passed to hotCheckedWithUI to resolve the blue and black
         * colors.
         */
        public Context mContext;

        public ViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            // Fills the @BindView fields and registers the @OnClick handlers below through the
            // matching ViewBinding class.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * Nothing is reset here; the next bindView repaints all six views whenever the item holds
         * one of the three types.
         */
        @Override
        public void unbindView(GeneralSameCityTipsItem item) {
        }

        /**
         * Item last bound to this holder; the click handlers update and report this item, so they
         * rely on bindView having run before any tap.
         */
        private GeneralSameCityTipsItem mGeneralSameCityTipsItem;

        @Override
        public void bindView(GeneralSameCityTipsItem item, List<Object> list) {
            mGeneralSameCityTipsItem = item;

            ZYSameCityBaseFragment.ActivityEunmType activityEunmType = item.mActivityEunmType;
            item.hotCheckedWithUI(hotTv,
                    hotView,
                    nearByTv,
                    nearByView,
                    haiWaiTv,
                    haiWaiView,
                    activityEunmType,
                    mContext);

        }

        /**
         * Order matters. The item's type is set before repainting so the repaint reads the new
         * value, and the listener is told last so it sees the item already on REMEN_TYPE. Example:
         * with FUJIN_TYPE selected, a tap on hot_layout shows hot_view, turns hot_tv blue, hides
         * the other markers, then calls onHotClick(item).
         */
        @OnClick(R.id.hot_layout)
        public void onHotClick() {
            mGeneralSameCityTipsItem.withActivityEunmType(ZYSameCityBaseFragment.ActivityEunmType.REMEN_TYPE);
            mGeneralSameCityTipsItem.hotCheckedWithUI(hotTv,
                    hotView,
                    nearByTv
                    , nearByView,
                    haiWaiTv,
                    haiWaiView,
                    mGeneralSameCityTipsItem.mActivityEunmType,
                    mContext);
            GeneralSameCityTipsItem.OnGeneralTipClickListener tipClickListener = mGeneralSameCityTipsItem.getOnGeneralTipClickListener();
            if (tipClickListener != null)
                tipClickListener.onHotClick(mGeneralSameCityTipsItem);

        }

        /**
         * Same steps as onHotClick, selecting FUJIN_TYPE and reporting through onNearByClick.
         */
        @OnClick(R.id.nearby_layout)
        public void onNearByClick() {
            mGeneralSameCityTipsItem.withActivityEunmType(ZYSameCityBaseFragment.ActivityEunmType.FUJIN_TYPE);
            mGeneralSameCityTipsItem.hotCheckedWithUI(hotTv,
                    hotView,
                    nearByTv
                    , nearByView,
                    haiWaiTv,
                    haiWaiView,
                    mGeneralSameCityTipsItem.mActivityEunmType,
                    mContext);
            GeneralSameCityTipsItem.OnGeneralTipClickListener tipClickListener = mGeneralSameCityTipsItem.getOnGeneralTipClickListener();
            if (tipClickListener != null)
                tipClickListener.onNearByClick(mGeneralSameCityTipsItem);

        }

        /**
         * Same steps as onHotClick, selecting HAIWAI_TYPE and reporting through onHaiWaiClick.
         */
        @OnClick(R.id.haiwai_layout)
        public void onHaiWaiClick() {
            mGeneralSameCityTipsItem.withActivityEunmType(ZYSameCityBaseFragment.ActivityEunmType.HAIWAI_TYPE);
            mGeneralSameCityTipsItem.hotCheckedWithUI(hotTv,
                    hotView,
                    nearByTv
                    , nearByView,
                    haiWaiTv,
                    haiWaiView,
                    mGeneralSameCityTipsItem.mActivityEunmType,
                    mContext);

            GeneralSameCityTipsItem.OnGeneralTipClickListener tipClickListener = mGeneralSameCityTipsItem.getOnGeneralTipClickListener();
            if (tipClickListener != null)
                tipClickListener.onHaiWaiClick(mGeneralSameCityTipsItem);

        }
    }


    /**
     * Callback for tab taps; each method receives the item after its type and the tab views have
     * already been updated.
     */
    public static interface OnGeneralTipClickListener {
        public void onHotClick(GeneralSameCityTipsItem generalSameCityTipsItem);

        public void onNearByClick(GeneralSameCityTipsItem generalSameCityTipsItem);

        public void onHaiWaiClick(GeneralSameCityTipsItem generalSameCityTipsItem);
    }

}
