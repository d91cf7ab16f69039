package com.cyririo.zyfish.interfaces;

/**
 * Fragment的可见性回调接口
 */

public interface OnSubFragmentVisibleChangeListener {
    /**
     * 页面可见性变化
     *
     * @param page      页码
     * @param isVisible 可见或不可见
     */
    void onRecomentVisibleChange(int page, boolean isVisible);
}
