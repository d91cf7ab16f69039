/*
 * A FastAdapter row that lists nearby ports under a count heading. The caller fills the item
 * through chained setters with the port models and the current position. When the row is bound,
 * the ViewHolder reads both fields from the item, builds one SameCityPortPreviewLayout per port,
 * hands it the model and the position, and adds it to the container. A null or empty list hides
 * the container instead.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.widget.SameCityPortPreviewLayout;

import java.util.List;

public class GeneralWeatherAssistantNearPortItem extends AbstractItem<GeneralWeatherAssistantNearPortItem, GeneralWeatherAssistantNearPortItem.ViewHolder> {

    /**
     * Null until it is set. bindView treats null and empty the same way.
     */
    private List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList;
    /**
     * Passed unchanged to every preview. The code never checks it, so it can be null if the setter
     * is never called.
     */
    private LatLng currentLatLng;

    public GeneralWeatherAssistantNearPortItem() {
    }

    /**
     * Returns this so the setters can be chained, e.g. new
     * GeneralWeatherAssistantNearPortItem().setSameCityWeatherPortJSONModelList(list).setCurrentLatLng(pos).
     * A change made after binding shows only at the next bind.
     */
    public GeneralWeatherAssistantNearPortItem setSameCityWeatherPortJSONModelList(List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList) {
        this.sameCityWeatherPortJSONModelList = sameCityWeatherPortJSONModelList;
        return this;
    }

    public GeneralWeatherAssistantNearPortItem setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_weather_assistant_near_port_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_weather_assistant_near_port_item_id;
    }


    /**
     * Extends FastAdapter.ViewHolder, so FastAdapter passes the item to this holder's bindView
     * when the row is bound.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherAssistantNearPortItem>{
        public Context mContext;
        @BindView(R.id.port_list_layout)
        public LinearLayout portListLayout;

        @BindView(R.id.general_same_city_port_count_tv)
        public TextView generalSameCityPortCountTv;

        private GeneralWeatherAssistantNearPortItem mGeneralSameCityTipsItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(final GeneralWeatherAssistantNearPortItem item, List<Object> payloads) {
            mGeneralSameCityTipsItem = item;
            // The container is hidden first so that a reused holder that showed ports earlier does
            // not keep showing them for an item with none. On that path the count text keeps its
            // previous value.
            portListLayout.setVisibility(View.GONE);
            List<SameCityWeatherPortJSONModel> tempPortModelList = item.sameCityWeatherPortJSONModelList;
            LatLng latLng = item.currentLatLng;
            if(tempPortModelList!=null
                    &&tempPortModelList.size()>0){
                portListLayout.setVisibility(View.VISIBLE);
                // Holders are reused, so the old preview views must be removed first. Without
                // this, every bind would add another full set.
                portListLayout.removeAllViews();
                int count = tempPortModelList.size();
                // For a list of 3 ports the heading reads 附近的港口(3个).
                generalSameCityPortCountTv.setText("附近的港口("+count+"个)");
                for(SameCityWeatherPortJSONModel model: tempPortModelList){
                    // A new preview view is built for each port on every bind, and none carry over
                    // between binds.
                    SameCityPortPreviewLayout sameCityPortPreviewLayout = new SameCityPortPreviewLayout(mContext);
                    sameCityPortPreviewLayout.notifcationUIUpdate(model,latLng);
                    portListLayout.addView(sameCityPortPreviewLayout);
                }
            }
        }

        @Override
        public void unbindView(GeneralWeatherAssistantNearPortItem item) {

        }


    }
}
