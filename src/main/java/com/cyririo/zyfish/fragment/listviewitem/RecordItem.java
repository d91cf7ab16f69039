/*
 * Holds one weather-address record and an optional collect-click callback for a list row.
 * layoutClass pairs it with RecordItemLayout, which reads both fields when binding and when its
 * collect area is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class RecordItem extends ZYListViewBaseItem {

    /**
     * May be null; in that case the layout leaves its views unchanged.
     */
    private WeatherAddressModel weatherAddressModel;

    private RecordItemLayout.OnCollectClickListener onCollectClickListener;

    public RecordItemLayout.OnCollectClickListener getOnCollectClickListener() {
        return onCollectClickListener;
    }

    public void setOnCollectClickListener(RecordItemLayout.OnCollectClickListener onCollectClickListener) {
        this.onCollectClickListener = onCollectClickListener;
    }

    public WeatherAddressModel getWeatherAddressModel() {
        return weatherAddressModel;
    }

    public void setWeatherAddressModel(WeatherAddressModel weatherAddressModel) {
        this.weatherAddressModel = weatherAddressModel;
    }

    @Override
    public Class layoutClass() {
        return RecordItemLayout.class;
    }

}
