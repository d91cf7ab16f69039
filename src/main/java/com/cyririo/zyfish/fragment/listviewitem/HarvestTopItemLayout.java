/*
 * Shows a grid of filter choices in a list row and reports which choice was tapped. init inflates
 * harvest_top_item_layout and makes this view the grid's click handler. shouldUpdateViewWithItem
 * fills the grid from the bound HarvestTopItem's filter list. onItemClick reads the tapped entry
 * back out of the grid's adapter and passes it to the listener held by that same item. init must
 * run before any bind, because binding uses the grid that init finds.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.ShuaixuanDynamicAdapter;

import java.util.List;

public class HarvestTopItemLayout extends ZYListViewItemRelativeLayout implements AdapterView.OnItemClickListener{

    private GridView dynamicGrid;
    private ShuaixuanDynamicAdapter shuaixuanAdapter;
    public HarvestTopItemLayout(Context context) {
        super(context);
    }

    public HarvestTopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestTopItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.harvest_top_item_layout, this, true);

        dynamicGrid = (GridView)findViewById(R.id.dynamic_grid);
        dynamicGrid.setOnItemClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        HarvestTopItem topItem = (HarvestTopItem)item;
        List harvestFilterEntityList = topItem.getFilterEntity();

        // A new adapter is built on every bind, so the grid never shows entries left over from a
        // previously bound item. The list is passed along untyped and may hold any of the entity
        // types that onItemClick checks for.
        shuaixuanAdapter = new ShuaixuanDynamicAdapter(mContext, harvestFilterEntityList,5);
        dynamicGrid.setAdapter(shuaixuanAdapter);
        shuaixuanAdapter.notifyDataSetChanged();

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The listener comes from the inherited item field, which is cast to HarvestTopItem. When
        // the listener is null, a tap does nothing.
        HarvestTopItem.OnSelectHarvestItemClickListener listener = ((HarvestTopItem)item).getOnSelectHarvestItemClickListener();

        if (adapter instanceof ShuaixuanDynamicAdapter){
            Object object = ((ShuaixuanDynamicAdapter) adapter).getItem(position);
            // Each entry goes to the listener overload that matches its runtime type. Entries of
            // any other type, and null entries, are ignored.
            if (object instanceof HarvestFilterEntity && listener != null){
                listener.onSelectHarvestItemClick((HarvestFilterEntity)object);

            } else if (object instanceof CampaignAreaEntity && listener != null){
                listener.onSelectHarvestItemClick((CampaignAreaEntity) object);

            } else if (object instanceof SkillFilterEntity && listener != null){
                listener.onSelectHarvestItemClick((SkillFilterEntity) object);
            }
        }
    }
}
