/*
 * Keeps an ActiveAndroid table of group ids marked as deleted; isGroupDeleted looks an id up, and
 * setGroupdDeleted adds one.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

@Table(name = "ClubeDeletedGroupModel")
public class ClubeDeletedGroupModel extends Model implements Serializable{

    @Column(name = "groupid")
    public String groupID;

    public static boolean isGroupDeleted(String groupID) {
        // An empty or null id counts as not deleted, without querying the database.
        if (TextUtils.isEmpty(groupID)) {
            return false;
        }

        ClubeDeletedGroupModel groupModel = new Select().from(ClubeDeletedGroupModel.class)
                .where("groupid=?", groupID).executeSingle();
        if(groupModel != null) {
            return  true;
        }
        return false;
    }

    public static void setGroupdDeleted(String groupId) {
        // A row is inserted only when none with this id exists, so marking the same group twice
        // still leaves one row.
        ClubeDeletedGroupModel groupModel = new Select().from(ClubeDeletedGroupModel.class)
                .where("groupid=?", groupId).executeSingle();
        if(groupModel == null) {
            groupModel = new ClubeDeletedGroupModel();
            groupModel.groupID = groupId;
            groupModel.save();
        }
    }
}
