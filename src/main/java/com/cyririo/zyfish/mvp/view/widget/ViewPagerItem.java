/*
 * Renders one page of up to six campaign thumbnails in a fixed grid of image views and opens a
 * campaign's redirect URL when its thumbnail is tapped. The campaign list is supplied only by the
 * two-argument constructor, which stores it before initUI runs so the thumbnails can be loaded
 * during construction; the other constructors leave it null. Position i in the list is tied to the
 * i-th image view both when loading and when resolving a click, so the two switches must stay in
 * step.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ViewPagerItem extends LinearLayout implements View.OnClickListener{

    /**
     * Slot views for list positions 0 to 5; list entries past index 5 are never shown or
     * clickable.
     */
    private ImageView gride_view_item_iv1;
    private ImageView gride_view_item_iv2;
    private ImageView gride_view_item_iv3;
    private ImageView gride_view_item_iv4;
    private ImageView gride_view_item_iv5;
    private ImageView gride_view_item_iv6;
    private Context mContext;
    /**
     * Campaigns for this page, read again on every click, so it must keep the order used when the
     * thumbnails were loaded.
     */
    private List<CampaignWeatherEntity> list;

    private ViewPager huodong_vp;

    public ViewPagerItem(Context context) {
        super(context);
        initUI(context);
    }

    public ViewPagerItem(Context context, List<CampaignWeatherEntity> list) {
        super(context);
        // Assigned before initUI because initUI reads it to fill the slots; with the lines swapped
        // every slot would stay unfilled.
        this.list = list;
        initUI(context);
    }

    public ViewPagerItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public ViewPagerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context){

        this.mContext = context;

        // Inflates with attachToRoot true, so the grid's views become children of this layout and
        // the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_gride_view_item,this,true);

        gride_view_item_iv1 = (ImageView) view.findViewById(R.id.gride_view_item_iv1);
        gride_view_item_iv2 = (ImageView) view.findViewById(R.id.gride_view_item_iv2);
        gride_view_item_iv3 = (ImageView) view.findViewById(R.id.gride_view_item_iv3);
        gride_view_item_iv4 = (ImageView) view.findViewById(R.id.gride_view_item_iv4);
        gride_view_item_iv5 = (ImageView) view.findViewById(R.id.gride_view_item_iv5);
        gride_view_item_iv6 = (ImageView) view.findViewById(R.id.gride_view_item_iv6);

        //初始化数据
        if (null != list && list.size() > 0){
            // Only slots with a matching campaign are made visible and given an image; with a list
            // of two, slots 3 to 6 keep whatever visibility the layout gives them.
            for (int i = 0;i<list.size();i++){
                    switch (i) {
                    case 0:
                        gride_view_item_iv1.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv1);
                        break;
                    case 1:
                        gride_view_item_iv2.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv2);
                        break;
                    case 2:
                        gride_view_item_iv3.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv3);
                        break;
                    case 3:
                        gride_view_item_iv4.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv4);
                        break;
                    case 4:
                        gride_view_item_iv5.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv5);
                        break;
                    case 5:
                        gride_view_item_iv6.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, list.get(i).getthumbnail_image_url(), gride_view_item_iv6);
                        break;
                }
            }
        }


        // Every slot gets the listener, including empty ones; onClick finds no campaign for those
        // and does nothing beyond the analytics event.
        gride_view_item_iv1.setOnClickListener(this);
        gride_view_item_iv2.setOnClickListener(this);
        gride_view_item_iv3.setOnClickListener(this);
        gride_view_item_iv4.setOnClickListener(this);
        gride_view_item_iv5.setOnClickListener(this);
        gride_view_item_iv6.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Logs the click to analytics before the URL is resolved, so taps on empty slots are
        // counted too.
        MobclickAgent.onEvent(mContext, "new_weather_h", "单个活动点击");
        String redictUrl = null;

        try {
            // With a null list, as from every constructor but the two-argument one, this throws,
            // and the catch below turns that into no navigation.
            int size = list.size();

            switch (v.getId()) {
            case R.id.gride_view_item_iv1:
                // The size check keeps a tap on an empty slot from reading past the list; for a
                // list of three, iv4 to iv6 leave redictUrl null.
                if (size > 0) {
                    redictUrl = list.get(0).getRedirectUrl();
                }
                break;
            case R.id.gride_view_item_iv2:
                if (size > 1) {
                    redictUrl = list.get(1).getRedirectUrl();
                }
                break;
            case R.id.gride_view_item_iv3:
                if (size > 2) {
                    redictUrl = list.get(2).getRedirectUrl();
                }
                break;
            case R.id.gride_view_item_iv4:
                if (size > 3) {
                    redictUrl = list.get(3).getRedirectUrl();
                }
                break;
            case R.id.gride_view_item_iv5:
                if (size > 4) {
                    redictUrl = list.get(4).getRedirectUrl();
                }
                break;
            case R.id.gride_view_item_iv6:
                if (size > 5) {
                    redictUrl = list.get(5).getRedirectUrl();
                }
                break;
            }
        } catch (Exception ex) {
            // Any failure while reading the list or a campaign means the tap opens nothing.
            redictUrl = null;
        }



        // A null URL, whether from an empty slot, a failed read or a campaign without one, ends
        // the click here.
        if (redictUrl != null){
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            // When the handler accepts the URL under the prefix set above, HandleOpenUrlUtils acts
            // on it; otherwise the promotion web view opens the URL appended to
            // Consts.SERVER_URL_S.
            if (promotionURLHandler.shouldOverrideUrlLoading(redictUrl)){
                HandleOpenUrlUtils.handleOpenUrl(mContext, promotionURLHandler);
            }else {
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_URL_S + redictUrl);
            }
        }
    }
}
