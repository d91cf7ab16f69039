/*
 * Shows a collapsible list of nearby ports. bindView rebuilds one SameCityPortPreviewLayout row
 * per port inside portListLayout. It also writes the port count into the header and opens or
 * closes the list according to the item's isExpand flag. Tapping the arrow or the header toggles
 * the list and writes the new state back to the item, so a later rebind brings it back. With a
 * null or empty port list, bindView changes nothing and leaves whatever the recycled holder showed
 * before.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.widget.SameCityPortPreviewLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralSameCityPortsItem extends AbstractItem<GeneralSameCityPortsItem,GeneralSameCityPortsItem.ViewHolder> {

    private List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList;
    /**
     * Starts collapsed; the flag lives on the item rather than the holder, so the state survives
     * holder recycling.
     */
    private boolean isExpand = false;

    public GeneralSameCityPortsItem setExpand(boolean expand) {
        isExpand = expand;
        return this;
    }

    public GeneralSameCityPortsItem setSameCityWeatherPortJSONModelList(List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList) {
        this.sameCityWeatherPortJSONModelList = sameCityWeatherPortJSONModelList;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_ports_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_same_city_ports_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityPortsItem> {

        /**
         * Set in bindView; onPortExpandIvClick writes isExpand back to the item through this
         * field, so a click needs a prior bind.
         */
        private GeneralSameCityPortsItem mGeneralSameCityTipsItem;
        public Context mContext;

        @BindView(R.id.port_list_layout)
        public LinearLayout portListLayout;

        @BindView(R.id.port_expand_iv)
        public ImageView portExpandIv;

        @BindView(R.id.general_same_city_port_count_tv)
        public TextView generalSameCityPortCountTv;

        public ViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            ButterKnife.bind(this,view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralSameCityPortsItem item, List<Object> list) {
            mGeneralSameCityTipsItem = item;
            List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList = item.sameCityWeatherPortJSONModelList;
            boolean isExpand = item.isExpand;
            if(sameCityWeatherPortJSONModelList != null && sameCityWeatherPortJSONModelList.size() > 0){
                // Hidden while the rows are rebuilt; the final visibility is chosen from isExpand
                // afterwards.
                portListLayout.setVisibility(View.GONE);
                // Cleared first because a recycled holder still holds the previous item's rows;
                // without this, rows would pile up on each bind.
                portListLayout.removeAllViews();
                int port_count = sameCityWeatherPortJSONModelList.size();
                // The count goes into the header text, so three ports show as "附近的港口(3个)".
                generalSameCityPortCountTv.setText("附近的港口" + "(" + port_count + "个" + ")");
                // one preview row per port
                for (SameCityWeatherPortJSONModel sameCityWeatherPortJSONModel : sameCityWeatherPortJSONModelList){
                    // The item has no position of its own, so rows show no distance.
                    SameCityPortPreviewLayout sameCityPortViewLayout = new SameCityPortPreviewLayout(mContext);
                    sameCityPortViewLayout.notifcationUIUpdate(sameCityWeatherPortJSONModel, null);
                    portListLayout.addView(sameCityPortViewLayout);
                }

                // The two icons mark the state: samecity_expand_icon when the list is open and
                // samecity_expand_close_icon when it is closed, the same as in
                // onPortExpandIvClick.
                if(isExpand){
                    portExpandIv.setImageResource(R.drawable.samecity_expand_icon);
                    portListLayout.setVisibility(View.VISIBLE);
                }else{
                    portListLayout.setVisibility(View.GONE);
                    portExpandIv.setImageResource(R.drawable.samecity_expand_close_icon);
                }
            }
        }

        /**
         * Nothing is released here; the next bindView removes the old rows itself.
         */
        @Override
        public void unbindView(GeneralSameCityPortsItem item) {

        }

        @OnClick({R.id.port_expand_iv,R.id.general_port_expand_layout})
        public void onPortExpandIvClick(){
            // The current visibility, not isExpand, decides which way to toggle; only opening the
            // list logs the analytics event.
            if(portListLayout.getVisibility() == View.VISIBLE){
                portListLayout.setVisibility(View.GONE);
                portExpandIv.setImageResource(R.drawable.samecity_expand_close_icon);
                mGeneralSameCityTipsItem.isExpand = false;
            }else{
                MobclickAgent.onEvent(mContext,"same_c_w_p_e_tap");
                portExpandIv.setImageResource(R.drawable.samecity_expand_icon);
                portListLayout.setVisibility(View.VISIBLE);
                mGeneralSameCityTipsItem.isExpand = true;
            }
        }
    }
}
