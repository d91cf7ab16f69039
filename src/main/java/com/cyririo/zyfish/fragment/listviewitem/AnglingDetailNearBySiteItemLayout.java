/*
 * Renders the nearby-sites header row with a heading and a "more" link. init inflates the layout
 * and makes this view the link's click listener. Binding copies the item's heading text, and
 * onClick forwards a tap to the callback held by the bound AnglingDetailNearBySiteItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/*
* 点钓界面附近钓场的View
* */
public class AnglingDetailNearBySiteItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView moreNearyByTv;
    private TextView nearByTv;

    public AnglingDetailNearBySiteItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailNearBySiteItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailNearBySiteItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_neary_site_item,this,true);
        moreNearyByTv = (TextView) findViewById(R.id.more_neary_by_tv);
        nearByTv = (TextView) findViewById(R.id.nearby_tv);
        moreNearyByTv.setOnClickListener(this);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
       String tip = ((AnglingDetailNearBySiteItem)item).getTipName();
        // The heading is replaced only when tipName is non-empty; otherwise the text from the
        // layout or an earlier bind stays.
        if(!TextUtils.isEmpty(tip)){
            nearByTv.setText(tip+"");
        }

        return super.shouldUpdateViewWithItem(item);
    }
    @Override
    public void onClick(View v) {
     // Looks up the callback on the bound item at tap time instead of caching it, so a callback
     // set on the item later takes effect without rebinding; null makes the tap do nothing.
     OnAnglingDetailNearyByMoreClickListener onAnglingDetailNearyByMoreClickListener = ((AnglingDetailNearBySiteItem)item).getOnAnglingDetailNearyByMoreClickListener();
        if(onAnglingDetailNearyByMoreClickListener == null){
            return;
        }
        onAnglingDetailNearyByMoreClickListener.onAnglingDetailNearyByMoreClick();
    }

    public interface OnAnglingDetailNearyByMoreClickListener {
        public void onAnglingDetailNearyByMoreClick();
    }
}
