// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served): the account that a platform
// is signed in with (user id and token), empty until showUser signs in.
package cn.sharesdk.framework;

public class PlatformDb {

    private String mUserId;
    private String mToken;

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    void setAccount(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    boolean isValid() {
        return mUserId != null && mToken != null;
    }
}
