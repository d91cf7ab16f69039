package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;

import java.util.Date;

import java.util.List;

/**
 * Assistant card "当前位置": opens the weather of the user's position.
 */
public class GeneralWeatherAssistantLocationItem extends AbstractItem<GeneralWeatherAssistantLocationItem, GeneralWeatherAssistantLocationItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_weather_assistant_location_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_weather_assistant_location_item_id;
    }

    /**
     * The card carries no per-item data, so the listener is set once per holder and stays through
     * recycling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            itemView.findViewById(R.id.weather_assistant_location_layout).setOnClickListener(this);
        }

        /**
         * The date is taken at the moment of the tap, not when the card was built.
         */
        @Override
        public void onClick(View v) {
            // The weather of where the user is: the detail screen locates when it has no city.
            NewWeatherDetailActivity.launchActivity(mContext, null, new Date(), 0, false);
        }
    }
}
