/*
 * Adds only a user name string, set and read by callers, to an otherwise plain ImageView, so the
 * view itself carries the name of what it shows; the three constructors only forward to ImageView.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MemberDeleteImageView extends ImageView {
    private  String userName;
    public MemberDeleteImageView(Context context) {
        super(context);
    }

    public MemberDeleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberDeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
