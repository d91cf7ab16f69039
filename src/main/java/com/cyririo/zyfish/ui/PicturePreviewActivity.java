package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

/**
 * Full-screen preview of an avatar. While the full image loads, the thumbnail view is shown, and
 * the whole layout closes on tap.
 */
public class PicturePreviewActivity extends Activity {
    private ImageView picturePreviewImage;
    private ImageView smallImageView;
    private String thumbnailAvatarUrl;
    private String avatarUrl;
    private FrameLayout previewLayout;

    public static void launchActivity(Context context, String thumbnailAvatarUrl, String avatarUrl) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("thumbnailAvatarUrl", thumbnailAvatarUrl);
        intent.putExtra("avatarUrl", avatarUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.preview_out, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picturepreview_activity);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        thumbnailAvatarUrl = getIntent().getStringExtra("thumbnailAvatarUrl");
        avatarUrl = getIntent().getStringExtra("avatarUrl");
        initUIAPI();
    }


    private void initUIAPI() {
        picturePreviewImage = (ImageView) findViewById(R.id.picturePreview_Image);
        smallImageView = (ImageView) findViewById(R.id.small_imageView);
        previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This exit animation pairs with the enter animation in launchActivity.
                overridePendingTransition(R.anim.fade_in, R.anim.preview_in);
            }
        });
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The small view gets avatarUrl, not thumbnailAvatarUrl; the thumbnail extra is read
            // but never used.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(this, avatarUrl, smallImageView);
            Glide.with(this).asBitmap().apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform()).load(avatarUrl).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    smallImageView.setVisibility(View.INVISIBLE);
                    picturePreviewImage.setImageBitmap(resource);
                    return true;
                }
            }).into(picturePreviewImage);
        } else {
            smallImageView.setVisibility(View.GONE);
            picturePreviewImage.setImageResource(R.drawable.default_avatar);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
