/*
 * Draws one area row from the bound LocationChooseAreaItem. The model's name goes into a single
 * TextView, and a right-pointing triangle is added at the end of the text when the model reports
 * children.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class LocationChooseAreaItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private TextView areaNameTv;

    public LocationChooseAreaItemLayout(Context context) {
        super(context);
    }

    public LocationChooseAreaItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationChooseAreaItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.location_choose_area_item,this, true);
        // areaNameTv stays null until this runs, and shouldUpdateViewWithItem uses it without a
        // null check.
        areaNameTv = (TextView) findViewById(R.id.area_name_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        LocationChooseAreaItem locationChooseAreaItem = (LocationChooseAreaItem) item;
        LocationChooseModel locationChooseModel = locationChooseAreaItem.getLocationChooseModel();
        String locatiionName = locationChooseModel.getName();
        // Any positive child count adds the triangle, for example 3. A count of 0 or less clears
        // all compound drawables, which also removes a triangle left by an earlier binding of this
        // view.
        if (locationChooseModel.getHasChild() > 0) {
            Drawable drawable =  getResources().getDrawable(R.drawable.right_triangle_icon);
            areaNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }else{
            areaNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // A null or empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(locatiionName)) {
            areaNameTv.setText(""+locatiionName);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
