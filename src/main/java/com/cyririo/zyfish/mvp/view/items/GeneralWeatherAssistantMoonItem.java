package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.WeatherMoonAgeActivity;

import java.util.List;

/**
 * Assistant card "月相": opens the moon phase calendar.
 */
public class GeneralWeatherAssistantMoonItem extends AbstractItem<GeneralWeatherAssistantMoonItem, GeneralWeatherAssistantMoonItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_weather_assistant_moon_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_weather_assistant_moon_item_id;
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
            itemView.findViewById(R.id.weather_assistant_moon_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The calendar opens with no arguments. It always starts from today.
            WeatherMoonAgeActivity.launchActivity(mContext);
        }
    }
}
