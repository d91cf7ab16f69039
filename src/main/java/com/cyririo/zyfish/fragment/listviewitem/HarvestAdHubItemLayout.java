/*
 * Row view that draws a native ad inside the harvest list. Binding first hides the non-ad widgets
 * and registers this row with its HarvestAdHubItem. When the item carries a catches entity,
 * binding also clears the old text and image, draws any ad already loaded through adhubLoadUI, and
 * schedules an exposure check through adExposured. When the ad arrives later, the item calls
 * shouldUpdateViewWithItem again. The same path therefore shows both the empty row and the filled
 * ad. Images load through SingleObject's Glide helpers, using the application context.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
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

public class HarvestAdHubItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {
    private ImageView anglingIv;//广告图片
    private TextView anglingtitle;//广告标题
    private TextView anglingtextview;
    private TextView anglingLookTv;
    private TextView anglingNickTv;
    private LinearLayout anglingTelRenzhengLayout;
    private TextView anglingAddressTv;//地址
    private HoLinearLayoutView hoLinearLayout;
    private ConstraintLayout constraintLayout;
    private TextView anglingAdHubTv;//广告
    private ImageView anglingAdHubLogoIv;//广告的logo
    /**
     * The item bound most recently; adhubLoadUI reads the ad response from it.
     */
    private HarvestAdHubItem equitmentAdHubItem;
    private View view_id;


    public HarvestAdHubItemLayout(Context context) {
        super(context);
    }

    public HarvestAdHubItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestAdHubItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_harvest_item_layout, this, true);
        anglingIv = (ImageView) findViewById(R.id.angling_iv);
        anglingtitle = (TextView) findViewById(R.id.angling_harvest_aditem_title);
        anglingtextview = (TextView) findViewById(R.id.angling_harvest_aditem_tv);
        anglingNickTv = (TextView) findViewById(R.id.angling_nick_tv);
        anglingTelRenzhengLayout = (LinearLayout) findViewById(R.id.tel_renzheng_layout);
        anglingAddressTv = (TextView) findViewById(R.id.angling_address_tv);
        hoLinearLayout = (HoLinearLayoutView) findViewById(R.id.ho_linear_layout);
        anglingLookTv = (TextView) findViewById(R.id.angling_look_tv);
        anglingAdHubTv = (TextView) findViewById(R.id.angling_adhub_tv);
        anglingAdHubLogoIv = (ImageView) findViewById(R.id.angling_adhub_logo_iv);
        constraintLayout = (ConstraintLayout) findViewById(R.id.angling_site_layout);
        view_id = findViewById(R.id.view_id);

        anglingtextview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        equitmentAdHubItem = (HarvestAdHubItem) item;
        CatchesEntity catchesEntity = equitmentAdHubItem.getCatchesEntityResponse();
        boolean isLoadAdHub = equitmentAdHubItem.isLoadAdHub();
        AdHubViewModel.NBNativeAdResponse adResponse = equitmentAdHubItem.getNativeAdResponse();
        // Each bind starts from a hidden state, because a reused row may still show widgets that a
        // previous entry turned on.
        anglingTelRenzhengLayout.setVisibility(View.GONE);
        anglingLookTv.setVisibility(View.GONE);
        hoLinearLayout.setVisibility(View.GONE);
        anglingAddressTv.setVisibility(View.GONE);
        //广告的控件
        anglingAdHubTv.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the logo's space in the layout while no logo is drawn.
        anglingAdHubLogoIv.setVisibility(View.INVISIBLE);
        constraintLayout.setVisibility(View.GONE);
        // Registering the row here lets a later ad response find and redraw it through the item.
        equitmentAdHubItem.setLayout(new WeakReference<HarvestAdHubItemLayout>(this));
        if (catchesEntity != null) {
            String anAdId = catchesEntity.getAnAdId();
            equitmentAdHubItem.setAdId(anAdId);
            // Text and image are cleared before drawing, so a reused row does not keep showing the
            // previous entry's ad; setImageResource(0) removes the image.
            anglingNickTv.setText("");
            anglingAdHubTv.setText("");
            anglingIv.setImageResource(0);
            // Draws only if the item already holds a response; otherwise the ad area stays hidden
            // until setNativeAdResponse rebinds the row.
            adhubLoadUI(adResponse);
            // A null response is allowed here; the delayed check then reports nothing.
            adExposured(adResponse);
        }
        return super.shouldUpdateViewWithItem(item);
    }


    public void adExposured(final AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        // The check is posted 100 ms later to the calling thread's Looper, so it reads the row's
        // size and position after this bind has returned. new Handler() requires that thread to
        // have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HarvestAdHubItemLayout.this != null) {
                    final View adItem = HarvestAdHubItemLayout.this;
                    // For a 300 px row the threshold is 100, so exposure is reported only when the
                    // visible rectangle's bottom edge, in the row's own coordinates, lies below
                    // 100.
                    int height = adItem.getMeasuredHeight() / 3;
                    Rect visiableRect = new Rect();
                    // getLocalVisibleRect returns false when no part of the row is on screen, and
                    // then nothing is reported.
                    boolean fullVisibility = adItem.getLocalVisibleRect(visiableRect);
                    if (fullVisibility && visiableRect.bottom > height) {//广告的View可见部分超过1/3时上报曝光
                        // onExposured receives the row view itself; its boolean result only
                        // decides whether the debug line is logged.
                        if (nativeAdResponse != null && nativeAdResponse.onExposured(adItem)) {
                            Log.d("adhub_click", "曝光成功");
                        }
                    }
                }
            }
        }, 100);
    }

    public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse adResponse) {
        // Takes the response from the bound item, so shouldUpdateViewWithItem must have set
        // equitmentAdHubItem first. A null response leaves the ad area hidden.
        AdHubViewModel.NBNativeAdResponse nativeAdResponse = equitmentAdHubItem.getNativeAdResponse();
        if (nativeAdResponse != null) {
            constraintLayout.setVisibility(View.VISIBLE);
            view_id.setVisibility(View.VISIBLE);
            ArrayList<String> imageUrls = nativeAdResponse.imageUrls;
            String headline = nativeAdResponse.getHeadline();
            nativeAdResponse.getTexts();
            // An empty headline leaves the title view as it is.
            if (!TextUtils.isEmpty(headline)) {
                anglingtitle.setText("" + headline);
                anglingtitle.setVisibility(View.VISIBLE);
                anglingtitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (imageUrls != null && imageUrls.size() > 0) {//有图片时显示第一张广告图片，否则显示AdURL
                // Both branches draw the logo in the same way when logoURL is non-empty; only the
                // source of the main image differs.
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoURL = nativeAdResponse.logoURL;
                    anglingAdHubLogoIv.setVisibility(View.VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, anglingAdHubLogoIv);
                }
                // Only the first URL in the list is shown, even when there are several.
                String s = imageUrls.get(0);
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), s, anglingIv);
                equitmentAdHubItem.setLoadAdHub(true);
            } else {
                if (nativeAdResponse.logoURL !=null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoURL = nativeAdResponse.logoURL;
                    anglingAdHubLogoIv.setVisibility(View.VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, anglingAdHubLogoIv);
                }
                String adUrl = nativeAdResponse.AdURL;
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adUrl, anglingIv);
                // The flag is set right after the image call in either branch.
                equitmentAdHubItem.setLoadAdHub(true);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
