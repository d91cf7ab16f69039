package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.AddCityActivity;

import java.util.List;

/**
 * Assistant card "城市查询": opens the city search to add a weather city.
 */
public class GeneralWeatherAssistantListSearchItem extends AbstractItem<GeneralWeatherAssistantListSearchItem, GeneralWeatherAssistantListSearchItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_weather_assistant_list_search_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_weather_assistant_list_search_item_id;
    }

    /**
     * The card carries no per-item data, so the click listener is set once when the holder is
     * created and stays through recycling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            // This is the item view's context, which is used to start the city search.
            mContext = itemView.getContext();
            itemView.findViewById(R.id.weather_assistant_search_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AddCityActivity.launchActivity(mContext, false);
        }
    }
}
