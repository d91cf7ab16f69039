// Stand-in for the JD Kepler SDK's com.kepler.jd.login.KeplerApiManager (not served): there is no JD
// here. The JD pages are not available and open nothing; adding to the cart answers onErrCall.
package com.kepler.jd.login;

import android.content.Context;
import android.util.Log;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.kepler.jd.sdk.exception.KeplerNoThisCategoryException;

public class KeplerApiManager {

    public static final int NOT_AVAILABLE = -1;
    private static final String TAG = "KeplerApiManager";
    private static final KeplerApiManager instance = new KeplerApiManager();

    private KeplerApiManager() {
    }

    public static KeplerApiManager getWebViewService() {
        return instance;
    }

    public void add2Cart(Context context, String[] skus, int[] nums, ActionCallBck callBack) {
        if (callBack != null) {
            // The skus and nums are ignored; every call fails with NOT_AVAILABLE instead of adding
            // items to the JD cart.
            callBack.onErrCall(NOT_AVAILABLE, "JD is not available");
        }
    }

    public void openCategoryListWebViewPage(String name, String extParams)
            throws KeplerBufferOverflowException, KeplerNoThisCategoryException {
        notAvailable("category " + name);
    }

    public void openSearchWebViewPage(String keyword, String extParams) throws KeplerBufferOverflowException {
        notAvailable("search " + keyword);
    }

    public void openOrderListWebViewPage(String extParams) throws KeplerBufferOverflowException {
        notAvailable("order list");
    }

    public void openCartWebViewPage(String extParams) throws KeplerBufferOverflowException {
        notAvailable("cart");
    }

    public void openItemDetailsWebViewPage(String skuId, String extParams) throws KeplerBufferOverflowException {
        notAvailable("item " + skuId);
    }

    public void openJDUrlWebViewPage(String url, String extParams) throws KeplerBufferOverflowException {
        notAvailable(url);
    }

    /**
     * This only logs: no page opens and neither declared Kepler exception is ever thrown here.
     */
    private static void notAvailable(String page) {
        Log.i(TAG, "JD is not available: " + page);
    }
}
