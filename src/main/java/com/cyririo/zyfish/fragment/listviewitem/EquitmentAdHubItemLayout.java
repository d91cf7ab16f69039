/*
 * Draws an ad row in the equipment list using a shared site-row layout. shouldUpdateViewWithItem
 * hides every optional part, registers this row with its EquitmentAdHubItem, clears old text and
 * image, and then fills the row from the item's native ad if one has loaded. adhubLoadUI does the
 * filling, and adExposured reports an impression once more than a third of the row is visible. If
 * the ad arrives later, the item calls shouldUpdateViewWithItem again, so the same path redraws
 * the row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.HoLinearLayoutView;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 器材广告item
 */

public class EquitmentAdHubItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    /**
     * Item of the latest binding; adhubLoadUI reads the ad from it.
     */
    private EquitmentAdHubItem equitmentAdHubItem;

    private LinearLayout anglingTelRenzhengLayout;//手机认证图标
    private TextView anglingNickTv;//标题
    private TextView anglingAddressTv;//钓点地址
    private HoLinearLayoutView hoLinearLayout;
    private TextView anglingLookTv;
    private TextView anglingAdHubTv;//广告文字
    private ImageView anglingAdHubLogoIv;//广告logo
    private TextView angling_adhub_logo_tv;//广告logo
    private ImageView anglingIv;//广告图片
    private ConstraintLayout constraintLayout;//钓点布局

    public EquitmentAdHubItemLayout(Context context) {
        super(context);
    }
    public EquitmentAdHubItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EquitmentAdHubItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_site_item_layout, this, true);
        anglingIv = (ImageView) findViewById(R.id.angling_iv);
        anglingNickTv = (TextView) findViewById(R.id.angling_nick_tv);
        anglingTelRenzhengLayout = (LinearLayout) findViewById(R.id.tel_renzheng_layout);
        anglingAddressTv = (TextView) findViewById(R.id.angling_address_tv);
        hoLinearLayout = (HoLinearLayoutView) findViewById(R.id.ho_linear_layout);
        anglingLookTv = (TextView) findViewById(R.id.angling_look_tv);
        anglingAdHubTv = (TextView) findViewById(R.id.angling_adhub_tv);
        angling_adhub_logo_tv = (TextView) findViewById(R.id.angling_adhub_logo_tv);
        anglingAdHubLogoIv = (ImageView) findViewById(R.id.angling_adhub_logo_iv);
        constraintLayout = (ConstraintLayout) findViewById(R.id.angling_site_layout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        equitmentAdHubItem = (EquitmentAdHubItem)item;
        CatchesEntity catchesEntity = equitmentAdHubItem.getCatchesEntityResponse();
        equitmentAdHubItem.isLoadAdHub();
        AdHubViewModel.NBNativeAdResponse nativeAdResponse = equitmentAdHubItem.getNativeAdResponse();

        // Rows are recycled, so every optional part is hidden first and shown again only by
        // adhubLoadUI when the ad carries the matching data.
        anglingTelRenzhengLayout.setVisibility(GONE);
        anglingLookTv.setVisibility(GONE);
        hoLinearLayout.setVisibility(GONE);
        anglingAddressTv.setVisibility(GONE);
        anglingAdHubTv.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the logo's space in the layout.
        anglingAdHubLogoIv.setVisibility(INVISIBLE);
        constraintLayout.setVisibility(GONE);
        // Registering before filling lets an ad that loads later find this row through the item's
        // map and redraw it.
        equitmentAdHubItem.setLayout(new WeakReference<EquitmentAdHubItemLayout>(this));
        if(catchesEntity!=null){
            String anAdId = catchesEntity.getAnAdId();//adHub
            equitmentAdHubItem.setAdId(anAdId);
            // Clears what a previous item left; with no loaded ad the row stays empty with its
            // site block hidden.
            anglingNickTv.setText("");
            anglingAdHubTv.setText("");
            anglingIv.setImageResource(0);
            adhubLoadUI(nativeAdResponse);
            // Called on every binding; while the ad is null the delayed check reports nothing.
            adExposured(nativeAdResponse);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }



    /**
     * 广告曝光
     */
    public void adExposured(final AdHubViewModel.NBNativeAdResponse adhubResponse){
        //曝光广告
        Handler handler = new Handler();
        // Runs the check 100 ms later on the looper of the calling thread, using the row's size
        // and position at that time.
        handler.postDelayed(new Runnable() {
            public void run() {
                View view = EquitmentAdHubItemLayout.this;
                if(view==null){
                    return;
                }
                //曝光
                int minVisibleHeight = view.getMeasuredHeight()/3;//表示item可见高度至少为item高度的3分之一
                Rect r = new Rect();
                if (view.getLocalVisibleRect(r)) {
                    if (r.height() > minVisibleHeight) {
                        // The response's onExposured decides whether the impression counts; the
                        // log records only a true result.
                        if( adhubResponse!=null && adhubResponse.onExposured(view) ){
                            Log.d("adhub_click","曝光成功");
                        }
                    }
                }
            }
        }, 100);

    }

    /**
     * Uses the ad stored on the bound item rather than the resp argument; with no ad it changes
     * nothing, leaving the row as shouldUpdateViewWithItem hid it.
     */
    public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse resp){
        EquitmentAdHubItem item = equitmentAdHubItem;
        AdHubViewModel.NBNativeAdResponse adhubQuanziInfo = item.getNativeAdResponse();
        if(adhubQuanziInfo!=null){

            constraintLayout.setVisibility(VISIBLE);
            ArrayList<String> picList = adhubQuanziInfo.imageUrls;
            String name = adhubQuanziInfo.getHeadline();
            String content = adhubQuanziInfo.getTexts();

            angling_adhub_logo_tv.setVisibility(VISIBLE);
            // A blank headline leaves the title empty, as cleared during binding.
            if(!TextUtils.isEmpty(name)){
                anglingNickTv.setText(""+name);
                anglingNickTv.setVisibility(VISIBLE);
            }

            if(content!=null){
                anglingAdHubTv.setText(""+content);
                anglingAdHubTv.setVisibility(VISIBLE);
            }

            // With images, the first one is shown as the main picture; without them, the AdURL
            // field is loaded into the same image view. Both paths show the logo when logoURL is
            // non-empty and mark the item as loaded.
            if(picList!=null&&picList.size()>0){
                if( adhubQuanziInfo.logoURL!=null&&!TextUtils.isEmpty(adhubQuanziInfo.logoURL)){
                    String logoUrl = adhubQuanziInfo.logoURL;
                    anglingAdHubLogoIv.setVisibility(VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),
                            logoUrl, anglingAdHubLogoIv);
                }

                String picUrl = picList.get(0);
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),
                        picUrl, anglingIv);
                item.setLoadAdHub(true);
            }else{
                if( adhubQuanziInfo.logoURL!=null&&!TextUtils.isEmpty(adhubQuanziInfo.logoURL)){
                    String logoUrl = adhubQuanziInfo.logoURL;
                    anglingAdHubLogoIv.setVisibility(VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),
                            logoUrl, anglingAdHubLogoIv);
                }

                String picUrl = adhubQuanziInfo.AdURL;
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),
                        picUrl, anglingIv);
                item.setLoadAdHub(true);
            }

        }
    }

}
