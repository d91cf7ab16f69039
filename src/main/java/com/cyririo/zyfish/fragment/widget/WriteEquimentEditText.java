/*
 * An AppCompatEditText subclass whose constructors call an empty init method and whose
 * onSizeChanged only delegates, so it behaves like a plain AppCompatEditText.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class WriteEquimentEditText extends AppCompatEditText {
    public WriteEquimentEditText(Context context) {
        super(context);
        initEquitmentLayout();
    }

    public WriteEquimentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEquitmentLayout();
    }

    public WriteEquimentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEquitmentLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initEquitmentLayout(){
    }
}
