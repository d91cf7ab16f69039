package com.cyririo.zyfish.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherPortCityModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 港口: the ports of a city; a port opens its weather for the selected day.
 */
public class PortListActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys shared by launchActivity and onCreate. Both sides must use the same names.
     */
    private static final String CITY_KEY = "port_list_city_key";
    private static final String PORTS_KEY = "port_list_ports_key";
    private static final String DATE_KEY = "port_list_date_key";
    private static final String CHECK_KEY = "port_list_check_key";

    private List<WeatherCityModel> ports;
    private Date selectedDate;
    private int checkIndex;

    public static void launchActivity(Context context, WeatherCityModel weatherCityModel, WeatherPortCityModel weatherPortCityModel, Date selectedDate, int checkIndex) {
        Intent intent = new Intent(context, PortListActivity.class);
        intent.putExtra(CITY_KEY, weatherCityModel);
        intent.putExtra(PORTS_KEY, weatherPortCityModel);
        intent.putExtra(DATE_KEY, selectedDate);
        intent.putExtra(CHECK_KEY, checkIndex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeatherCityModel city = (WeatherCityModel) getIntent().getSerializableExtra(CITY_KEY);
        WeatherPortCityModel portCityModel = (WeatherPortCityModel) getIntent().getSerializableExtra(PORTS_KEY);
        selectedDate = (Date) getIntent().getSerializableExtra(DATE_KEY);
        // A missing index reads as 0.
        checkIndex = getIntent().getIntExtra(CHECK_KEY, 0);
        // A missing city or city name leaves the title as just 港口.
        setHeaderTitle((city != null && city.getCityName() != null ? city.getCityName() : "") + "港口");
        setContentView(R.layout.port_list_activity);
        // With no port list the list is empty, so nothing shows and onItemClick never runs.
        ports = portCityModel != null && portCityModel.getPortList() != null ? portCityModel.getPortList() : new ArrayList<WeatherCityModel>();
        List<String> names = new ArrayList<String>();
        // Rows follow the order of ports, which onItemClick indexes by position.
        for (WeatherCityModel port : ports) {
            names.add(port.getCityName());
        }
        ListView listView = (ListView) findViewById(R.id.port_list_listview);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeatherCityModel port = ports.get(position);
        // Marks the model as a port before the detail screen opens. This changes the object held
        // in ports.
        port.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
        // With no date passed, the date is taken at the moment of the tap.
        NewWeatherDetailActivity.launchActivity(this, port, selectedDate == null ? new Date() : selectedDate, checkIndex, false);
    }
}
