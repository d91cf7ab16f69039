/*
 * Records group IDs that have been marked deleted, one row per ID in an ActiveAndroid table, and
 * answers whether a given ID has such a row.
 */
package com.cyririo.zyfish.db.model.groups;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

@Table(name="ClubeDeletedGroupModel")
public class DeletedGroupModel extends Model implements Serializable {
	
	@Column(name = "groupid")
	public String groupID;
	
	public static boolean isGroupDeleted(String groupId){
		// A null or empty ID counts as not deleted, and no query is run for it.
		if(TextUtils.isEmpty(groupId) == false){
			
			DeletedGroupModel model = new Select().from(DeletedGroupModel.class).where("groupid=?",groupId).executeSingle();
			if(model!=null)
				return true;

		}
		return false;
	}
	public static void setGroupdDeleted(String groupId){
		DeletedGroupModel model = new Select().from(DeletedGroupModel.class).where("groupid=?",groupId).executeSingle();
		// A row is inserted only when none exists yet, so repeated calls leave a single row per
		// ID.
		if(model==null){
			model = new DeletedGroupModel();
			model.groupID = groupId;
			model.save();
		}
	}
	
}
