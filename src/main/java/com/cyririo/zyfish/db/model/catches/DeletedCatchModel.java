/*
 * Keeps the uuids of catches marked as deleted, one row per uuid, so CatchModel can tell them
 * apart even after the cached catch row is gone.
 */
package com.cyririo.zyfish.db.model.catches;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * 已被标记删除的选鱼
 */

@Table(name = "deletedCatch")
public class DeletedCatchModel extends Model implements Serializable{

    @Column(name = "uuid")
    public String uuid;

    protected static boolean isCatchDeleted(String uuid){
        // An empty or null uuid counts as deleted, so a catch without an id is reported as
        // deleted.
        if(!TextUtils.isEmpty(uuid)){
            DeletedCatchModel model = queryDeletedCatch(uuid);
            if(model == null){
                return false;
            }
            return true;
        }else {
            return true;
        }
    }

    protected static DeletedCatchModel queryDeletedCatch(String uuid){

        // Returns the first row with this uuid, or null if there is none.
        DeletedCatchModel firstModel = new Select().
                from(DeletedCatchModel.class).
                where("uuid = ?",uuid).
                executeSingle();
        return  firstModel;
    }

    protected static void markCatchAsDeleted(String uuid){
        // Empty uuids are never recorded. Because the uuid column is not unique, the lookup that
        // follows is what keeps each uuid to one row.
        if(!TextUtils.isEmpty(uuid)) {
            //先检查该选鱼是否已经被标记删除
            DeletedCatchModel deletedCatchModel = queryDeletedCatch(uuid);
            //既有uuid存在数据库，则直接返回不需要重复添加
            if (deletedCatchModel != null) {
                return;
            }
            DeletedCatchModel model = new DeletedCatchModel();
            model.uuid = uuid;
            model.save();
        }
    }
}
