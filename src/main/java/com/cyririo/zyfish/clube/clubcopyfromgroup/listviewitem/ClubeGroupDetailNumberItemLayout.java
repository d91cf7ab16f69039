/*
 * Shows a group's number in one text view: init inflates the row and finds the view, and each bind
 * writes groupnumber from the item's ClubeGroupsModel into it.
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

public class ClubeGroupDetailNumberItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    public ClubeGroupDetailNumberItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailNumberItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailNumberItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView detailNumberTv;

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.group_detail_number_item, this, true);
        // Looked up once here so that each bind only has to set text.
        detailNumberTv = (TextView)findViewById(R.id.detail_number_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // Assumes the item is a ClubeGroupDetailNumberItem whose model is set, since a missing
        // model fails here. The + "" makes a null groupnumber display as "null".
        String detailNumber = ((ClubeGroupDetailNumberItem) item).getGroupsModel().groupnumber;
        detailNumberTv.setText(detailNumber+"");

       return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
