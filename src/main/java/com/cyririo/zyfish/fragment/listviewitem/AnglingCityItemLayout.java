/*
 * Draws one location-picker row from an AnglingCityItem. init inflates the row layout once, caches
 * its views and computes a right margin in pixels. shouldUpdateViewWithItem then restyles those
 * cached views for each item. It first clears the text and hides the check mark so that a reused
 * view keeps nothing from a previous row. City mode marks selection through the row background and
 * text color, while the other mode keeps a fixed background, reserves space on the right of the
 * name and shows a check image for the selected row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.DisplayUtils;

public class AnglingCityItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private TextView anglingCityTv;
    private ImageView angingCheckedIv;
    private int displayMarginRight;
    private ConstraintLayout anglingCityItemLayout;

    public AnglingCityItemLayout(Context context) {
        super(context);
    }

    public AnglingCityItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingCityItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_city_item, this, true);
        anglingCityTv = (TextView) findViewById(R.id.city_name_tv);
        angingCheckedIv = (ImageView) findViewById(R.id.angling_checked_iv);
        // The pixel value of 100 dp is computed once here rather than on every redraw, and is used
        // as the name's right margin only in non-city mode.
        displayMarginRight = DisplayUtils.dip2px(mContext, 100);
        anglingCityItemLayout = (ConstraintLayout) findViewById(R.id.angling_city_item_layout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes the adapter pairs this layout only with AnglingCityItem, whose
        // layoutClass names it; any other item type throws ClassCastException here.
        AnglingCityItem anglingCityItem = (AnglingCityItem) item;
        // The reset must come first: the name below is written only when it is non-empty, and the
        // check image is shown in only one branch, so without it a recycled view could keep an old
        // name or check mark.
        anglingCityTv.setText("");
        angingCheckedIv.setVisibility(GONE);
        LocationChooseModel model = anglingCityItem.getLocationChooseModel();
        boolean isSelected = anglingCityItem.isChecked();
        if (anglingCityItem.isCityMode()){//选择城市模式
            // The margins are changed on the view's existing params object, so this branch must
            // zero the right margin that non-city mode may have left on a reused view.
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) anglingCityTv.getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            if (isSelected) {
                // In city mode a selected row is marked only by background and text color; the
                // check image stays hidden from the reset above.
                anglingCityItemLayout.setBackgroundColor(0xfff2f2f2);
                anglingCityTv.setTextColor(0xff039bfb);
            } else {
                anglingCityTv.setTextColor(0xff333333);
                anglingCityItemLayout.setBackgroundColor(0xffffffff);
            }
        } else {//选择渔区模式
            anglingCityItemLayout.setBackgroundColor(0xfff2f2f2);
            // Same params object as in city mode; here the right margin is set to the precomputed
            // pixel value and the other three sides are set to zero.
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) anglingCityTv.getLayoutParams();
            params1.setMargins(0, 0, displayMarginRight, 0);
            if (isSelected) {
                anglingCityTv.setTextColor(0xff039bfb);
                angingCheckedIv.setVisibility(VISIBLE);
            } else {
                anglingCityTv.setTextColor(0xff333333);
                angingCheckedIv.setVisibility(GONE);
            }
        }
        // The name is shown only when both the model and its name are present and non-empty;
        // otherwise the row keeps the empty text set at the top.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getName())) {
                anglingCityTv.setText("" + model.getName());
            }
        }
        // The return value comes from the base class; this override only restyles views.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {

    }
}
