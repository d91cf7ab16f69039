/*
 * Provides a refresh layout that creates the frame-switching header in every constructor, sets it
 * as the header view and registers it as a UI handler. The update-time setters forward to that
 * header with a null guard.
 */
package com.cyririo.zyrefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.cyririo.zyrefresh.refreshhead.ZYFishClassicAnimationHeader;

public class ZYClassicFrameLayout extends ZYFrameLayout {

    private ZYFishClassicAnimationHeader mPtrClassicHeader;

    public ZYClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public ZYClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZYClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Built from the layout's context and registered after being set as the header, so drag
        // callbacks drive its frame changes.
        mPtrClassicHeader = new ZYFishClassicAnimationHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public ZYFishClassicAnimationHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Forwards to the header, which uses the object's class name as the key. A null object throws
     * there.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
