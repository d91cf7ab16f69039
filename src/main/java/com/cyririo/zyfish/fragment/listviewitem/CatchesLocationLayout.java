/*
 * Shows how many times a catch was viewed or played and how many people liked it. The data comes
 * from a bound CatchesLocationItem. The label depends on the catch type: "video" gets a plays
 * label, any other type gets a views label. Both the count view and the like layout are made
 * visible on every bind.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;

public class CatchesLocationLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    private TextView lookCountTv;
    private TextView lookLocation;
    private TextView catcheLikeCountTv;
    private LinearLayout catcheLikeLayout;
    public CatchesLocationLayout(Context context) {
        super(context);
    }

    public CatchesLocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesLocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_location_layout, this, true);
        lookCountTv = (TextView)findViewById(R.id.look_count_tv);
        lookLocation = (TextView) findViewById(R.id.catche_location_tv);
        catcheLikeCountTv = (TextView)findViewById(R.id.catche_like_count_tv);
        catcheLikeLayout = (LinearLayout) findViewById(R.id.catche_like_layout);
        lookCountTv.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesLocationItem catchesLocationItem = (CatchesLocationItem)item;
        int lookCount = catchesLocationItem.getLookCount();
        int likeCount = catchesLocationItem.getLikeCount();
        CatchesEntity catchesEntity = catchesLocationItem.getCatchesEntity();
        // The item's catch entity must be non-null, because getType is called on it directly.
        String type = catchesEntity.getType();
        lookCountTv.setVisibility(VISIBLE);
        catcheLikeLayout.setVisibility(VISIBLE);
        // The like count is shown raw with the suffix " 人喜欢" ("people like"); e.g. 5 becomes "5
        // 人喜欢".
        catcheLikeCountTv.setText(likeCount + " 人喜欢");
        // isEmpty also covers a null type, and the comparison ignores case, so "VIDEO" counts as
        // video.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
            // The count is formatted by AppUtils and gets the suffix " 次播放" ("plays"). The else
            // branch uses " 次查看" ("views").
            lookCountTv.setText(AppUtils.getFormattedNumber(lookCount) + " 次播放");
        } else {
            lookCountTv.setText(AppUtils.getFormattedNumber(lookCount) + " 次查看");
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
