/*
 * Keeps one follow-status row per pair of viewed username and logged-in user, so each logged-in
 * user has their own relation to every account. No unique constraint enforces the pair; both
 * insertOrUpdate methods keep it by looking the pair up with modelWithUsername and reusing that
 * row before saving. Without a logged-in user nothing is read or written and null is returned.
 */
package com.cyririo.zyfish.db.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

@Table(name = "attention")
 public class AttentionModel extends Model {
    public final static String COLUMN_USERNAME = "username";

    public final static String COLUMN_STATUS = "status";

    public final static String COLUMN_LOGIN_USER = "loginUser";

    @Column(name = COLUMN_USERNAME)
    public String username;

    /**
     * Stored in the column named "status"; AccountModel.followStatusWith reads it and treats a
     * missing row as 0.
     */
    @Column(name = COLUMN_STATUS)
    public int followStatus;

    @Column(name = COLUMN_LOGIN_USER)
    public String loginUser;

    /**
     * Overwrites all three columns and saves, so an already stored row for the pair stays the same
     * row.
     */
    public void updateWithEntity(AccountInfoEntity accountInfoEntity,String loginUsername){
        this.followStatus = accountInfoEntity.getFollow();
        this.username = accountInfoEntity.getUsername();
        this.loginUser = loginUsername;
        this.save();
    }



    public static AttentionModel insertOrUpdate(AccountInfoEntity accountInfoEntity,String loginUsername){
        if(TextUtils.isEmpty(loginUsername)){
            return  null;
        }

        AttentionModel attentionModel = modelWithUsername(accountInfoEntity.getUsername(),loginUsername);
        if(attentionModel == null){
            attentionModel = new AttentionModel();
        }

        attentionModel.updateWithEntity(accountInfoEntity, loginUsername);

        return attentionModel;

    }

    /**
     * Same as the entity version, but the status is given directly.
     */
    public static AttentionModel insertOrUpdate(String username,int followStatus,String loginUserName){
        if(TextUtils.isEmpty(loginUserName)){
            return  null;
        }
        AttentionModel attentionModel = modelWithUsername(username,loginUserName);
        if(attentionModel == null){
            attentionModel = new AttentionModel();
        }
        attentionModel.followStatus = followStatus;
        attentionModel.username = username;
        attentionModel.loginUser = loginUserName;

        attentionModel.save();
        return attentionModel;

    }

    public static AttentionModel modelWithUsername(String username,String loginUser){
        if(TextUtils.isEmpty(loginUser)){
            return null ;
        }
        // Both conditions must match; the same username under another logged-in user is a
        // different row.
        AttentionModel attentionModel = new Select()
                .from(AttentionModel.class)
                .where(AttentionModel.COLUMN_USERNAME +" =? and " +AttentionModel.COLUMN_LOGIN_USER + " = ?"  ,username,loginUser)
                .executeSingle();
        return attentionModel;
    }
}
