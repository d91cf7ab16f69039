/*
 * Binds filter options for a reorderable grid built on BaseDynamicGridAdapter, drawing each option
 * as a labelled cell whose colours show whether it is selected. The list may mix
 * HarvestFilterEntity, CampaignAreaEntity and SkillFilterEntity items. getView reads the label and
 * selection flag from whichever type it finds and hands them to a view holder cached in the cell's
 * tag. The two colours are resolved once in the constructor and shared by every holder.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.thirdparty.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

public class ShuaixuanDynamicAdapter extends BaseDynamicGridAdapter {


    /**
     * Text colour for selected cells.
     */
    private final int blue;
    /**
     * Text colour for unselected cells.
     */
    private final int gren;
    private Context context;

    public ShuaixuanDynamicAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
        blue = context.getResources().getColor(R.color.blue);
        gren = context.getResources().getColor(R.color.userinfo_invo_tv_color);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheeseViewHolder holder;
        // Cells are recycled: a fresh cell gets a holder stored as its tag, and a reused cell
        // fetches that holder instead of repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shuaxuan_layout, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }

        // An item of none of the three types skips binding, so a recycled cell keeps whatever its
        // previous item drew.
        Object entity = getItem(position);

        if (entity instanceof HarvestFilterEntity) {
            HarvestFilterEntity entity1 = (HarvestFilterEntity) entity;
            String title = entity1.getValue();
            boolean isEdit = entity1.isEdit();
            int selected = entity1.getSelected();

            String icon = entity1.getIcon();
            String noSelectIcon = entity1.getNoSelectIcon();

            holder.build(title.toString(), isEdit, selected, icon, noSelectIcon);
        } else if (entity instanceof CampaignAreaEntity) {
            CampaignAreaEntity entity1 = (CampaignAreaEntity) entity;
            String title = entity1.getArea();
            boolean isEdit = entity1.isEdit();
            // Campaign areas report selection through getSelected2, not getSelected.
            int selected = entity1.getSelected2();
            String icon = entity1.getIcon();
            String noSelectIcon = entity1.getNoSelectIcon();

            holder.build(title.toString(), isEdit, selected, icon, noSelectIcon);
        } else if (entity instanceof SkillFilterEntity) {
            SkillFilterEntity entity1 = (SkillFilterEntity) entity;
            String title = entity1.getValue();
            boolean isEdit = entity1.isEdit();
            int selected = entity1.getSelected();

            String icon = entity1.getIcon();
            String noSelectIcon = entity1.getNoSelectIcon();

            holder.build(title.toString(), isEdit, selected, icon, noSelectIcon);
        }


        return convertView;
    }


    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView hotImage;
        private RelativeLayout relativeLayout;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv);
            hotImage = (ImageView) view.findViewById(R.id.hot_tag_img);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.shuaxuan_layout);
        }

        /**
         * Only a selected value of exactly 1 draws the blue background and blue text; 0 or any
         * other number gets the default background and the other colour. Both branches set both
         * the text colour and the background, so a recycled cell never keeps its previous look.
         */
        void build(String title, boolean isEdit, int selected, String icon, String noSelectIcon) {

            if (selected == 1) {
                titleText.setTextColor(blue);
                relativeLayout.setBackgroundResource(R.drawable.address_blue_shape_bg);
            } else {
                relativeLayout.setBackgroundResource(R.drawable.address_shape_bg);
                titleText.setTextColor(gren);
            }


            titleText.setText(title);
        }
    }

}
