/*
 * Provides a refresh layout that builds its own avatar-style header in every constructor, installs
 * it as the header view and registers it for UI callbacks. The update-time setters forward to that
 * header, skipping the call if it is null.
 */
package com.cyririo.zyrefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.cyririo.zyrefresh.refreshhead.ZYFishClassicAvatarAnimationHeader;

public class ZYClassicAvatarFrameLayout extends ZYFrameLayout {

    private ZYFishClassicAvatarAnimationHeader mPtrClassicHeader;

    public ZYClassicAvatarFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public ZYClassicAvatarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZYClassicAvatarFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Created with the layout's own context, then installed as the header view and registered
        // as a handler, so position changes reach it.
        mPtrClassicHeader = new ZYFishClassicAvatarAnimationHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public ZYFishClassicAvatarAnimationHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Passes the object on, where its class name becomes the key. A null object throws inside the
     * header.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
