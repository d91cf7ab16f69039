package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

/**
 * 声音设置: whether push notifications make a sound, and whether they stay silent at night
 * (the settings NBPushNotifier reads).
 */
public class MessageVoiceControllerActivity extends CustomTitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("声音设置");
        setContentView(R.layout.message_voice_controller_activity);
        CheckBox voiceCb = (CheckBox) findViewById(R.id.message_voice_cb);
        CheckBox nightCb = (CheckBox) findViewById(R.id.message_night_cb);
        // The boxes take their stored values before the listeners are attached, so loading them
        // does not write them straight back.
        voiceCb.setChecked(SharedPreferencesUtils.getMessageVoiceStatus(this));
        nightCb.setChecked(SharedPreferencesUtils.getMessageNightStatus(this));
        voiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once. There is no save button and no cancel.
                SharedPreferencesUtils.saveMessageVoiceToggle(MessageVoiceControllerActivity.this, isChecked);
            }
        });
        nightCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtils.saveMessageNightToggle(MessageVoiceControllerActivity.this, isChecked);
            }
        });
    }
}
