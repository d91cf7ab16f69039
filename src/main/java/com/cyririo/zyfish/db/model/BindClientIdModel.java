/*
 * Remembers which push client id is bound to which user name. insertWithEntity deletes every
 * stored row before saving the new pair, so the table holds at most the latest binding as long as
 * rows are written only through it.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "bindClinetModel")
public class BindClientIdModel extends Model implements Serializable{

    public static final String USER_NAME = "userName";

    public static final String CLIENT_ID = "clientId";

    @Column(name = USER_NAME)
    public String userName;

    @Column(name = CLIENT_ID)
    public String clinetId;


    /**
     * Any earlier binding is removed even when userName or clinetId is null.
     */
    public static BindClientIdModel insertWithEntity(String userName,String clinetId){
        deleteAllBindClinetIdInfo();
        BindClientIdModel bindClientIdModel = new BindClientIdModel();
        bindClientIdModel.clinetId = clinetId;
        bindClientIdModel.userName = userName;
        bindClientIdModel.save();
        return bindClientIdModel;
    }

    /**
     * Returns every stored row, or an empty list when nothing is bound; written only through
     * insertWithEntity, it holds just the latest binding.
     */
    public static List<BindClientIdModel> getLastBindClinetModel(){
        List<BindClientIdModel> result = new Select().from(BindClientIdModel.class).execute();
        return result ;
    }

    public static void deleteAllBindClinetIdInfo(){
        new Delete().from(BindClientIdModel.class).execute();
    }
}
