/*
 * A click listener that passes the click to onDoubleClick only when
 * DoubleClickUtils.isNotDoubleClick() returns false, and drops it otherwise.
 */
package com.cyririo.zyfish.utils;

import android.view.View;

/**
 * 防止快速点击的监听
 * 
 * 将View的onClick方法实现，交给onDoubleClick
 */
public abstract class ViewDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    	if(DoubleClickUtils.isNotDoubleClick())
    		return ;
        onDoubleClick(v);
    }
    
    public abstract void onDoubleClick(View v);
}
