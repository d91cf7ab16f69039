/*
 * Row view for a native ad. shouldUpdateViewWithItem hides every optional part, registers this row
 * with its SkillAdHubItem and clears the old text and image. It then fills the headline, text,
 * picture and logo from the item's response through adhubLoadUI and schedules an exposure check.
 * When the ad response arrives later, the item calls back into shouldUpdateViewWithItem, so a row
 * can be bound twice: first empty, then with the ad.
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
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.HoLinearLayoutView;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SkillAdHubItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener  {

    public SkillAdHubItemLayout(Context context) {
        super(context);
    }

    public SkillAdHubItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkillAdHubItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //布局对应id
    private ImageView anglingIv;
    private TextView anglingNickTv;
    private LinearLayout anglingTelRenzhengLayout;
    private TextView anglingAddressTv;
    private HoLinearLayoutView hoLinearLayout;
    private TextView anglingLookTv;
    private TextView anglingAdHubTv;
    private TextView angling_adhub_logo_tv;
    private ImageView anglingAdHubLogoIv;
    private ConstraintLayout constraintLayout;
    /**
     * Set on each bind. adhubLoadUI reads the response from this field, so binding must come
     * first.
     */
    private SkillAdHubItem skillAdHubItem;


    @Override
    public void init() {
        super.init();
        // Attaching to this row lets the findViewById calls below find the inflated children.
        LayoutInflater.from(this.mContext).inflate(R.layout.skill_ad_hub_item_layout, this, true);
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
    public void onClick(View v){
    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        skillAdHubItem = (SkillAdHubItem) item;
        NewsJSONModel newsJSONModel = skillAdHubItem.getNewsJSONModel();
        boolean isLoadAdHub = skillAdHubItem.isLoadAdHub();
        AdHubViewModel.NBNativeAdResponse nativeAdResponse = skillAdHubItem.getNativeAdResponse();

        // Every optional part is hidden first so a reused row shows nothing of its previous ad;
        // adhubLoadUI turns on only the parts the current response fills. The logo image uses
        // INVISIBLE, so its space is kept.
        anglingTelRenzhengLayout.setVisibility(View.GONE);
        anglingLookTv.setVisibility(View.GONE);
        hoLinearLayout.setVisibility(View.GONE);
        anglingAddressTv.setVisibility(View.GONE);
        anglingAdHubTv.setVisibility(View.GONE);
        anglingAdHubLogoIv.setVisibility(View.INVISIBLE);
        constraintLayout.setVisibility(View.GONE);
        // Registers this row as the one showing the item, so a response that arrives later
        // refreshes it. A response for an item this row no longer shows is ignored.
        skillAdHubItem.setLayout(new WeakReference<SkillAdHubItemLayout>(this));

        // Without a news model nothing is cleared or loaded, so the nick, text and picture keep
        // their previous contents.
        if(newsJSONModel!=null){
            String adId = newsJSONModel.getAdAndId();
            skillAdHubItem.setAdId(adId);
            anglingNickTv.setText("");
            anglingAdHubTv.setText("");
            // Resource 0 removes the current picture before the new one loads.
            anglingIv.setImageResource(0);
            adhubLoadUI(nativeAdResponse);
            // The exposure check is scheduled on every bind; with a null response it ends without
            // reporting.
            adExposured(nativeAdResponse);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * The check runs 100 ms later so that layout has finished. It counts as an exposure only when
     * the visible part is taller than one third of the measured height; for a row 300 px tall,
     * the visible height must be greater than 100.
     */
    public void adExposured(AdHubViewModel.NBNativeAdResponse nativeAdResponse){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View currentView=SkillAdHubItemLayout.this;
                if(currentView!=null) {
                    int minVisibleHeight = currentView.getMeasuredHeight() / 3;
                    Rect rect = new Rect();
                    // getLocalVisibleRect returns false when no part of the row is on screen, so
                    // an off-screen row is never counted.
                    if (currentView.getLocalVisibleRect(rect)) {
                        if (rect.height() > minVisibleHeight) {
                            if (nativeAdResponse != null) {
                                // onExposured reports whether the exposure was recorded; a true
                                // result is only logged.
                                Boolean exposured = nativeAdResponse.onExposured(currentView);
                                if (exposured) {
                                    Log.d("adhub_click", "曝光成功");
                                }

                            }

                        }
                    }
                }

            }
        } , 100);

    }
    /**
     * Fills the row from the bound item's response. With no response, nothing changes beyond what
     * shouldUpdateViewWithItem already reset.
     */
    public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse response){
        AdHubViewModel.NBNativeAdResponse nativeAdResponse = skillAdHubItem.getNativeAdResponse();
        if(nativeAdResponse==null){
        }else {
            constraintLayout.setVisibility(View.VISIBLE);
            angling_adhub_logo_tv.setVisibility(View.VISIBLE);
            ArrayList<String> adHubImageUrls = nativeAdResponse.imageUrls;
            String headline=nativeAdResponse.getHeadline();
            String texts=nativeAdResponse.getTexts();
            // The headline must be non-empty to show, while the text only needs to be non-null.
            if(!TextUtils.isEmpty(headline)) {
                anglingNickTv.setText(""+headline);
                anglingNickTv.setVisibility(View.VISIBLE);
            }
            if(texts!=null) {
                anglingAdHubTv.setText(""+texts);
                anglingAdHubTv.setVisibility(View.VISIBLE);
            }

            // With at least one image URL, the first one is the main picture; otherwise AdURL is
            // loaded as the picture. Example: a list of three URLs shows imageUrls.get(0), while a
            // null or empty list goes to the else branch.
            if(adHubImageUrls!=null&&adHubImageUrls.size()>0){
                // Both branches show the logo only for a non-empty logoURL; otherwise it stays
                // INVISIBLE from the reset.
                if(nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)){
                    String adHubLogoImageUrl=nativeAdResponse.logoURL;
                    anglingAdHubLogoIv.setVisibility(View.VISIBLE);
                    SingleObject.getInstance()
                            .getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adHubLogoImageUrl, anglingAdHubLogoIv);

                }
                String adHubImageUrl = adHubImageUrls.get(0);
                SingleObject.getInstance()
                        .getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adHubImageUrl, anglingIv);
                // Both branches mark the item as having its ad displayed.
                skillAdHubItem.setLoadAdHub(true);
            }else {
                if(nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)){
                    String adHubLogoImageUrl=nativeAdResponse.logoURL;
                    anglingAdHubLogoIv.setVisibility(View.VISIBLE);
                    SingleObject.getInstance()
                            .getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adHubLogoImageUrl, anglingAdHubLogoIv);

                }
                String adHubImageUrl = nativeAdResponse.AdURL;
                SingleObject.getInstance()
                        .getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adHubImageUrl, anglingIv);
                skillAdHubItem.setLoadAdHub(true);
            }


        }

    }



}
