/*
 * Shows where a catch was recorded. The item holds a CatchesEntity, and its holder reads the GPS
 * info from it. The country code is looked up in a shared map, and the matching entry's image name
 * is resolved as a drawable to set the flag image. The address text is shown only when it is
 * non-empty.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;

import java.util.List;
import java.util.Map;

/**
 * 大鱼详情页面地址
 * */


public class GeneralHarvestDetailAdressItem extends AbstractItem<GeneralHarvestDetailAdressItem,GeneralHarvestDetailAdressItem.ViewHolder> {

    /**
     * May be null, and then bindView only hides the location text.
     */
    private CatchesEntity mCatchesEntity;

    public GeneralHarvestDetailAdressItem setmCatchesEntity(CatchesEntity catchesEntity) {
        this.mCatchesEntity = catchesEntity;
        return this;
    }

    @Override
    public GeneralHarvestDetailAdressItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralHarvestDetailAdressItem.ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_address_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_address_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailAdressItem>{
        @BindView(R.id.general_harvest_detail_location_tv)
        public TextView generalHarvestDetailLocationTv;
        @BindView(R.id.acccout_laizi)
        public TextView acccout_laizi;
        @BindView(R.id.account_country_lag)
        public ImageView account_country_lag;
        /**
         * Reassigned on every bind to the item currently shown in this holder.
         */
        public GeneralHarvestDetailAdressItem mGeneralHarvestDetailAddressItem;
        private Context mContext;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneralHarvestDetailAdressItem item, List<Object> payloads) {
            mGeneralHarvestDetailAddressItem = item;
            CatchesEntity catchesEntity = item.mCatchesEntity;
            // Only the location text is reset here; acccout_laizi is only ever set to VISIBLE in
            // this method, never hidden.
            generalHarvestDetailLocationTv.setVisibility(View.GONE);
            if (catchesEntity != null && catchesEntity.getGpsInfoEntity() != null) {
                CatchesGpsInfoEntity gpsInfoEntity = catchesEntity.getGpsInfoEntity();
                // Already guaranteed non-null by the outer condition, so this check never fails.
                if (gpsInfoEntity != null) {
                    String address = gpsInfoEntity.getAddress();
                    String countrycode = gpsInfoEntity.getCountryCode();
                    Map<String, CountryEntity> coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
                    // A country code missing from the map gives null, and the flag image then
                    // keeps whatever it showed before.
                    CountryEntity countryEntity = coutryEntityMap.get(countrycode);
                    if (countryEntity != null) {
                        String image = countryEntity.getImage();
                        // getIdentifier turns the image name into a drawable id in this package;
                        // for example, an image value of "abc" finds R.drawable.abc, and it
                        // returns 0 when no such drawable exists.
                        int resID = mContext.getResources().getIdentifier(image , "drawable", "com.cyririo.zyfish");
                        account_country_lag.setImageResource(resID);
                    }

                    // TextUtils.isEmpty is true for both null and "", so in either case the
                    // location text stays hidden.
                    if (!TextUtils.isEmpty(address)) {
                        acccout_laizi.setVisibility(View.VISIBLE);
                        generalHarvestDetailLocationTv.setVisibility(View.VISIBLE);
                        generalHarvestDetailLocationTv.setText(""+address);
                    }
                }
            }
        }

        /**
         * Nothing is cleared on unbind because bindView resets the location visibility itself.
         */
        @Override
        public void unbindView(GeneralHarvestDetailAdressItem item) {

        }

        /**
         * Adds nothing beyond the superclass behaviour.
         */
        @Override
        public void attachToWindow(GeneralHarvestDetailAdressItem item) {
            super.attachToWindow(item);
        }
    }
}
