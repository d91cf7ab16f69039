/*
 * Renders one SelectFishItem row: the name text, an extra label shown only for custom entries, and
 * an icon chosen from two drawables. init inflates the layout, finds the views and prepares two
 * full-width params objects for the container, with heights taken from two dimension resources.
 * Each bind sets the container params and the label visibility from the custom flag, sets the icon
 * from the tag, and sets the name text.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectFishLayout extends ZYListViewItemRelativeLayout {

    private TextView harvest_tv;
    private ImageView harvest_add_iv;
    private TextView harvest_zdy_tv;
    /**
     * Container params for custom items, with height from select_harvest_com_width. The same
     * object is reused on every bind of this view.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * Container params for non-custom items, with height from select_harvest_width.
     */
    private RelativeLayout.LayoutParams lp2;
    private RelativeLayout harvest_rl;


    public SelectFishLayout(Context context) {
        super(context);
    }

    public SelectFishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The RelativeLayout.LayoutParams copy constructor used below needs API level 19, which this
     * annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.select_fish_item, this, true);
        harvest_tv = (TextView) findViewById(R.id.harvest_tv);
        harvest_zdy_tv = (TextView) findViewById(R.id.harvest_zdy_tv);
        harvest_add_iv = (ImageView) findViewById(R.id.harvest_add_iv);
        harvest_rl = (RelativeLayout) findViewById(R.id.harvest_rl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.select_harvest_com_width));
        // Copies the params built on the line above into a new RelativeLayout.LayoutParams.
        lp = new RelativeLayout.LayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.select_harvest_width));
        lp2 = new RelativeLayout.LayoutParams(layoutParams1);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SelectFishItem selectFishNullItem = (SelectFishItem) item;
        String name = selectFishNullItem.getName();
        // Both branches set the params and the visibility, so a recycled row never keeps the state
        // of the previous item.
        if (selectFishNullItem.IsCustom()) {
            harvest_rl.setLayoutParams(lp);
            harvest_zdy_tv.setVisibility(VISIBLE);
        } else {
            harvest_rl.setLayoutParams(lp2);
            harvest_zdy_tv.setVisibility(GONE);
        }
        // The null check comes before equals. A tag of "1" gives quxiao_hongse, and anything else,
        // including null, gives tianjia.
        if(selectFishNullItem.getTag()!=null && selectFishNullItem.getTag().equals("1")){
            harvest_add_iv.setBackgroundResource(R.drawable.quxiao_hongse);
        }else {
            harvest_add_iv.setBackgroundResource(R.drawable.tianjia);
        }
        harvest_tv.setText(name);
        return super.shouldUpdateViewWithItem(item);
    }





}
