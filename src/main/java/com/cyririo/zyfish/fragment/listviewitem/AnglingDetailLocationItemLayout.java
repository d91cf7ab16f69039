/*
 * Binds the site's address and phone row from the AnglingSiteJSONModel in an
 * AnglingDetailLocationItem. shouldUpdateViewWithItem first resets the address text, its listener,
 * the phone icon and the divider, then fills in whatever the model provides. Tapping the address
 * starts navigation to the site's coordinates through NaviUtils. Tapping the phone icon dials the
 * first contact number when a SIM card is present, then reports the tap through
 * AnglingSiteViewModel.uploadPhoneClick.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.NaviUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import java.util.List;

import org.json.JSONObject;

/*
* 点钓页地址及联系方式
* */
public class AnglingDetailLocationItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
   private TextView addressTv;
    private TextView telCountTv;
    private ImageView anglingTelIv;
   private View guideLineView;
    public AnglingDetailLocationItemLayout(Context context) {
        super(context);
    }
    public AnglingDetailLocationItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailLocationItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_location_item,this,true);
        addressTv = (TextView) findViewById(R.id.address_tv);
        telCountTv = (TextView) findViewById(R.id.tel_count_tv);
        anglingTelIv = (ImageView) findViewById(R.id.angling_tel_iv);
        guideLineView = findViewById(R.id.guideline_view);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        AnglingSiteJSONModel anglingSiteJSONModel = ((AnglingDetailLocationItem)item).getAnglingSiteJSONModel();
        // INVISIBLE, unlike GONE, keeps the icon's and divider's space, so the row's layout does
        // not shift between sites with and without a phone number.
        anglingTelIv.setVisibility(View.INVISIBLE);
        guideLineView.setVisibility(View.INVISIBLE);
        // Clearing the text and listener first stops a recycled row from showing, or navigating
        // to, a previous site's address.
        addressTv.setText("");
        addressTv.setOnClickListener(null);
        if(anglingSiteJSONModel !=null){
         CatchesGpsInfoEntity catchesGpsInfoEntity =   anglingSiteJSONModel.getCatchesGpsInfoEntity();
            List<String> list = anglingSiteJSONModel.getContactTel();
            // Captured as final so the phone-tap listener can send this site's id with the click
            // report.
            final String id = anglingSiteJSONModel.getId();
          anglingSiteJSONModel.getTelCount();

            if(catchesGpsInfoEntity !=null){
                final String address = catchesGpsInfoEntity.getAddress();
                final LocationEntity location = catchesGpsInfoEntity.getLocation();
                // The address listener is only attached when an address exists; with an empty
                // address the row keeps the cleared text and no listener.
                if(!TextUtils.isEmpty(address)){

                    addressTv.setText(""+address);
                    addressTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Coordinates are read in [longitude, latitude] order: [120.1, 30.2]
                            // navigates to lat 30.2, lng 120.1. With fewer than two values, the
                            // tap does nothing.
                            if (location != null&&location.getCoordinates() != null&&location.getCoordinates().size()>1) {
                                Double lng = location.getCoordinates().get(0);
                                Double lat = location.getCoordinates().get(1);
                                // showNaiv takes latitude before longitude, both as strings,
                                // followed by the address text.
                                NaviUtils.showNaiv(mContext, String.valueOf(lat), String.valueOf(lng), address);
                            }
                        }
                    });

                }
            }
            // The icon, the divider and the icon's listener are set only when at least one contact
            // number exists.
            if(list != null&& list.size()>0)
            {  guideLineView.setVisibility(View.VISIBLE);
                anglingTelIv.setVisibility(View.VISIBLE);
                anglingTelIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first number is dialled, read at tap time from the list captured
                    // during binding.
                    final String tel = list.get(0);
                    try {
                        // ACTION_CALL dials directly instead of opening the dialer, which Android
                        // allows only with the CALL_PHONE permission. Without a SIM card, a long
                        // toast saying no SIM was found is shown instead. Exceptions are caught
                        // here, so the report below still runs.
                        if (AppUtils.hasSimCard(mContext)) {
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:" + tel));
                            mContext.startActivity(intent);
                        }else {
                            Toast.makeText(mContext,"未找到手机卡",Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                    // The tap is reported whether or not a call started, with a new view model
                    // created on each tap.
                    AnglingSiteViewModel anglingSiteViewModel = new AnglingSiteViewModel(mContext);
                    anglingSiteViewModel.uploadPhoneClick(tel, id, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }

                        @Override
                        public void onResponse(JSONObject jsonObject) {

                        }
                    });
                }
            });
          }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
