/*
 * Shows a login row that only forwards taps. The caller registers a listener on the item, and
 * bindView remembers the item in its holder. A tap on the tool-box layout then looks up that
 * listener through the item and calls it. The row draws no data, so binding does nothing else.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class GeneralWeatherLoginItem extends AbstractItem<GeneralWeatherLoginItem, GeneralWeatherLoginItem.ViewHolder> {

    /**
     * May stay null; taps are then ignored.
     */
    private OnGeneralWeatherToolLoginClickListener onGeneralWeatherToolLoginClickListener;

    public void setOnGeneralWeatherToolLoginClickListener(OnGeneralWeatherToolLoginClickListener onGeneralWeatherToolLoginClickListener) {
        this.onGeneralWeatherToolLoginClickListener = onGeneralWeatherToolLoginClickListener;
    }

    public OnGeneralWeatherToolLoginClickListener getOnGeneralWeatherToolLoginClickListener() {
        return onGeneralWeatherToolLoginClickListener;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_tool_login_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_weather_tool_login_item_id;
    }

    static public class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherLoginItem> {

        /**
         * Null until the first bindView, so a tap before binding does nothing.
         */
        private GeneralWeatherLoginItem generalWeatherLoginItem;

        public Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Creates the binding that attaches the click listener; this holder has no @BindView
            // fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(GeneralWeatherLoginItem weatherLoginItem, List<Object> payloads) {
            this.generalWeatherLoginItem = weatherLoginItem;
        }

        @OnClick(R.id.general_weather_tool_box_layout)
        public void onGeneralWeatherToolBoxClick() {
            if (generalWeatherLoginItem != null) {
                // The listener is read at tap time, so setting it after the row is bound still
                // takes effect.
                OnGeneralWeatherToolLoginClickListener onGeneralWeatherToolLoginClickListener = generalWeatherLoginItem.getOnGeneralWeatherToolLoginClickListener();
                if (onGeneralWeatherToolLoginClickListener != null)
                    onGeneralWeatherToolLoginClickListener.onGeneralWeatherToolLoginClick();
            }
        }

        /**
         * The item reference is kept here; the next bindView replaces it.
         */
        @Override
        public void unbindView(GeneralWeatherLoginItem generalWeatherLoginItem) {

        }
    }

    public interface OnGeneralWeatherToolLoginClickListener {
        void onGeneralWeatherToolLoginClick();
    }
}
