/*
 * Grid cell for one PhotoModel, showing either a selectable photo with a check icon or a
 * take-photo tile. update binds a model and restores the visuals from it, so a reused cell shows
 * the right state. A tap first asks the listener whether checking is allowed, then either reports
 * a take-photo tap or flips the model's checked flag, tells the listener and repaints. A checked
 * photo is dimmed with a grey multiply filter and shows the filled check icon.
 */
package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;

public class PhotoItem extends LinearLayout implements View.OnClickListener {
    //图片
    private ImageView ivPhoto;
    //选择图片
    private ImageView photoCheckedImageView;
    private boolean isTakePhotoItem = false;
    private onPhotoItemCheckedListener listener;
    private PhotoModel photo;

    public PhotoModel getPhoto(){
        return photo;
    }
    public void setPhoto(PhotoModel photo){
        this.photo = photo;
    }

    public boolean isTakePhotoItem(){
        return isTakePhotoItem;
    }

    /**
     * Private so outside code must use the two-argument constructor, which inflates the layout.
     */
    private PhotoItem(Context context){
        super(context);
    }
    public PhotoItem(Context context, onPhotoItemCheckedListener listener) {
        this(context);
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the findViewById
        // calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        this.listener = listener;
        ivPhoto = (ImageView) findViewById(R.id.photoImageView);
        ivPhoto.setOnClickListener(this);
        photoCheckedImageView = (ImageView) findViewById(R.id.photo_check_imageView);
        photoCheckedImageView.setOnClickListener(this);
    }

    /**
     * The model changes before the listener call, so onCheckedChanged already sees the new checked
     * value.
     */
    private void changeCheckedStatus(boolean isCheck) {
        photo.setChecked(isCheck);
        if (null != listener) {
            listener.onCheckedChanged(this);
        }
        if (isCheck) {
            setDrawingable();
            ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            ivPhoto.clearColorFilter();
        }
        if (photo.isChecked()) {
            photoCheckedImageView.setImageResource(R.drawable.select_picture_c);
        } else {
            photoCheckedImageView.setImageResource(R.drawable.select_picture_n);
        }
    }

    private void setImageDrawable(PhotoModel photportal) {
        if (!TextUtils.isEmpty(photportal.getOriginalPath())) {
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilderDisallowHardwareConfig(getContext(), "file:///" + photportal.getOriginalPath(), ivPhoto);
        }
    }

    private void setDrawingable() {
        ivPhoto.setDrawingCacheEnabled(true);
        ivPhoto.buildDrawingCache();
    }

    /**
     * A take-photo tile hides the check icon and shows take_photo_icon; update calls this after
     * setImageDrawable, so this resource is set last.
     */
    private void setIsTakePhoto(boolean isTakePhoto) {
        if (isTakePhoto) {
            photoCheckedImageView.setVisibility(GONE);
            ivPhoto.setImageResource(R.drawable.take_photo_icon);
        } else {
            photoCheckedImageView.setVisibility(VISIBLE);
        }
        isTakePhotoItem = isTakePhoto;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap counts as allowed.
        if ((null != listener ? listener.canPhotoChecked(this) : true)) {
            if (v.getId() == R.id.photoImageView) {
                if (isTakePhotoItem) {
                    listener.onTakePhotoClick(this);
                } else {
                    // On the photo itself a take-photo tile reports the tap and any other tile
                    // toggles its checked state; the check icon toggles too.
                    changeCheckedStatus(!photo.isChecked());
                }
            } else if (v.getId() == R.id.photo_check_imageView) {
                changeCheckedStatus(!photo.isChecked());
            }
        }
    }
    /**
     * Both the icon and the filter are set in each branch, because a reused cell may still carry
     * the previous model's state.
     */
    public void update(PhotoModel photportal) {
        this.photo = photportal;
        setImageDrawable(photportal);
        setIsTakePhoto(photportal.isTakePhoto());
        if (photportal.isChecked()) {
            photoCheckedImageView.setImageResource(R.drawable.select_picture_c);
            setDrawingable();
            ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            photoCheckedImageView.setImageResource(R.drawable.select_picture_n);
            ivPhoto.clearColorFilter();
        }
    }
    public interface onPhotoItemCheckedListener {
        void onTakePhotoClick(PhotoItem photoItem);
        boolean canPhotoChecked(PhotoItem photoItem);
        void onCheckedChanged(PhotoItem photoItem);
    }
}
