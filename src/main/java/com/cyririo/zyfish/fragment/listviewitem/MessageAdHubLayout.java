/*
 * Draws a native-ad list row and reports an exposure when enough of it is on screen. Each
 * shouldUpdateViewWithItem stores the MessageAdHubItem, registers this layout with it through a
 * weak reference, fills the title, subtitle, label and image from the item's response, then
 * schedules the exposure check. The item can call back into adExposured or rebind through that
 * registration when its response arrives after the row is drawn.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MessageAdHubLayout extends ZYListViewItemLinearLayout {

    TextView titleTextView;
    TextView subTitleView;
    TextView dateTextView;
    CircleImageView avatarImageView;
    TextView messageDyCountTv; //未读icon
    private TextView messageAdHubLogoIv;


    public MessageAdHubLayout(Context context) {
        super(context);
    }

    public MessageAdHubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAdHubLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    private int padding;
    /**
     * Set on every bind; adhubLoadUI reads the response from here, so it must not run before the
     * first bind.
     */
    private MessageAdHubItem messageAdHubItem;
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.message_ad_hub_layout, this, true);
        titleTextView = (TextView) findViewById(R.id.message_title_textView);
        subTitleView =(TextView)findViewById(R.id.message_subTitle_textView);
        avatarImageView = (CircleImageView)findViewById(R.id.message_avatar_image);
        dateTextView = (TextView) findViewById(R.id.message_date_textView);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageAdHubLogoIv = (TextView) findViewById(R.id.angling_adhub_logo_iv);
        // Stores 4 dp, converted to pixels for the current screen density by DisplayUtils.dip2px.
        padding = 4;
        padding = DisplayUtils.dip2px(mContext, padding);

    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        messageAdHubItem = (MessageAdHubItem) item;
        AdHubViewModel.NBNativeAdResponse nbNativeAdResponse = messageAdHubItem.getNativeAdResponse();
        // Registration comes before drawing, so a response that arrives later finds this layout
        // still bound to the item and triggers a redraw.
        messageAdHubItem.setLayout(new WeakReference<MessageAdHubLayout>(this));
        adhubLoadUI(nbNativeAdResponse);
        // Called on every bind, even when the response is still null; in that case the delayed
        // check ends without reporting.
        adExposured(nbNativeAdResponse);
        return super.shouldUpdateViewWithItem(item);
    }
    /**
     * Waits 100 ms on a Handler so the view has been measured and laid out. The ad counts as
     * exposed only if getLocalVisibleRect reports a visible part and its bottom edge lies below
     * one third of the measured height. Example: a 300 px row gives a threshold of 100; if only
     * its top 90 px are on screen, rect.bottom is 90 and nothing is reported.
     */
    public void adExposured(final AdHubViewModel.NBNativeAdResponse nbNativeAdResponse){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = MessageAdHubLayout.this;
                if(view!=null) {
                    int minVisibleHeight = view.getMeasuredHeight() / 3;

                    Rect rect = new Rect();
                    boolean isVisble = view.getLocalVisibleRect(rect);
                    if (isVisble) {
                        if (rect.bottom > minVisibleHeight) {
                            if(nbNativeAdResponse!=null){
                                // onExposured receives the view and returns whether it accepted
                                // the exposure; only a true result is logged.
                                if(nbNativeAdResponse.onExposured(view)){
                                    Log.d("adhub_click","曝光成功");
                                }
                            }
                        }
                    }
                }
            }
        }, 100);
    }

    public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse nbNativeAdResponse) {
        // The response comes from the stored item rather than from the argument. A null response
        // leaves every view as it was.
        AdHubViewModel.NBNativeAdResponse resp  = messageAdHubItem.getNativeAdResponse();

        if(resp != null) {
            ArrayList<String> imgurls = resp.imageUrls;
            String headLine = resp.getHeadline();
            String texts = resp.getTexts();
            // The ad label text and its background are set on each bind with a response.
            messageAdHubLogoIv.setText("广告");
            messageAdHubLogoIv.setBackgroundResource(R.drawable.weather_blue_small_shape_bg);


            // The headline is applied only when non-empty. The subtitle only needs a non-null
            // value, so an empty string still makes it visible.
            if(!TextUtils.isEmpty(headLine)) {
                titleTextView.setText("" + headLine);
                titleTextView.setVisibility(View.VISIBLE);
            }
            if(texts!=null) {
                subTitleView.setText("" + texts);
                subTitleView.setVisibility(View.VISIBLE);
            }
            String url="";
            // Uses the first image URL when the list has one, otherwise resp.AdURL; both paths
            // load into the same round avatar view through the application context.
            if(imgurls!=null && imgurls.size()>0){
                url = imgurls.get(0);
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),url,avatarImageView);

            }else {
                url = resp.AdURL;
              SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),url,avatarImageView);
            }
        }
    }
}
