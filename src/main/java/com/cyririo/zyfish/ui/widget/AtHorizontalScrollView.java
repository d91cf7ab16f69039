/*
 * A horizontal strip of round avatar images, each found by a string tag. Construction builds one
 * horizontal LinearLayout as the scroll view's only child. addAvatarView appends a tagged
 * CircleTagImageView and passes the URL to SingleObject's Glide helper. removeAvatarView removes
 * the first child whose tag matches without regard to case. Both schedule a scroll to the right
 * end.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleTagImageView;
import com.cyririo.zyfish.utils.DisplayUtils;

public class AtHorizontalScrollView extends HorizontalScrollView {
    private int cirImageWH;
    private int displayMargin;
    private int displayLeftMargin;
    private LinearLayout horizontalContainer;
    private Context mContext;

    public AtHorizontalScrollView(Context context) {
        super(context);
        initContent(context);
    }

    public AtHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    public AtHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent(context);
    }

    private void initContent(Context context){
        mContext = context;
        // These are a 2dp margin around each avatar, a 5dp left inset for the row, and 35dp square
        // avatars.
        displayMargin = DisplayUtils.dip2px(context,2);
        displayLeftMargin = DisplayUtils.dip2px(context,5);
        cirImageWH = DisplayUtils.dip2px(context,35);

        // Stretches the row to at least the visible width when there are only a few avatars.
        setFillViewport(true);
        setWillNotDraw(false);

        horizontalContainer = new LinearLayout(context);
        horizontalContainer.setGravity(Gravity.CENTER_VERTICAL);
        horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(displayLeftMargin,0,0,0);
        horizontalContainer.setLayoutParams(contentParams);
        // HorizontalScrollView takes one direct child, so every avatar goes into this container.
        addView(horizontalContainer);
    }

    private ImageView createImageView(String customTag){
        CircleTagImageView imageView = new CircleTagImageView(mContext);
        imageView.setCustomTag(customTag);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(cirImageWH,cirImageWH);
        imageParams.setMargins(displayMargin,displayMargin,displayMargin,displayMargin);
        imageView.setLayoutParams(imageParams);
        return imageView;
    }

    public void addAvatarView(String customTag,String avatarUrl){
        ImageView imageView = createImageView(customTag);
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ZYApplication.getAppContext(), avatarUrl, imageView);
        horizontalContainer.addView(imageView);
        autoScrollWithRight();
    }

    private void autoScrollWithRight(){
        // The Handler binds to the calling thread's Looper, so callers need a thread that has one.
        // The 500 ms delay lets the changed row lay out before fullScroll reads the scroll range.
        Handler autoScrollHandler = new Handler();
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        },500);
    }

    /**
     * False before any avatar is added and after the last one is removed.
     */
    public boolean isContainerAvatarChildView() {
        return horizontalContainer != null && horizontalContainer.getChildCount() > 0;
    }

    public void removeAvatarView(String tag){
        int count = horizontalContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = horizontalContainer.getChildAt(i);
            // Every child this class adds is a CircleTagImageView, so the cast holds for them.
            if(childView instanceof CircleImageView){
                CircleTagImageView imageView =  (CircleTagImageView)childView;
                String customTag = imageView.getCustomTag();
                // An empty tag never matches. The loop stops after the first match, because
                // removal shifts the indexes and makes count stale, so duplicate tags need one
                // call each.
                if(!TextUtils.isEmpty(customTag) && customTag.equalsIgnoreCase(tag)){
                    horizontalContainer.removeView(imageView);
                    autoScrollWithRight();
                    break;
                }
            }
        }
    }
}
