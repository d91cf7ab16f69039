/*
 * Shows a catch photo loaded with Glide and reacts to double taps on it. Each constructor calls
 * initUI, which creates a GestureDetector, inflates the preview layout into this frame and binds
 * its child views, so the bound fields are only usable after construction. Every touch on the
 * layout goes to the detector. A double tap notifies an optional listener and, when a current user
 * name is stored, plays a one-second fade and scale animation on the center icon view. The public
 * isPerformAnimation flag blocks a new animation until the running one has ended.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class HarvestPhotoPreviewLayout extends FrameLayout {

    @BindView(R.id.photo_view)
    public HarvestPhotoImageView photoView;

    @BindView(R.id.harvest_detail_center_xin_iv)
    public ImageView harvestDetailCenterXinIv;


    @BindView(R.id.general_harvest_detail_count_iv)
    public TextView generalHarvestDetailCountIv;
    @BindView(R.id.general_harvest_detail_location_tv)
    public TextView generalHarvestDetailLocationTv;


    private Context mContent;
    /**
     * Set to false when a double tap is accepted and back to true when the animation ends, or at
     * once when no animation plays, so further double taps during the one-second animation are
     * ignored.
     */
    public boolean isPerformAnimation=true;
    /**
     * Optional; while it is null, a double tap only runs the animation.
     */
    HarvestPhotoPreviewDoubleClickListener harvestPhotoPreviewDoubleClickListener ;
    public void setHarvestPhotoPreviewDoubleClickListener(HarvestPhotoPreviewDoubleClickListener harvestPhotoPreviewDoubleClickListener) {
        this.harvestPhotoPreviewDoubleClickListener = harvestPhotoPreviewDoubleClickListener;
    }

    GestureDetector gestureDetector;
    public HarvestPhotoPreviewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public HarvestPhotoPreviewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public HarvestPhotoPreviewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }


    private void initUI(Context context) {
        mContent = context;
        gestureDetector = new GestureDetector(mContent, new GestureListener());
        // Passing true as the third argument attaches the inflated children directly under this
        // layout, which is where the bind call on the next line looks up their ids.
        LayoutInflater.from(context).inflate(R.layout.harvest_photo_preview_layout, HarvestPhotoPreviewLayout.this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only the image URL of the page entity decides what is shown; the other arguments are not
     * read here.
     */
    public void loadImageView(final CatchesEntity catchesEntity, final CatchesPageEntity catchesPageEntity, int index, int count, CatchesGpsInfoEntity gpsInfoEntity){
        String uri=catchesPageEntity.getImageUrl();
        Glide.with(getContext()).asBitmap().load(uri).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide continue its normal failure handling on the target
                // view.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Because the next line returns true, Glide treats the resource as handled and
                // does not set it on the target itself, so the bitmap must be set here.
                photoView.setImageBitmap(resource);
                return true;
            }
        }).into(photoView);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view consumes the event.
        return gestureDetector.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // For example, a second double tap 300 ms into the animation finds the flag false and
            // only returns true, so the listener is not notified again.
            if(isPerformAnimation) {
                isPerformAnimation = false;
                doubleScaleAnimation();
            }
            return true;
        }

    }
    private void doubleScaleAnimation(){
        // The listener is called on each accepted double tap before the login check, so it runs
        // even when no animation follows.
        if(harvestPhotoPreviewDoubleClickListener!=null){
            harvestPhotoPreviewDoubleClickListener.harvestPhotoPreViewDoubleClick();
        }
        // With no stored user name, the else branch resets the flag at once so later double taps
        // are still accepted.
        if (!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            harvestDetailCenterXinIv.setVisibility(View.VISIBLE);
            // The four animators below all run together on the same view for the 1000 ms set
            // further down, with both scale axes going from 0 to 1.5.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "alpha", new float[]{0.0f, 0.4f, 0.8f, 1.0f});
            ObjectAnimator translationX = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "scaleX", new float[]{0.0f, 0.5f, 1.0f, 1.2f, 1.5f});
            ObjectAnimator translationY = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "scaleY", new float[]{0.0f, 0.5f, 1.0f, 1.2f, 1.5f});
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "alpha", new float[]{1.0f, 0.8f, 0.4f, 0.0f});
            animators.add(alpha);
            animators.add(translationX);
            animators.add(translationY);
            animators.add(alpha2);
            animatorSet.playTogether(animators);
            animatorSet.setDuration(1000);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // Hiding the icon and resetting the flag here lets the next double tap start a
                    // new animation.
                    harvestDetailCenterXinIv.setVisibility(View.GONE);
                    isPerformAnimation=true;
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }

            });
            animatorSet.start();
        } else {
            isPerformAnimation=true;
        }
    }

    /**
     * Callback for a double tap that this view has accepted, implemented by the code that hosts
     * the layout.
     */
    public interface HarvestPhotoPreviewDoubleClickListener{
        void harvestPhotoPreViewDoubleClick();
    }

}
