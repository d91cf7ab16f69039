/*
 * Shows one tile of a photo-picker grid: either a chosen photo, or an "add photo" placeholder.
 * update binds a ReleasePhotoModel and its position. The tile then shows either the photo, with a
 * delete button and a cover label at position 0, or the add icon. Clicks are routed through
 * onClick to one of three optional listener interfaces. onClick reads the bound model, so update
 * must run before the user can click. The image click handler itself is only attached inside
 * update.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;

public class ReleaseCatcheItem extends FrameLayout implements View.OnClickListener{
    private ImageView releaseImageView;
    private TextView releaseFengMianTv;
    private ImageButton releaseDeleteImageBtn;

    private ReleasePhotoModel mReleasePhotoModel;

    /**
     * Each listener may stay null; a click whose listener is unset is silently ignored.
     */
    private onDeleteClickListner mOnDeleteClickListner;
    private onAddPhotoClickListner mOnAddPhotoClickListner;
    private onPreviewClikcListner mOnPreviewClikcListner;

    public ReleaseCatcheItem(Context context) {
        super(context);
        initUI(context);
    }

    public ReleaseCatcheItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public ReleaseCatcheItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context){
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.release_catche_item, this, true);
        releaseImageView = (ImageView)findViewById(R.id.release_imageview);
        releaseFengMianTv = (TextView)findViewById(R.id.release_fengmian_tv);
        releaseDeleteImageBtn = (ImageButton)findViewById(R.id.release_delete_btn);
        // The delete handler is wired at inflation, but the image handler is only wired in update,
        // since what an image click does depends on the bound model.
        releaseDeleteImageBtn.setOnClickListener(this);
    }
    /**
     * Index of the currently bound tile. 0 marks the cover photo, and the same value is passed
     * back to the preview listener.
     */
    private int position;
    public void update(ReleasePhotoModel mReleasePhotoModel, int position){
        this.position = position;
        this.mReleasePhotoModel = mReleasePhotoModel;
        releaseImageView.setOnClickListener(this);
        // The label is reset to INVISIBLE on every call so that a cover label from an earlier
        // binding does not linger. INVISIBLE keeps its space, unlike GONE.
        releaseFengMianTv.setVisibility(View.INVISIBLE);
        if (!this.mReleasePhotoModel.isAddPhoto()){
            if (position == 0){
                releaseFengMianTv.setVisibility(View.VISIBLE);
            }
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(getContext(), "file:///" + mReleasePhotoModel.getOriginalPath(), releaseImageView);

            releaseDeleteImageBtn.setVisibility(View.VISIBLE);
        }else {
            releaseImageView.setImageResource(R.drawable.add_photo_icon);
            // GONE removes the delete button entirely, so the placeholder tile can never be
            // deleted.
            releaseDeleteImageBtn.setVisibility(View.GONE);
        }
    }

    public void setmOnDeleteClickListner(onDeleteClickListner mOnDeleteClickListner){
        this.mOnDeleteClickListner = mOnDeleteClickListner;
    }

    public void setmOnAddPhotoClickListner(onAddPhotoClickListner mOnAddPhotoClickListner){
        this.mOnAddPhotoClickListner = mOnAddPhotoClickListner;
    }
    public void setmOnPreviewClikcListner(onPreviewClikcListner mOnPreviewClikcListner){
        this.mOnPreviewClikcListner = mOnPreviewClikcListner;
    }
    @Override
    public void onClick(View v) {
        // The two id checks are independent ifs, but the ids differ, so at most one branch runs
        // per click.
        if (v.getId() == R.id.release_delete_btn){
            if (mOnDeleteClickListner != null){
                mOnDeleteClickListner.onDeletecClick(mReleasePhotoModel, this);
            }
        }
        if (v.getId() == R.id.release_imageview){
            // The same image view either opens the picker or previews the photo, depending on the
            // model bound by the last update.
            if (mReleasePhotoModel.isAddPhoto()){
                if (mOnAddPhotoClickListner != null){
                    mOnAddPhotoClickListner.onAddPhotoClick();
                }
            }else {
                if (mOnPreviewClikcListner != null){
                    mOnPreviewClikcListner.onPreviewClick(position);
                }
            }
        }
    }

    public interface onDeleteClickListner{
        void onDeletecClick(ReleasePhotoModel mReleasePhotoModel, View view);
    }
    public interface onAddPhotoClickListner{
        void onAddPhotoClick();
    }
    public interface onPreviewClikcListner{
        void onPreviewClick(int position);
    }
}
