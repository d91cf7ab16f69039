/*
 * Keeps one row per user-and-catch pair to record which catches each logged-in user has liked.
 * likeCatch adds a row only when none exists, cancelLikeCatch deletes the matching row, and
 * isLikedCatch checks for one. All three look rows up through queryModelWith and do nothing, or
 * report false, when the user name is empty.
 */
package com.cyririo.zyfish.db.model.catches;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * 商品选鱼的点赞和取消点赞，是针对某个用户操作的，所以需要和用户的userName相关。
 *
 */
@Table(name = "a")
public class CatchLikeModel extends Model implements Serializable {

    public static final String COLUMN_CATCH_UUID = "uuid";
    public static final String COLUMN_LOGIN_USER = "loginUser";

    @Column(name = COLUMN_CATCH_UUID)
    public String uuid;

    @Column(name = COLUMN_LOGIN_USER)
    public String loginUser;

    public static void likeCatch(String uuid, String loginUser){
        if(TextUtils.isEmpty(loginUser)){
            return;
        }
        // The column has no unique constraint, so this check is what keeps repeated likes from
        // adding duplicate rows.
        if (isLikedCatch(uuid,loginUser)){
            return;
        }
        CatchLikeModel model = new CatchLikeModel();
        model.uuid = uuid;
        model.loginUser = loginUser;
        model.save();
    }

    public static void cancelLikeCatch(String uuid, String loginUser){
        if(TextUtils.isEmpty(loginUser)){
            return;
        }
        CatchLikeModel model = queryModelWith(uuid, loginUser);
        if (model!=null){
            model.delete();
        }
    }

    public static boolean isLikedCatch(String uuid, String loginUser){
        if(TextUtils.isEmpty(loginUser)){
            return false;
        }
        CatchLikeModel model = queryModelWith(uuid, loginUser);
        return model!=null;
    }

    protected static CatchLikeModel queryModelWith(String uuid, String loginUser) {
        // If either key is empty, no query runs and callers treat the pair as not liked.
        if (TextUtils.isEmpty(loginUser) || TextUtils.isEmpty(uuid)) {
            return null;
        }
        // executeSingle returns the first row whose uuid and loginUser match the two bound
        // parameters, or null if none does.
        CatchLikeModel model = new Select().
                from(CatchLikeModel.class).
                where(CatchLikeModel.COLUMN_CATCH_UUID + " =? and " + CatchLikeModel.COLUMN_LOGIN_USER + " = ?", uuid, loginUser).executeSingle();
        return model;

    }
}
