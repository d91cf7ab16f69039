/*
 * Parses an update-check response JSON object into a list of UpdateVersionEntity items, user level
 * info, a binding value and an alert-ad entity. The JSON constructor reads each section on its own
 * with opt* accessors, so a missing key leaves that section at its default instead of throwing.
 * The class extends UpdateVersionEntity, but the constructor fills none of the inherited fields;
 * per-entry data lives only in the list.
 */
package com.cyririo.zyfish.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateVersionResponseJSONModel extends UpdateVersionEntity {

    private List<UpdateVersionEntity> updateVersionEntities;
    private UpdateUserUpInfoEntity updateUserUpInfoEntity;
    private int binding;
    private AlertAdVersionEntity alertAdVersionEntity;

    public UpdateVersionResponseJSONModel() {

    }

    /**
     * A null argument leaves every field at its Java default, including a null list, a null
     * user-info entity and a null alert entity.
     */
    public UpdateVersionResponseJSONModel(JSONObject jsonObject) {

        if (jsonObject != null) {
            JSONArray entitiesJSONArray = jsonObject.optJSONArray("entities");
            // The list stays null rather than empty when "entities" is absent or has no elements,
            // so readers of getUpdateVersionEntities must check for null.
            if (entitiesJSONArray != null && entitiesJSONArray.length() > 0) {
                updateVersionEntities = new ArrayList<UpdateVersionEntity>();
                for (int i = 0; i < entitiesJSONArray.length(); i++) {
                    JSONObject itemJSONObject = entitiesJSONArray.optJSONObject(i);
                    boolean canUpdate = itemJSONObject.optBoolean("canUpdate");
                    String url = itemJSONObject.optString("url");
                    String version = itemJSONObject.optString("version");
                    boolean force = itemJSONObject.optBoolean("force");
                    String updateDesc = itemJSONObject.optString("updateDesc");
                    // The entry's content and message texts are read from keys whose names differ
                    // from the field names, so both mappings must be kept in step with the server
                    // keys.
                    String updateContent = itemJSONObject.optString("upgrade_alert_content_in_message");
                    String updateMessage = itemJSONObject.optString("upgrade_alert_in_message");
                    updateVersionEntities.add(new UpdateVersionEntity(canUpdate, url, version, force, updateDesc, updateContent, updateMessage));
                }
            }
            JSONObject userUpInfoJSONObject = jsonObject.optJSONObject("user_up_info");
            if (userUpInfoJSONObject != null) {
                // Both ints default to 0 when absent. The level is read from the key spelled
                // "cur_levle", so changing that spelling here would make every level read as 0.
                int display = userUpInfoJSONObject.optInt("display", 0);
                int cur_level = userUpInfoJSONObject.optInt("cur_levle", 0);
                String desc = userUpInfoJSONObject.optString("desc");
                updateUserUpInfoEntity = new UpdateUserUpInfoEntity(display, cur_level, desc);
            }
            // binding is 0 when the key is missing or not numeric.
            binding = jsonObject.optInt("binding");

            // The alert-ad entity is created even when "alert_ad" is absent and receives null in
            // that case, so after parsing a non-null response this field is never null.
            alertAdVersionEntity = new AlertAdVersionEntity(jsonObject.optJSONObject("alert_ad"));
        }
    }

    public List<UpdateVersionEntity> getUpdateVersionEntities() {
        return updateVersionEntities;
    }

    public void setUpdateVersionEntities(List<UpdateVersionEntity> updateVersionEntities) {
        this.updateVersionEntities = updateVersionEntities;
    }

    public UpdateUserUpInfoEntity getUpdateUserUpInfoEntity() {
        return updateUserUpInfoEntity;
    }

    public void setUpdateUserUpInfoEntity(UpdateUserUpInfoEntity updateUserUpInfoEntity) {
        this.updateUserUpInfoEntity = updateUserUpInfoEntity;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public AlertAdVersionEntity getAlertAdVersionEntity() {
        return alertAdVersionEntity;
    }

    public void setAlertAdVersionEntity(AlertAdVersionEntity alertAdVersionEntity) {
        this.alertAdVersionEntity = alertAdVersionEntity;
    }
}
