package com.cyririo.zyfish.domain.groupchat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A new group (帮派) as it is sent to the server: name, description, avatar, whether joining needs
 * the owner's approval, and the usernames invited at once. The keys are those of the group the
 * server answers with (GroupJSONModel).
 */
public class GroupBaseEntity implements Serializable {
    public String groupname;
    public String desc;
    public String groupavatar;
    public boolean approval;
    public List<String> members;

    /**
     * A null entity gives an empty object, not null.
     */
    public static JSONObject toJsonObject(GroupBaseEntity entity) {
        JSONObject jsonObject = new JSONObject();
        if (entity != null) {
            try {
                // org.json drops a key whose value is null, so a missing name, description or
                // avatar is left out of the request.
                jsonObject.put("groupname", entity.groupname);
                jsonObject.put("desc", entity.desc);
                jsonObject.put("groupavatar", entity.groupavatar);
                jsonObject.put("approval", entity.approval);
                // Members are left out, not sent as null, when none are invited.
                if (entity.members != null) {
                    jsonObject.put("members", new JSONArray(entity.members));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
