package com.cyririo.zyfish.fragment.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;

import java.util.List;

/**
 * 活动筛选：选地区和天数(0 不限，1、2 天，3 为三天及以上)，点"确定"后回调。
 */
public class SelectAddressPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Entries here are the caller's own objects: their check flags are rewritten in the
     * constructor and on each tap, so the caller's list changes in place.
     */
    private final List<CampaignAreaEntity> areaList;
    private final SelectAddressGridViewAdapter<CampaignAreaEntity> adapter;
    private final TextView[] dayViews;
    private CampaignAreaEntity selectedArea;
    private int days;
    private OnSelectAddressItemClickListener onSelectAddressItemClickListener;

    public SelectAddressPopupWindow(Activity context, List<CampaignAreaEntity> areaList, CampaignAreaEntity selected, int days) {
        super();
        this.areaList = areaList;
        this.days = days;
        View layout = LayoutInflater.from(context).inflate(R.layout.select_address_layout, null);
        GridView gridView = (GridView) layout.findViewById(R.id.address_grid);
        // The array order is the days value. Index 0 means no limit, 1 and 2 mean one and two
        // days, and 3 means three or more. The tag set below carries that index back to onClick.
        dayViews = new TextView[]{(TextView) layout.findViewById(R.id.day_all_tv), (TextView) layout.findViewById(R.id.day_one_tv),
                (TextView) layout.findViewById(R.id.day_two_tv), (TextView) layout.findViewById(R.id.day_three_tv)};
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setTag(i);
            dayViews[i].setOnClickListener(this);
        }
        layout.findViewById(R.id.confirm_btn).setOnClickListener(this);

        // 选中的地区按代码对上列表中的一项
        selectedArea = null;
        // Every entry is set or cleared, so flags left over from an earlier popup on the same list
        // are reset. A null selected, or a null code, checks nothing and leaves selectedArea null.
        // If several entries share the code, all are checked and the last becomes selectedArea.
        for (CampaignAreaEntity area : areaList) {
            boolean check = selected != null && selected.getCode() != null && selected.getCode().equals(area.getCode());
            area.setCheck(check);
            if (check) {
                selectedArea = area;
            }
        }
        adapter = new SelectAddressGridViewAdapter<CampaignAreaEntity>(context, areaList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A days value outside 0..3 highlights no day view, but it is still passed back unchanged
        // on confirm.
        showDays();

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255), so the content behind is dimmed.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private void showDays() {
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setSelected(i == days);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears all entries first, so only one area stays checked. position indexes areaList
        // because the adapter was built on that same list.
        for (CampaignAreaEntity area : areaList) {
            area.setCheck(false);
        }
        selectedArea = areaList.get(position);
        selectedArea.setCheck(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The listener may get a null area if none matched and none was tapped. The window closes
        // whether or not a listener is set.
        if (v.getId() == R.id.confirm_btn) {
            if (onSelectAddressItemClickListener != null) {
                onSelectAddressItemClickListener.onSelectAddressItemClick(selectedArea, days);
            }
            dismiss();
        } else {
            // Any click that is not on confirm is taken to be a day view. A view with another tag,
            // or none, must not be given this listener.
            days = (Integer) v.getTag();
            showDays();
        }
    }

    public void setOnSelectAddressItemClickListener(OnSelectAddressItemClickListener onSelectAddressItemClickListener) {
        this.onSelectAddressItemClickListener = onSelectAddressItemClickListener;
    }

    public interface OnSelectAddressItemClickListener {
        void onSelectAddressItemClick(CampaignAreaEntity campaignAreaEntity, int days);
    }
}
