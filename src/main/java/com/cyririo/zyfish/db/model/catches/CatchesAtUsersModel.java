/*
 * Stores one @-mentioned user of a catch, with nick and username, as a row linked to its
 * CatchModel through the "catch" column that CatchModel.atUsersPages reads back.
 */
package com.cyririo.zyfish.db.model.catches;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.domain.catches.AtUserJSONModel;

import java.io.Serializable;

@Table(name = "CatchesAtUser")
public class CatchesAtUsersModel extends Model implements Serializable {

    public static final String COLUMN_USERNICK = "usernick";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_CATCH = "catch";

    @Column(name = COLUMN_USERNICK)
    public String usernick;

    @Column(name = COLUMN_USERNAME)
    public String username;


    /**
     * Becomes null when the referenced catch row is deleted.
     */
    @Column(name = COLUMN_CATCH, onDelete = Column.ForeignKeyAction.SET_NULL)
    public CatchModel catchModel;

    /**
     * Does not set catchModel, so a row created here is saved without a catch link.
     */
    public static CatchesAtUsersModel insertWithEntity(AtUserJSONModel entity){
        CatchesAtUsersModel model = new CatchesAtUsersModel();
        model.updateWithEntity(entity);
        return model;
    }

    public void updateWithEntity(AtUserJSONModel entity){
        this.usernick = entity.getNick();
        this.username = entity.getUsername();
        // Saves immediately, so catchModel must already be set for the row to be linked. A null
        // entity throws.
        save();
    }

}
