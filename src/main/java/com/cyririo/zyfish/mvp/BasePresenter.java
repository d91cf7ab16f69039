/*
 * Declares start, which every Presenter interface in these contracts inherits.
 */
package com.cyririo.zyfish.mvp;

public interface BasePresenter {

    void start();

}
