/*
 * Parses a search response into two lists, matching users and matching groups. Each array element
 * is handed to the entity's own JSON constructor. The lists are filled only here and are exposed
 * through getters with no setters.
 */
package com.cyririo.zyfish.domain.search;

import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGroupFishmenJSONResponse implements Serializable{
    private List<AccountInfoEntity> users;
    private List<GroupJSONModel> groups;

    public SearchGroupFishmenJSONResponse(JSONObject object){
        if(null != object){
            JSONArray userArray = object.optJSONArray("users");
            // users stays null when the key is missing, is not an array, or is empty, so callers
            // must check for null before iterating, not for an empty list.
            if(null != userArray && userArray.length() > 0){
                users = new ArrayList<AccountInfoEntity>();
                for(int i = 0; i < userArray.length(); i++){
                    // optJSONObject returns null for an element that is not an object, and that
                    // null still reaches the AccountInfoEntity constructor and is added to the
                    // list.
                    JSONObject userObject = userArray.optJSONObject(i);
                    AccountInfoEntity infoEntity = new AccountInfoEntity(userObject);
                    users.add(infoEntity);
                }
            }
            JSONArray groupArray = object.optJSONArray("groups");
            // Same rule as for users: groups is null, not empty, when there is nothing to parse.
            if(null != groupArray && groupArray.length() > 0){
                groups = new ArrayList<GroupJSONModel>();
                for(int i = 0; i < groupArray.length(); i++){
                    JSONObject groupObject = groupArray.optJSONObject(i);
                    GroupJSONModel groupJSONModel = new GroupJSONModel(groupObject);
                    groups.add(groupJSONModel);
                }
            }
        }
    }
    public List<AccountInfoEntity> getUsers() {
        return users;
    }

    public List<GroupJSONModel> getGroups() {
        return groups;
    }
}
