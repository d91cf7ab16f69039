/*
 * Shows a screen whose body text comes from SingleObject's protocol content, read once in onCreate
 * and placed into a TextView under a title bar with a return control.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;

/**
 *用户协议
 */
public class ProtocolActivity extends CustomTitleBarActivity{


    private TextView protocolTv;

    private String protocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.title_protocol);
        setContentView(R.layout.protocol_activity);
        setReturnVisible();
        // The content must be read before initUIAPI runs, because that method copies this field
        // into the view.
        this.protocol = SingleObject.getInstance().getProtocolContent(this);
       initUIAPI();
    }


    private void initUIAPI(){
        protocolTv = (TextView) findViewById(R.id.protocol_tv);

        protocolTv.setText(protocol);
    }
}
