/*
 * Shows the state of a location lookup in one TextView, with a location icon at the start of the
 * text. shouldUpdateViewWithItem reads the status and GPS entity from the bound
 * LocationChooseLbsItem and picks the text and icon from the status.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class LocationChooseLbsItemLayout extends ZYListViewItemRelativeLayout {
    private TextView gpsInfoTv;

    public LocationChooseLbsItemLayout(Context context) {
        super(context);
    }

    public LocationChooseLbsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationChooseLbsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.location_choose_lbs_item,this,true);
        gpsInfoTv = (TextView) findViewById(R.id.gps_info_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        LocationChooseLbsItem locationChooseLbsItem = (LocationChooseLbsItem) item;
        LocationChooseLbsItem.LocationLbsStatus locationLbsStatus = locationChooseLbsItem.getLocationLbsStatus();
        CatchesGpsInfoEntity catchesGpsInfoEntity = locationChooseLbsItem.getCatchesGpsInfoEntity();

        // While loading, a fixed progress message is shown with the release_location_n icon, the
        // same icon used on failure.
        if (locationLbsStatus == LocationChooseLbsItem.LocationLbsStatus.LODING) {
            gpsInfoTv.setText("正在定位中...");
            Drawable drawable= getResources().getDrawable(R.drawable.release_location_n);
            gpsInfoTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        } else if (locationLbsStatus == LocationChooseLbsItem.LocationLbsStatus.SUCCESS){
            // A SUCCESS status with no entity changes nothing, leaving the text and icon from the
            // previous binding.
            if (catchesGpsInfoEntity != null) {
                String address = catchesGpsInfoEntity.getAddress();
                // Concatenating with an empty string turns a null address into the text null
                // instead of throwing.
                gpsInfoTv.setText(""+address);
                // Only a successful lookup that has an entity switches to the release_location_a
                // icon.
                Drawable drawable= getResources().getDrawable(R.drawable.release_location_a);
                gpsInfoTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }

        } else if (locationLbsStatus == LocationChooseLbsItem.LocationLbsStatus.FAIL){
            // Failure shows a fixed failure message and resets the icon to release_location_n.
            gpsInfoTv.setText("定位失败");
            Drawable drawable= getResources().getDrawable(R.drawable.release_location_n);
            gpsInfoTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
