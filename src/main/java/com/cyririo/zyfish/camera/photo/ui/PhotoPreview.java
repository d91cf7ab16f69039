package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.polites.GestureImageView;
import com.cyririo.zyfish.camera.photo.polites.GestureImageViewListener;

/**
 * One page of the photo preview: the photo (a local path or a web address) in a zoomable view,
 * with a spinner until it has loaded. While the photo is zoomed in, the pager does not take the
 * drag, so the user can move around the photo.
 */
public class PhotoPreview extends LinearLayout implements View.OnClickListener {

    private ProgressBar pbLoading;
    private GestureImageView ivContent;
    private OnClickListener l;
    private ViewPager viewPager;

    public PhotoPreview(Context context, ViewPager viewPager) {
        super(context);
        this.viewPager = viewPager;
        LayoutInflater.from(context).inflate(R.layout.view_photopreview, this, true);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        ivContent = (GestureImageView) findViewById(R.id.iv_content_vpp);
        // Taps are handled on the image and handed to the listener kept by setOnClickListener.
        ivContent.setOnClickListener(this);
        ivContent.setGestureImageViewListener(new GestureImageViewListener() {
            @Override
            public void onPosition(float x, float y) {
            }

            @Override
            public void onTouch(float x, float y) {
                // Only a zoomed photo keeps the pager from taking the drag; at the fitted size a
                // swipe still turns the page. The request lasts one gesture, so it is made again
                // on every touch down.
                if (ivContent.isZoomed()) {
                    PhotoPreview.this.viewPager.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onScale(float scale) {
            }
        });
    }

    public void loadImage(PhotoModel photoModel) {
        pbLoading.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(photoModel.getOriginalPath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The spinner also hides on failure. Returning false lets Glide go on to
                        // update the view itself.
                        pbLoading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbLoading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivContent);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept rather than set on this layout, so a click arrives only through the image, once a
        // single tap is confirmed.
        this.l = l;
    }

    @Override
    public void onClick(View v) {
        if (l != null) {
            // The image view, not this layout, is passed as the clicked view.
            l.onClick(ivContent);
        }
    }
}
