/*
 * Links one group row to one account row by their long ids, one ActiveAndroid row per pairing,
 * with both columns indexed for lookups from either side.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ClubeGroupMember")
public class ClubeGroupMember extends Model implements Serializable {

    /**
     * These strings equal the column names in the annotations below and can be used in query text.
     */
    public static final String groupColumn = "groupsModel";

    public static final String  memberColumn = "accountModel";

    @Column(name = "groupsModel", index = true)
    public long groupsModelId;

    @Column(name = "accountModel", index = true)
    public long accountModelId;


    public ClubeGroupMember() { }

    public ClubeGroupMember(long groupsModelId, long accountModelId) {
        this.groupsModelId = groupsModelId;
        this.accountModelId = accountModelId;
    }

}
