// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): one share/sign-in platform.
// There is no platform app or web flow here: share() reports success to the listener, and
// showUser() signs in with an account made from the platform name and the setting
// "zyfish.share.account" (system property, default "angler"): user id "<name>_<account>" in lower
// case, token "token_<user id>". Listeners are called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    /** The action reported for share(). */
    private static final int ACTION_SHARE = 9;

    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether to skip the platform's own app for sign-in; there is none here, so it changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    /** The stand-in is its own client, so the platform can always be used. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return mDb.isValid();
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void removeAccount() {
        mDb.setAccount(null, null);
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Signs in and reports the user's info (account null: the signed-in user). */
    public void showUser(String account) {
        String name = System.getProperty("zyfish.share.account", "angler");
        String userId = (getName() + "_" + name).toLowerCase(Locale.US);
        mDb.setAccount(userId, "token_" + userId);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", account != null ? account : userId);
        res.put("nickname", account != null ? account : name);
        report(ACTION_USER_INFOR, res);
    }

    /** Reports the share as done; the result holds what was shared. */
    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>(params.mValues));
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> mValues = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            mValues.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            mValues.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mValues.put("siteUrl", siteUrl);
        }
    }
}
