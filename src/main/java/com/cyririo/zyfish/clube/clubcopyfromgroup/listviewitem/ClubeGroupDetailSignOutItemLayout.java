/*
 * Shows a fixed sign-out label: init inflates the row and finds its text view, and each bind sets
 * the same text whatever the item holds.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ClubeGroupDetailSignOutItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    public ClubeGroupDetailSignOutItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailSignOutItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailSignOutItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

   private TextView singOutTv;

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.group_detail_sign_out_item, this, true);
        singOutTv = (TextView)findViewById(R.id.sign_out_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The label, meaning delete and exit, is written on every bind and not taken from the
        // item, so every row of this type reads the same.
        singOutTv.setText("删除并退出");
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
