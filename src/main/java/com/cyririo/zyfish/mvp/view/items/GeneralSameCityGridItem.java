/*
 * A FastAdapter list item that renders one group of same-city entries. A caller supplies a
 * SameCityDataArrayJSONModel and an odd-number flag. bindView colours a marker view, sets the
 * title, shows or hides a spacer, and rebuilds the box layout with one CustomGridItemLinearLayout
 * per sub-model. Tapping the navigation header logs a MobclickAgent event and opens the group's
 * URL through SingleObject.deepLinkClick. onClick reads the model saved at the last bind, so it
 * depends on bindView having run first.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.mvp.model.SameCityDataArrayJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityDataArraySubJSONModel;
import com.cyririo.zyfish.mvp.view.widget.CustomGridItemLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralSameCityGridItem extends AbstractItem<GeneralSameCityGridItem, GeneralSameCityGridItem.ViewHolder> {

    private SameCityDataArrayJSONModel mSameCityGroupModel;
    /**
     * When false, bindView shows the spacer view; when true, it hides it.
     */
    private boolean isOddNumber;

    public GeneralSameCityGridItem setmSameCityGroupModel(SameCityDataArrayJSONModel mSameCityGroupModel) {
        this.mSameCityGroupModel = mSameCityGroupModel;
        return this;
    }

    public GeneralSameCityGridItem setOddNumber(boolean oddNumber) {
        isOddNumber = oddNumber;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_grid_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_same_city_grid_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityGridItem> {
        @BindView(R.id.general_grid_layout)
        public LinearLayout generalGridLayout;
        @BindView(R.id.grid_space_view)
        public View gridSpaceView;
        @BindView(R.id.general_box_layout)
        public LinearLayout generalBoxLayout;
        @BindView(R.id.sign_view)
        public View signView;
        @BindView(R.id.general_title_tv)
        public TextView titleTv;
        /**
         * Model from the most recent bindView, read later by onClick.
         */
        public SameCityDataArrayJSONModel mSameCityGroupsModel;

        private Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralSameCityGridItem item, List<Object> payloads) {

            // The model must be non-null, because getColor is called on it unconditionally.
            mSameCityGroupsModel = item.mSameCityGroupModel;

            // For example, isOddNumber true leaves the spacer GONE, and false makes it VISIBLE.
            gridSpaceView.setVisibility(View.GONE);
            if (!item.isOddNumber) {
                gridSpaceView.setVisibility(View.VISIBLE);
            }
            String color = mSameCityGroupsModel.getColor();
            String title = mSameCityGroupsModel.getTitle();
            // Colour and title are applied only when non-empty, so a reused holder keeps its
            // previous colour or title otherwise; parseColor throws on a string it cannot parse.
            if (!TextUtils.isEmpty(color)) {
                signView.setBackgroundColor(Color.parseColor(color));
            }
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText("" + title);
            }

            addBoxLayoutChildView(mSameCityGroupsModel);
        }

        @Override
        public void unbindView(GeneralSameCityGridItem item) {

        }

        private void addBoxLayoutChildView(SameCityDataArrayJSONModel sameCityGroupsModel) {
            List<SameCityDataArraySubJSONModel> sameCitySubGroupsModels = sameCityGroupsModel.getSameCitySubGroupsModels();
            // Old children are removed before adding, so rebinding a reused holder does not append
            // to them; a group with three sub-models ends with exactly three children.
            generalBoxLayout.removeAllViews();
            // A null sub-model list makes this for-each throw NullPointerException.
            for (SameCityDataArraySubJSONModel sameCityDataArraySubJSONModel : sameCitySubGroupsModels) {
                CustomGridItemLinearLayout customGridItemLinearLayout = new CustomGridItemLinearLayout(mContext);
                customGridItemLinearLayout.updateWithUI(sameCityDataArraySubJSONModel);
                generalBoxLayout.addView(customGridItemLinearLayout);
            }
        }

        @OnClick(R.id.general_grid_navigation_layout)
        public void onClick(View navigationView) {

            String url = mSameCityGroupsModel.getUrl();
            String title = mSameCityGroupsModel.getTitle();

            // The event value is the group title; concatenation turns a null title into "null".
            MobclickAgent.onEvent(mContext, "local_group_title_tap",
                    "" + title);
            SingleObject.getInstance().deepLinkClick(mContext, url);
        }
    }
}
