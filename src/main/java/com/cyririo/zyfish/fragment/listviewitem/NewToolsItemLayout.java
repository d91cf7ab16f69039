/*
 * Binds one CatchesEntity from a NewToolsItem into a list row built from the new_tools_item
 * layout. init inflates the layout into this view and caches its child views, and it must run
 * before shouldUpdateViewWithItem, which reads those fields. Each bind first hides every optional
 * view, then shows only the ones the entity's data calls for, and finally takes its return value
 * from the base class's shouldUpdateViewWithItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

import java.util.List;

public class NewToolsItemLayout extends ZYListViewItemRelativeLayout {

    private TextView titleTv;

    private TextView priceTv;

    private TextView copyPriceTv;

    private TextView provinceTv;

    private TextView lookCountTv;

    private ImageView toolIv;

    private ImageView extensionIv;


    public NewToolsItemLayout(Context context) {
        super(context);
    }

    public NewToolsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewToolsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Passing this as the root with attach set to true adds the inflated children directly to
        // this layout, so the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.new_tools_item,this,true);
        titleTv = (TextView) findViewById(R.id.title_tv);
        priceTv = (TextView)findViewById(R.id.price_tv);
        copyPriceTv = (TextView)findViewById(R.id.copy_price_tv);
        provinceTv = (TextView)findViewById(R.id.province_tv);
        lookCountTv = (TextView)findViewById(R.id.look_count_tv);
        toolIv = (ImageView)findViewById(R.id.tool_iv);
        extensionIv = (ImageView)findViewById(R.id.extension_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        NewToolsItem newToolsItem = (NewToolsItem)item;
        CatchesEntity catche = newToolsItem.getCatchesEntity();
        String title = catche.getTitle();
        List<CatchesPageEntity> page = catche.getPage();
        String cityArea = catche.getCity_area();
        int displayCount = catche.getDisplayCount();
        String price = catche.getPrice();
        String adIcon = catche.getAdIcon();
        // An empty or null title clears the text instead of leaving the previous item's title in
        // place.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title+"");
        }else{
            titleTv.setText("");
        }

        // All four price and place views start hidden on each call, so only the branch taken below
        // can make one of them visible.
        copyPriceTv.setVisibility(GONE);
        priceTv.setVisibility(GONE);
        provinceTv.setVisibility(GONE);
        extensionIv.setVisibility(GONE);
        // The ad icon takes precedence over the city area, and either of them puts the price in
        // priceTv; copyPriceTv is used only when both are empty. For example, no icon, city area
        // "A" and price "12" show "A" in provinceTv and "￥12" in priceTv.
        if(!TextUtils.isEmpty(adIcon)){
            extensionIv.setVisibility(VISIBLE);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,adIcon,extensionIv);
            if(!TextUtils.isEmpty(price)){
                priceTv.setVisibility(VISIBLE);
                priceTv.setText("￥"+price);
            }
        }else if(!TextUtils.isEmpty(cityArea)){
            provinceTv.setVisibility(VISIBLE);
            provinceTv.setText(cityArea+"");
            if(!TextUtils.isEmpty(price)){
                priceTv.setVisibility(VISIBLE);
                priceTv.setText("￥"+price);
            }
        }else if(!TextUtils.isEmpty(price)){
            copyPriceTv.setVisibility(VISIBLE);
            copyPriceTv.setText("￥"+price);
        }

        toolIv.setVisibility(GONE);
        // Only the first page entry's image is shown; a null or empty page list, or an empty URL,
        // leaves the image hidden.
        if(page != null && page.size() > 0){
            CatchesPageEntity entity = page.get(0);
            String imageUrl = entity.getImageUrl();
            if(!TextUtils.isEmpty(imageUrl)){
                toolIv.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(ZYApplication.getAppContext(),imageUrl,toolIv);
            }
        }
        lookCountTv.setVisibility(GONE);
        // A count of zero or less keeps the count label hidden.
        if(displayCount > 0){
            lookCountTv.setVisibility(VISIBLE);
            lookCountTv.setText("查看"+displayCount+"次");
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
