package com.cyririo.zyfish.ui.widget.recycler;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 列表适配器Item项接口定义<br>
 */

public interface AppAdapterItem<T> {

    /**
     * 获取ItemView布局文件ID
     *
     * @return int 布局文件ID
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * 绑定控件
     *
     * @param itemView 子项View
     */
    void onBindViews(View itemView);

    /**
     * 设置控件
     */
    void onSetViews();

    /**
     * 更新数据
     *
     * @param model    数据
     * @param position 位置
     */
    void onUpdateViews(T model, int position);

}
