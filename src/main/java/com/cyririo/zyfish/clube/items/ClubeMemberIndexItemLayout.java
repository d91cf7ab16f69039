/*
 * The view for a ClubeMemberIndexItem only inflates clube_member_index_item into itself. Its own
 * code reads nothing from the item and sets no click listeners, so whatever the rows show comes
 * from the layout resource and the superclass.
 */
package com.cyririo.zyfish.clube.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class ClubeMemberIndexItemLayout extends ZYListViewItemLinearLayout {
    public ClubeMemberIndexItemLayout(Context context) {
        super(context);
    }

    public ClubeMemberIndexItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeMemberIndexItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // With attachToRoot true, the layout's children are placed directly inside this view.
        LayoutInflater.from(mContext).inflate(R.layout.clube_member_index_item, this, true);
    }

    /**
     * This only delegates, so the update decision is left entirely to the superclass.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
