/*
 * Detail-header row view. init inflates the header and caches the title, the phone-verification
 * badge and the view-count label. Each bind fills them from the AnglingSiteJSONModel of a
 * FishingShopDetailInfoItem. The badge and the count start hidden on every bind and are shown only
 * when the model qualifies, so neither carries over from an earlier item.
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
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class FishingShopDetailInfoItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private TextView detailTitleTv, detailLookTv;
    private LinearLayout telRenzhengLayout ;

    public FishingShopDetailInfoItemLayout(Context context) {
        super(context);
    }

    public FishingShopDetailInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishingShopDetailInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs ,defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.fishing_shop_detail_info_item, this ,true) ;
        detailTitleTv = (TextView)findViewById(R.id.detail_title_tv) ;
        telRenzhengLayout = (LinearLayout)findViewById(R.id.tel_renzheng_layout) ;
        detailLookTv = (TextView)findViewById(R.id.detail_look_tv) ;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        FishingShopDetailInfoItem detailInfoItem = (FishingShopDetailInfoItem)item ;

        AnglingSiteJSONModel anglingSiteJSONModel = detailInfoItem.getAnglingSiteJSONModel() ;
        // Hidden first so that a null model, a telAuth other than 1, or a count of zero all leave
        // these two parts hidden.
        telRenzhengLayout.setVisibility(GONE);
        detailLookTv.setVisibility(GONE);
        if(anglingSiteJSONModel != null){
            String name = anglingSiteJSONModel.getName() ;
            // A null or empty name leaves the title's current text in place.
            if(!TextUtils.isEmpty(name)){
                detailTitleTv.setText(""+name);
            }
            int telAuth = anglingSiteJSONModel.getTelAuth() ;
            // Only exactly 1 shows the badge; 0, 2 or any other value keeps it GONE.
            if (telAuth == 1) {
                telRenzhengLayout.setVisibility(VISIBLE);
            }
            int displayCount = anglingSiteJSONModel.getDisplayCount();
            // For a displayCount of 12 the label reads "查看 12 次"; 0 or less keeps it GONE.
            if (displayCount > 0) {
                detailLookTv.setVisibility(VISIBLE);
                detailLookTv.setText("查看 "+displayCount+" 次");
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {

    }
}
