/*
 * Row that shows the nickname of a group's owner in a single text view. It inflates its layout
 * once in init. On each bind it reads the group model from the item, follows it to the owner
 * model, and writes the nick into the text view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ClubeGroupDetailWangItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView detailWangTv;
    private LinearLayout detailWangLayout;
    private ImageView rightTriangle;
    public ClubeGroupDetailWangItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailWangItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailWangItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_wang_item,this,true);
        // Both ids must exist in the inflated layout with these view types, or the casts throw.
        detailWangTv = (TextView) findViewById(R.id.detail_wang_tv);
        detailWangLayout = (LinearLayout) findViewById(R.id.detail_wang_layout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        ClubeGroupsModel groupsModel = ((ClubeGroupDetailWangItem)item).getGroupsModel();
        // Neither groupsModel nor ownerModel is checked, so either being null throws
        // NullPointerException during binding.
        String desc = groupsModel.ownerModel.nick;
        // String concatenation turns a null nick into the text "null", not an empty string.
        detailWangTv.setText(""+desc);


        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
