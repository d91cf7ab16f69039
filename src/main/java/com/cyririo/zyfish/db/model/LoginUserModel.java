/*
 * Persists one login record per username and serves the record marked as logged in to the rest of
 * the app. updateOrSaveLoginUserModel writes a server login response into the row for that
 * username. getLoginUserInfo finds the row with isLogin set and caches it in a static field that
 * every getter and updater goes through, and loginOff clears both the flag and the cache. The
 * updaters save the cached instance, so the cache and the row change together.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.domain.UpdateOldPasswordResponseEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;

import java.io.Serializable;

/**
 * 登录用户信息model
 */
@Table(name = "login_user")
public class LoginUserModel extends Model implements Serializable {

    /**
     * 登录时验证的用户名
     */
    @Column(name = "username",onUniqueConflict = Column.ConflictAction.REPLACE,unique = true)
    public String username;

    /**
     * 登录时验证的token
     */
    @Column(name = "token")
    public String token;

    //环信的密码
    @Column(name = "easemobPwd")
    public String easemobPwd;

    //用于刷新accessToken的refreshToken
    @Column(name = "refreshToken")
    public String refreshToken;


    /**
     * 密码
     */
    @Column(name = "password")
    public String passWord;

    /**
     * 登录状态
     */
    @Column(name = "isLogin")
    public Boolean isLogin;

    /**
     * 是否是最后一次登录的用户
     */
    @Column(name = "isLastLogin")
    public boolean isLastLogin;

    @Column(name = "registerCode")
    public String registerCode;//验证码

    @Column(name = "modified")
    public long modified; //当前登录用户的evus

    @Column(name = "mobile")
    public String mobile;//手机号

    @Column(name = "uploadStatus")
    public Boolean uploadStatus;

    @Column(name = "loginType")
    public int loginType; //登录方式

    /**
     * Deleting the linked account row sets this reference to null, and updates to it cascade.
     */
    @Column(name = "accountInfoEntity",onDelete = Column.ForeignKeyAction.SET_NULL,onUpdate = Column.ForeignKeyAction.CASCADE)
    public AccountModel accountInfoEntity;

    /**
     * A process-wide cache of the logged-in row, filled lazily by getLoginUserInfo and reset only
     * by loginOff. A row written by updateOrSaveLoginUserModel does not replace an instance that
     * is already cached.
     */
    private static LoginUserModel currentLoginUser;

    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_REFRESH_TOKEN = "refresh_token";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_ISLOGIN = "islogin";
    public static final String COLUMN_ISLASTLOGIN = "isLastLogin";
    public static final String COLUMN_REGISTERCODE = "registerCode";
    public static final String COLUMN_UPLOADSTATUS = "uploadStatus";
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_LOGIN_TYPE = "login_type";
    public static final String COLUMN_MOBILE = "mobile";
    public static final String COLUMN_EASEMOBPWD = "easemobpwd";

    /**
     * 通过服务端返回存储登录用户相关信息
     * @param response
     */
    public static void updateOrSaveLoginUserModel(LoginEntityResponse response,int loginType){

        String token = response.getAccessToken();
        String refreshToken = response.getRefreshToken();

        // Only the first entity of the response is used, and an empty entity list throws here.
        AccountInfoEntity accountInfoEntity = response.getEntities().get(0);
        String username = accountInfoEntity.getUsername();
        // Reusing the row with the same username keeps one row per user, and the unique REPLACE
        // constraint on username also covers a duplicate insert.
        LoginUserModel loginUserModel = new Select().from(LoginUserModel.class).where(COLUMN_USERNAME  + " =? ",username).executeSingle();
        if (loginUserModel == null) {
            loginUserModel = new LoginUserModel();
        }
        loginUserModel.passWord = accountInfoEntity.getPassword();
        loginUserModel.token = token;
        // Marks this row as logged in; the isLogin flags of other rows are not changed here.
        loginUserModel.isLogin = true;
        loginUserModel.easemobPwd = accountInfoEntity.getPd();
        loginUserModel.username = username;
        loginUserModel.modified = accountInfoEntity.getModified();
        loginUserModel.refreshToken = refreshToken;
        loginUserModel.loginType = loginType;
        // The account data is passed to AccountModel.insertOrUpdateEntity, and the AccountModel it
        // returns is stored as the linked row.
        loginUserModel.accountInfoEntity = AccountModel.insertOrUpdateEntity(accountInfoEntity);
        loginUserModel.save();
    }

    public static LoginUserModel getLoginUserInfo(){
        // The query runs only while the cache is empty. If no row has isLogin true, the result
        // stays null and the query runs again on the next call.
        if (currentLoginUser == null) {
            currentLoginUser = new Select().from(LoginUserModel.class).where(COLUMN_ISLOGIN + " =? ", true).executeSingle();
        }
        return currentLoginUser;
    }

    /**
     * 退出当前登录的帐号
     */
    public static void loginOff(){
        LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
        if (loginUserModel != null){
            loginUserModel.isLogin = false;
            loginUserModel.save();
            // Clearing the cache forces the next getLoginUserInfo to query again, so a later login
            // is picked up.
            currentLoginUser = null;
        }
    }

    /**
     * 获取当前用户的访问token
     * @return
     */
    public static String getCurrentUserToken(){
        LoginUserModel loginUserModel = getLoginUserInfo();
        // Returns an empty string rather than null when no one is logged in; callers such as
        // BindPhoneModel test for this with TextUtils.isEmpty.
        return loginUserModel != null ? loginUserModel.token : "";
    }

    //获取当前用户的refreash_token
    public static String getCurrentUserRefreshToken(){
        LoginUserModel loginUserModel = getLoginUserInfo();
        return loginUserModel != null ? loginUserModel.refreshToken : "";
    }

    /**
     * 获取当前用户的登录名
     * @return
     */
    public static String getCurrentUserName(){
        LoginUserModel loginUserModel = getLoginUserInfo();
        return loginUserModel != null ? loginUserModel.username : "";
    }

    /**
     * 刷新token后，将新的accessToken存入数据库
     */
    public static void updateUserAccessToken(String accessToken){
        LoginUserModel loginUserModel = getLoginUserInfo();
        // With no logged-in user, the new token is dropped without notice.
        if (loginUserModel != null){
            loginUserModel.token = accessToken;
            loginUserModel.save();
        }
    }

    /**
     * 修改密码之后，更新token、refreshToken和环信密码
     * @param responseEntity
     */
    public static void updateUserAccessTokenAndRefreshTokenAndPd(UpdateOldPasswordResponseEntity responseEntity){
        LoginUserModel loginUserModel = getLoginUserInfo();
        if (loginUserModel != null){
            // All three values are copied from the response as they are, including nulls, and
            // replace the previous ones.
            String easemobPwd = responseEntity.getPd();
            String refreshToken = responseEntity.getRefreshToken();
            String accessToken = responseEntity.getToken();

            loginUserModel.easemobPwd = easemobPwd;
            loginUserModel.token = accessToken;
            loginUserModel.refreshToken = refreshToken;
            loginUserModel.save();
        }
    }

}
