/*
 * Lets a view take its presenter, of type T, through setPresenter.
 */
package com.cyririo.zyfish.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
