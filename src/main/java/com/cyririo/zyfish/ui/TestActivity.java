/*
 * Screen showing the activity_test layout through its title-bar base class, with no title-bar
 * setup or creation steps of its own.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;

import com.cyririo.zyfish.R;

public class TestActivity extends CustomTitleBarActivity {


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initTitlebar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
