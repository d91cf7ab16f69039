/*
 * Join row that links a group row to an account row by their database row IDs. GroupsModel looks
 * up a group's members through the groupColumn and memberColumn names, and both columns are
 * indexed.
 */
package com.cyririo.zyfish.db.model.groups;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ClubeGroupMember")
public class GroupMember extends Model implements Serializable{
	public final static String groupColumn = "groupsModel";
	public final static String memberColumn = "accountModel";
	
    @Column(name = groupColumn, index = true)
    public long groupsModelId;
    
    @Column(name = memberColumn, index = true)
    public long accountModelId;

    public GroupMember() {
        super();
    }
    
    public GroupMember(long groupId, long memberId) {
        super();
        groupsModelId = groupId;
        accountModelId = memberId;
    }    
}
