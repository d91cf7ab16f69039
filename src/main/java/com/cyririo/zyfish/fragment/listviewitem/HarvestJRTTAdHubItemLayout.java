/*
 * Draws one native feed ad row in the catches list from a HarvestJRTTAdHubItem. init inflates the
 * row layout and finds its child views. Each bind through shouldUpdateViewWithItem first hides the
 * ad section, then calls adhubLoadUI when the item holds a TTFeedAd. adhubLoadUI wires the dislike
 * button and click and impression tracking, then chooses video, three pictures or one picture from
 * the ad's image mode, and fills the title and description. The section is shown again only when
 * the ad is bound.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HarvestJRTTAdHubItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {
    private View view_id;
    private ConstraintLayout angling_site_layout;
    /**
     * The item from the last bind; adhubLoadUI reads its response and dislike callback.
     */
    private HarvestJRTTAdHubItem equitmentAdHubItem;
    private RelativeLayout jrtt_iv_rl;
    private ImageView jrtt_iv,jrtt_dislike_iv,iv_listitem_icon,jrtt_iv1,jrtt_iv2,jrtt_iv3,jrtt_iv_logo,jrtt_iv_logo2;
    private TextView jrtt_title_tv, jrtt_content_tv;
    private LinearLayout jrtt_iv_ll;
    private FrameLayout iv_listitem_video;
    /**
     * Copied from the item in adhubLoadUI just before bindDislikeAction reads it, so the two steps
     * must stay in that order.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public HarvestJRTTAdHubItemLayout(Context context) {
        super(context);
    }

    public HarvestJRTTAdHubItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestJRTTAdHubItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Attaching to this (true) makes the inflated children searchable by the findViewById
        // calls that follow.
        LayoutInflater.from(mContext).inflate(R.layout.angling_harvest_jrtt_item_layout, this, true);
        angling_site_layout = (ConstraintLayout) findViewById(R.id.angling_site_layout);
        jrtt_iv = (ImageView) findViewById(R.id.jrtt_imageview);
        jrtt_iv_rl = (RelativeLayout) findViewById(R.id.jrtt_iv_rl);
        jrtt_title_tv = (TextView)findViewById(R.id.jrtt_title_tv);
        jrtt_content_tv = (TextView)findViewById(R.id.jrtt_content_tv);
        view_id =findViewById(R.id.view_id);
        iv_listitem_video = (FrameLayout) findViewById(R.id.iv_listitem_video);
        iv_listitem_icon = (ImageView) findViewById(R.id.iv_listitem_icon);
        jrtt_iv1 = (ImageView) findViewById(R.id.jrtt_iv1);
        jrtt_iv2 = (ImageView) findViewById(R.id.jrtt_iv2);
        jrtt_iv3 = (ImageView) findViewById(R.id.jrtt_iv3);
        jrtt_iv_ll = (LinearLayout) findViewById(R.id.jrtt_iv_ll);
        jrtt_dislike_iv = (ImageView) findViewById(R.id.jrtt_dislike_iv);
        jrtt_iv_logo = (ImageView) findViewById(R.id.jrtt_iv_logo);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        equitmentAdHubItem  = (HarvestJRTTAdHubItem) item;
        AdHubViewModel.NBNativeAdResponse response = equitmentAdHubItem.getNativeAdResponse();
        // Hiding first means a recycled row with no ad shows nothing from the ad it drew before.
        angling_site_layout.setVisibility(GONE);
        if (null != response && equitmentAdHubItem.getNativeAdResponse().getmTTFeedAd() != null ) {
            adhubLoadUI();
        }
        return super.shouldUpdateViewWithItem(item);
    }

    public void adhubLoadUI(){
        TTFeedAd ttFeedAd = equitmentAdHubItem.getNativeAdResponse().getmTTFeedAd();
        // Must run before bindDislikeAction, which reads the field rather than taking the callback
        // as an argument.
        dislikeCallback = equitmentAdHubItem.getCallback();
        if (ttFeedAd != null) {
            view_id.setVisibility(View.VISIBLE);
            angling_site_layout.setVisibility(VISIBLE);
            bindDislikeAction(ttFeedAd, jrtt_dislike_iv);
            // The whole row goes into both lists, so a tap anywhere counts as both a click and a
            // creative click.
            List<View> mTitle = new ArrayList<>();
            mTitle.add(this);
            List<View> creative = new ArrayList<>();
            creative.add(this);

            //可以被点击的view, 也可以把convertView放进来意味item可被点击
            ttFeedAd.registerViewForInteraction(this, mTitle, creative, new TTNativeAd.AdInteractionListener() {
                // The plain click and the creative click log the same event label, so analytics
                // cannot tell them apart.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        MobclickAgent.onEvent(mContext, "new_jrtt_ad","渔获广告点击");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        MobclickAgent.onEvent(mContext, "new_jrtt_ad","渔获广告点击");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        MobclickAgent.onEvent(mContext, "new_jrtt_ad","渔获广告展示");
                    }
                }
            });
            // Mode 5 puts the ad's video view in the video frame and hides the pictures; modes 2,
            // 3 and 4 fall through to case 6, which is empty; any other value leaves the video
            // frame and logo unchanged.
            switch (ttFeedAd.getImageMode()) {
                // A View can have only one parent, and addView on a view that already has one
                // throws. So the ad view is added only when it is unattached, after clearing any
                // earlier video from the frame.
                case 5:
                    if (iv_listitem_video != null) {
                        View video = ttFeedAd.getAdView();
                        if (video != null && video.getParent() == null) {
                            iv_listitem_video.removeAllViews();
                            iv_listitem_video.addView(video);
                        }
                        iv_listitem_video.setVisibility(VISIBLE);
                    }
                    jrtt_iv.setVisibility(GONE);
                    jrtt_iv_ll.setVisibility(GONE);
                    break;
                case 2:
                case 3:
                case 4:
                    if (iv_listitem_video != null) {
                        iv_listitem_video.setVisibility(GONE);
                    }
                    // Only modes 2, 3 and 4 set the logo, so other modes keep whatever logo the
                    // view held before.
                    jrtt_iv_logo.setImageBitmap(ttFeedAd.getAdLogo());
                case 6:
            }
            // Mode 5 was handled entirely by the switch, so this branch does nothing for it. The
            // remaining modes choose which picture views to fill.
            if (ttFeedAd.getImageMode() == 5) {
            } else {
                if (ttFeedAd.getImageMode() == 2 || ttFeedAd.getImageMode() == 3 || ttFeedAd.getImageMode() == 4) {
                    // 小图、大图、组图广告显示
                    if (ttFeedAd.getImageMode() == 4) {
                        // Mode 4 shows the three-picture strip. It needs at least three images
                        // (size > 2). With two, for example, nothing loads and the three views
                        // keep their earlier pictures.
                        jrtt_iv_ll.setVisibility(VISIBLE);
                        jrtt_iv.setVisibility(GONE);
                        //取TTImage中的图片地址。
                        if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty() && ttFeedAd.getImageList().size() > 2) {
                            // Images 0, 1 and 2 go to jrtt_iv1, jrtt_iv2 and jrtt_iv3 in that
                            // order. Each is loaded only when it is non-null and reports isValid.
                            TTImage image = ttFeedAd.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), image.getImageUrl(), jrtt_iv1);
                            }
                            TTImage image1 = ttFeedAd.getImageList().get(1);
                            if (image1 != null && image1.isValid()) {
                                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), image1.getImageUrl(), jrtt_iv2);
                            }
                            TTImage image2 = ttFeedAd.getImageList().get(2);
                            if (image2 != null && image2.isValid()) {
                                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), image2.getImageUrl(), jrtt_iv3);
                            }
                        }
                    } else {
                        // Modes 2 and 3 use the single large picture and load only the first image
                        // in the list.
                        jrtt_iv.setVisibility(VISIBLE);
                        jrtt_iv_ll.setVisibility(GONE);
                        if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                            //取TTImage中的图片地址。
                            TTImage image = ttFeedAd.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), image.getImageUrl(), jrtt_iv);
                            }
                        }
                    }
                } else {
                    // 不可识别的素材，不予展示。
                    angling_site_layout.setVisibility(GONE);
                }
            }
            TTImage icon = ttFeedAd.getIcon();
            if (icon != null && icon.isValid()) {
            }
            // Title and description are set in every mode, including one whose section has just
            // been hidden.
            jrtt_title_tv.setText(ttFeedAd.getTitle());
            jrtt_content_tv.setText(ttFeedAd.getDescription());
        }


    }

    /**
     * mContext is cast to Activity, so the layout must be created with an Activity context or the
     * cast throws ClassCastException. The dialog is built once per bind. The item's callback is
     * attached only when one was set.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislike) {
        final TTAdDislike ttAdDislike = ad.getDislikeDialog((Activity) mContext);
        if (ttAdDislike != null) {
            if (dislikeCallback != null) {
                ttAdDislike.setDislikeInteractionCallback(dislikeCallback);
            }
        }
        // The listener replaces the one from the previous bind, so the button always opens the
        // dialog for the current ad. If the SDK returned no dialog, the tap does nothing.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * 下载监听器
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        // Every callback in this listener has an empty body, so download state changes reported to
        // it leave the row untouched.
        @Override
        public void onIdle() {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        }

        @Override
        public void onInstalled(String fileName, String appName) {

        }
    };

    /**
     * Has an empty body, so HarvestJRTTAdHubItem.setAdExposured has no visible effect even when it
     * forwards here.
     */
    public void adExposured(AdHubViewModel.NBNativeAdResponse adResponse) {}

    /**
     * Has an empty body, so any click routed to this listener is ignored.
     */
    @Override
    public void onClick(View v) {

    }
}
