/*
 * Provides three weather calls. fetchWeatherData reads its reply as a string and parses it itself.
 * fetchWeatherPortData loads a port list for a position. weatherPush posts two switch values. Each
 * runs one request through the inherited execute and reports through the inherited main-thread
 * handlers, and no state is shared between them.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.cyririo.zyfish.domain.WeatherPortResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherViewModel extends BaseViewModel {
    public WeatherViewModel(Context context) {
        super(context);
    }

    /**
     * Latitude comes first here, the reverse of the order in SameCityViewModel. All three values
     * go into the URL, and the timestamp is passed through unchanged.
     */
    public void fetchWeatherData(double latitude, double longitude, long timestamp, final BaseRequestCallBack<WeatherResponseJSONModel> callBack){
        String url = AppApi.getUrl_WEATHER(latitude,longitude,timestamp);
        // A StringRequest is used, so the body is turned into a JSONObject in this listener rather
        // than by Volley.
        StringRequest stringRequest =  new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not a JSON object stops here: the trace is printed
                            // and neither the success handler nor the error handler runs, so the
                            // callback hears nothing.
                            JSONObject jsonObject = new JSONObject(response);
                            final WeatherResponseJSONModel model = new WeatherResponseJSONModel(jsonObject);
                            handleResponseOnMainThread(callBack,model);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(stringRequest);


    }

    /**
     * A GET with no body; the coordinates appear only in the URL.
     */
    public void fetchWeatherPortData(double latitude, double longitude, final BaseRequestCallBack<WeatherPortResponseJSONModel> callBack){

        String url = AppApi.getUrl_WeatherPortList(latitude,longitude);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final WeatherPortResponseJSONModel model = new WeatherPortResponseJSONModel(response);
                handleResponseOnMainThread(callBack,model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * The callback is a raw BaseRequestCallBack and receives the reply JSONObject unparsed.
     */
    public void weatherPush( int switch_1, int switch_2, @NonNull final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_sendPostWeatherPush();
        JSONObject postBody = new JSONObject();
        try {
            // The body is sent as {"push_1":switch_1,"push_2":switch_2}, and the ints are passed
            // as given with no range check.
            postBody.put("push_1",switch_1);
            postBody.put("push_2",switch_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST is set explicitly, with postBody as the JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url, postBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }
}
