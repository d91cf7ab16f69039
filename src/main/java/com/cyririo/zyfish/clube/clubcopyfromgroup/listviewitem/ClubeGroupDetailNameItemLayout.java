/*
 * Shows the group's name and styles the row by ownership. Binding reads the ClubeGroupsModel from
 * a ClubeGroupDetailNameItem, switches the container's background, clickability and arrow icon on
 * isOwner, then writes groupName into the text view.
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

public class ClubeGroupDetailNameItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{


    public ClubeGroupDetailNameItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailNameItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailNameItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*************************************Content View*******************************************/
    private TextView groupDetailName;
    private LinearLayout detailNameLayout;
    private ImageView rightTriangle;

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.group_detail_name_item, this, true);

        groupDetailName = (TextView)findViewById(R.id.detail_name);
        detailNameLayout = (LinearLayout)findViewById(R.id.detail_name_layout);
        rightTriangle = (ImageView)findViewById(R.id.right_triangle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The item must carry a non-null model, because isOwner and groupName are read from it
        // without a check.
        ClubeGroupDetailNameItem detailNameItem = (ClubeGroupDetailNameItem)item;
        ClubeGroupsModel groupsModel = detailNameItem.getGroupsModel();
        // Owners get the selector background and a visible arrow; others get a plain white
        // background and an arrow that is hidden but still takes up space. Both branches set all
        // three properties, so a reused row never keeps the other state.
        if (groupsModel.isOwner){

            detailNameLayout.setBackgroundResource(R.drawable.share_item_selector);
            detailNameLayout.setClickable(false);
            rightTriangle.setVisibility(View.VISIBLE);
        }else{
            detailNameLayout.setClickable(true);
            detailNameLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightTriangle.setVisibility(View.INVISIBLE);
        }

        String displayName = groupsModel.groupName;
        // Concatenating with an empty string turns a null groupName into the text "null" instead
        // of throwing.
        groupDetailName.setText(displayName+"");
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
