/*
 * Collects the SDK level, app version name and device model when constructed, and getDeviceInfo
 * returns them as a JSON object with string values.
 */
package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.utils.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEntity implements Serializable {

    private int systemVersion = AppUtils.getSystemSDK();

    private String version = AppUtils.getVersionName(ZYApplication.getAppContext());

    private String model = AppUtils.getSystemModel();

    public JSONObject getDeviceInfo() {

        JSONObject tempJsonObject = new JSONObject();

        try {

            // The integer SDK level is turned into a string, so 23 becomes "23" and all three
            // values are strings.
            tempJsonObject.put("systemVersion", systemVersion + "");

            tempJsonObject.put("version", version);

            tempJsonObject.put("model", model);

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return tempJsonObject;
    }


}
