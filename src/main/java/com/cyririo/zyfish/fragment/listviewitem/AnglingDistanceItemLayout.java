/*
 * A list row showing one city or distance name, drawn blue with a check mark when its model is
 * selected and dark grey without one otherwise. Each bind first clears the text and hides the
 * check mark, so a reused row keeps nothing from the item it showed before.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingDistanceJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class AnglingDistanceItemLayout  extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private ImageView angingCheckedIv;
    private TextView anglingCityTv;

    public AnglingDistanceItemLayout(Context context) {
        super(context);
    }

    public AnglingDistanceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDistanceItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_distance_item,this, true);

        anglingCityTv = (TextView) findViewById(R.id.city_name_tv);
        angingCheckedIv = (ImageView) findViewById(R.id.angling_checked_iv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        AnglingDistanceItem anglingDistanceItem = (AnglingDistanceItem) item;

        // Cleared first, so an empty name leaves the row blank rather than showing the previous
        // item's name.
        anglingCityTv.setText("");
        angingCheckedIv.setVisibility(GONE);

        AnglingDistanceJSONModel anglingDistanceJSONModel = anglingDistanceItem.getAnglingDistanceJSONModel();

        String cityName = anglingDistanceJSONModel.getName();
        if(anglingDistanceJSONModel.isSelected()){
            // Colours are ARGB ints with full alpha, blue for selected and dark grey otherwise.
            anglingCityTv.setTextColor(0xFF039BFB);
            angingCheckedIv.setVisibility(VISIBLE);
        }else{
            angingCheckedIv.setVisibility(GONE);
            anglingCityTv.setTextColor(0xFF333333);
        }

        if(!TextUtils.isEmpty(cityName)){
            anglingCityTv.setText(cityName);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {

    }
}
