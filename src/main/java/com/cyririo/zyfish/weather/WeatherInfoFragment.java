package com.cyririo.zyfish.weather;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.adapter.WeatherAdapter;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;

/**
 * The inland panel of the city weather: the day's hours as a list (WeatherAdapter rows).
 */
public class WeatherInfoFragment extends Fragment {

    private WeatherAdapter<Object> weatherAdapter;

    /**
     * Last data given, kept so that a view created later or recreated shows it. It is never
     * cleared.
     */
    private WeatherJSONModel pendingWeatherJSONModel;

    public WeatherInfoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.weather_info_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.weather_info_listview);
        // A new adapter is made each time the view is made, and the pending data refills it.
        weatherAdapter = new WeatherAdapter<Object>(getActivity());
        listView.setAdapter(weatherAdapter);
        if (pendingWeatherJSONModel != null) {
            weatherAdapter.updateData(pendingWeatherJSONModel);
        }
        return rootView;
    }

    /** Shows the hours of a day; kept until the view exists when it does not yet. */
    public void updateWeatherInfoStatus(WeatherJSONModel weatherJSONModel) {
        // Stored even when the view exists, so a later onCreateView shows the same day again.
        pendingWeatherJSONModel = weatherJSONModel;
        if (weatherAdapter != null) {
            weatherAdapter.updateData(weatherJSONModel);
        }
    }
}
