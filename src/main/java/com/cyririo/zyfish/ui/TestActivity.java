package com.cyririo.zyfish.ui;

import android.os.Bundle;

public class TestActivity extends CustomTitleBarActivity {


    @Override
    protected int getContentViewResId() {
        // Literal id rather than an R constant, so it must match the generated resources.
        return 2130903048;
    }

    @Override
    protected void initTitlebar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
