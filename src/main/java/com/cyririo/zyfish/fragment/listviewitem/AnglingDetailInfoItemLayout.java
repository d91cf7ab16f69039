/*
 * Binds the site header row. init inflates the layout and looks up the title, the phone-verified
 * badge, the view counter and the price strip. shouldUpdateViewWithItem then fills these from the
 * AnglingSiteJSONModel held by an AnglingDetailInfoItem. Each bind first hides the three optional
 * parts and shows only those the data supports, so a recycled row never keeps another site's
 * badge, count or prices. Binding ends by returning the base class's result.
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
import com.cyririo.zyfish.domain.anglingsite.AnglingPriceJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.HoLinearLayoutView;

import java.util.List;

/*
* 点钓页顶部的线上标数据处理
* */
public class AnglingDetailInfoItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView detailTitleTv;
    private LinearLayout telRenzhengLayout;
    private TextView detailLookTv;
    private HoLinearLayoutView hoLinearLayout;
    public AnglingDetailInfoItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflates with attachToRoot true, so the layout's views become children of this row and
        // the findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_info_item,this,true);
        detailTitleTv = (TextView) findViewById(R.id.detail_title_tv);
        telRenzhengLayout = (LinearLayout) findViewById(R.id.tel_renzheng_layout);
        detailLookTv = (TextView) findViewById(R.id.detail_look_tv);
        hoLinearLayout = (HoLinearLayoutView) findViewById(R.id.ho_linear_layout);
    }

    /**
     * Expects an AnglingDetailInfoItem; any other item type throws ClassCastException at this
     * cast.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        AnglingSiteJSONModel anglingSiteJSONModel = ((AnglingDetailInfoItem)item).getAnglingSiteJSONModel();
        telRenzhengLayout.setVisibility(View.GONE);
        detailLookTv.setVisibility(View.GONE);
        hoLinearLayout.setVisibility(View.GONE);
        // With a null model, all optional parts stay hidden and the title is left unchanged.
        if(anglingSiteJSONModel != null){
            String name = anglingSiteJSONModel.getName();
            if(!TextUtils.isEmpty(name)){
                detailTitleTv.setText(""+name);
            }

        List <AnglingPriceJSONModel> listAnglingPriceJSONModels = anglingSiteJSONModel.getAnglingPriceJSONModels();
            // The price strip appears only for a non-null, non-empty price list, which is passed
            // to HoLinearLayoutView.setData as is.
            if(listAnglingPriceJSONModels != null && listAnglingPriceJSONModels.size()>0){
                hoLinearLayout.setVisibility(View.VISIBLE);
                hoLinearLayout.setData(listAnglingPriceJSONModels);
            }

            int auth = anglingSiteJSONModel.getTelAuth();
            // Only a telAuth of exactly 1 shows the badge; 0, 2 or negative values keep it hidden.
            if(auth ==1){
                telRenzhengLayout.setVisibility(View.VISIBLE);
            }

            int displayCount = anglingSiteJSONModel.getDisplayCount();
            // A displayCount of 5 shows "查看 5 次" (viewed 5 times); zero or a negative count leaves
            // the label hidden.
            if(displayCount>0){
                detailLookTv.setVisibility(View.VISIBLE);
                detailLookTv.setText("查看 "+displayCount+" 次");
            }
        }

        return super.shouldUpdateViewWithItem(item);
    }
    @Override
    public void onClick(View v) {

    }
}
