/*
 * Row view for a GroupAdBannerItem. init inflates the textview_banner layout into this relative
 * layout. An update defers entirely to the base class and reads nothing from the item's ad models.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class GroupAdBannerItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    public GroupAdBannerItemLayout(Context context) {
        super(context);
    }

    public GroupAdBannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupAdBannerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        super.init();
        // With attachToRoot set to true, the inflated views become children of this layout instead
        // of being returned detached.
        LayoutInflater.from(mContext).inflate(R.layout.textview_banner,this,true);
    }

    @Override
    public void onClick(View v) {

    }

    public boolean shouldUpdateViewWithItem(ZYListViewItem item){
        // The cast throws ClassCastException if this view is handed any item other than a
        // GroupAdBannerItem.
        GroupAdBannerItem adItem = (GroupAdBannerItem) item;
        return super.shouldUpdateViewWithItem(item);
    }
}
