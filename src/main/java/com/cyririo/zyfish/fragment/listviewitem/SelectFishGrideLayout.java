/*
 * Shows the name of a SelectFishGrideItem in a single text view. init inflates
 * select_fish_gride_item and finds a text view and an image view. Each bind casts the item and
 * sets only the text, then returns the base result. The image view is not changed here, so it
 * keeps whatever the layout resource defines.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectFishGrideLayout extends ZYListViewItemRelativeLayout {

    private TextView harvest_gride_tv;
    private ImageView harvest_gride_iv;


    public SelectFishGrideLayout(Context context) {
        super(context);
    }

    public SelectFishGrideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFishGrideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.select_fish_gride_item, this, true);
        harvest_gride_tv = (TextView) findViewById(R.id.harvest_gride_tv);
        harvest_gride_iv = (ImageView) findViewById(R.id.harvest_gride_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SelectFishGrideItem selectFishGrideItem = (SelectFishGrideItem) item;
        String name = selectFishGrideItem.getName();
        // The name is set without a check. A null name makes TextView show empty text, so a
        // recycled row never keeps an older name.
        harvest_gride_tv.setText(name);
        return super.shouldUpdateViewWithItem(item);
    }
}
