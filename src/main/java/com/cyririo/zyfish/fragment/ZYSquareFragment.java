/*
 * Abstract fragment base whose subclasses must react to a filter click through onFilterClick.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;

public abstract class ZYSquareFragment extends ZYAppBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onFilterClick();
}
