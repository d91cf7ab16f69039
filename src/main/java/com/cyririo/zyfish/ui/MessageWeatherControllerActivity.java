package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WeatherViewModel;

import org.json.JSONObject;

/**
 * 天气推送设置: the account's two weather push switches (push_1, push_2 of its weather_push), each
 * change sent to the server; the switch goes back when the server refuses it.
 */
public class MessageWeatherControllerActivity extends CustomTitleBarActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox pushOneCb;
    private CheckBox pushTwoCb;
    private WeatherViewModel weatherViewModel;
    private AccountModel accountModel;
    /**
     * Counts the requests sent from this screen. An answer is applied only when it belongs to the
     * latest request.
     */
    private int sentCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("天气推送");
        setContentView(R.layout.message_weather_controller_activity);
        pushOneCb = (CheckBox) findViewById(R.id.weather_push_one_cb);
        pushTwoCb = (CheckBox) findViewById(R.id.weather_push_two_cb);
        weatherViewModel = new WeatherViewModel(this);
        accountModel = AccountModel.accountWithUsername(LoginUserModel.getCurrentUserName());
        // With no stored account, the boxes keep their layout defaults, and server answers are not
        // stored anywhere.
        if (accountModel != null) {
            pushOneCb.setChecked(accountModel.pushOne == 1);
            pushTwoCb.setChecked(accountModel.pushTwo == 1);
        }
        pushOneCb.setOnCheckedChangeListener(this);
        pushTwoCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Both switches go with every request, so the server always gets the full pair, not just
        // the one that changed.
        final int pushOne = pushOneCb.isChecked() ? 1 : 0;
        final int pushTwo = pushTwoCb.isChecked() ? 1 : 0;
        final int sent = ++sentCount;
        weatherViewModel.weatherPush(pushOne, pushTwo, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Answers may come back out of order: only the last request's answer tells what the server holds.
                JSONObject push = response.optJSONArray("entities").optJSONObject(0).optJSONObject("weather_push");
                if (accountModel != null && sent == sentCount) {
                    accountModel.pushOne = push.optInt("push_1");
                    accountModel.pushTwo = push.optInt("push_2");
                    accountModel.save();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is taken off while the box is set back. Otherwise setChecked would
                // call onCheckedChanged again and send the undone value as a new request.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(MessageWeatherControllerActivity.this);
                Toast.makeText(MessageWeatherControllerActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending weather requests are dropped as the screen goes away.
        weatherViewModel.cancelAll();
        super.onDestroy();
    }
}
