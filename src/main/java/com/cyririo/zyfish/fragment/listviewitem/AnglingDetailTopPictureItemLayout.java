/*
 * A list row showing the first catch picture of a site at full screen width, with a label giving
 * the picture count. The image view carries its CatchesPageEntity, so a tap can find which picture
 * was chosen. A tap opens PhotoPreviewActivity with every picture and the tapped index. Binding
 * stores the entity list in catchesPageEntities, and the click handler reads it. The row requests
 * a thumbnail at half the displayed size and loads it through the Glide options helper on
 * SingleObject.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.CatchesPictureImageView;
import com.cyririo.zyfish.ui.widget.AlignedImageView;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnglingDetailTopPictureItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private CatchesPictureImageView anglingTopIv;
    private TextView picCountTv;

    private List<CatchesPageEntity> catchesPageEntities;


    public AnglingDetailTopPictureItemLayout(Context context) {
        super(context);
    }


    public AnglingDetailTopPictureItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailTopPictureItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_top_picture_item,this, true);

        picCountTv = (TextView) findViewById(R.id.pic_count_tv);
        anglingTopIv = (CatchesPictureImageView) findViewById(R.id.angling_top_iv);
        anglingTopIv.setAlignType(AlignedImageView.AlignType.BOTTOM);
        anglingTopIv.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        AnglingDetailTopPictureItem anglingDetailTopPictureItem = (AnglingDetailTopPictureItem) item;

        AnglingSiteJSONModel anglingSiteJSONModel = anglingDetailTopPictureItem.getAnglingSiteJSONModel();

        // The item's model must not be null, since its list is read without a check.
        catchesPageEntities = anglingSiteJSONModel.getCatchesPageEntities();

        if(catchesPageEntities != null && catchesPageEntities.size() > 0){
            int length = catchesPageEntities.size();
            setVisibility(VISIBLE);
            CatchesPageEntity anglingTopPic = catchesPageEntities.get(0);


            // Stored on the view so onClick can get back the entity that was tapped.
            anglingTopIv.setPageEntity(anglingTopPic);
            int height = anglingTopPic.getHeight();
            int width = anglingTopPic.getWidth();
            String normalUrl = anglingTopPic.getImageUrl();

            // The view size is fixed before the URL is built, so the thumbnail request matches
            // what will be drawn.
            int[] sizes = setImageWidthAndHeight(anglingTopIv, width, height);

            // Half the displayed size, rounded up; 1080x540 gives 540x270.
            int tmpWidth = (int) Math.ceil(0.5 * sizes[0]);
            int tmpHeight = (int) Math.ceil(0.5 * sizes[1]);

            String url = anglingTopPic.getSingleThumbnailImgUrl(normalUrl, tmpWidth, tmpHeight);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(ZYApplication.getAppContext(), url, anglingTopIv);

            // Shows the count followed by 图, for example 5图 for five pictures.
            picCountTv.setText(length+"图");

        }else{
            // With no pictures the whole row is hidden; a rebind with pictures shows it again.
            setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }


    @Override
    public void onClick(View view) {
        // Only the picture view registers this listener.
        if(view instanceof CatchesPictureImageView){
            if(catchesPageEntities == null || catchesPageEntities.size() <= 0)
                return;

            CatchesPageEntity pageEntity = ((CatchesPictureImageView) view).getPageEntity();
            String originalUrl = pageEntity.getImageUrl();

            List<PhotoModel> mPhotoModelList = new ArrayList<>();

            int mpostion = 0;
            for(int i = 0; i < catchesPageEntities.size();i++){
                CatchesPageEntity tmpPageEntity = catchesPageEntities.get(i);
                PhotoModel tmpPhotoModel = new PhotoModel();
                if(!TextUtils.isEmpty(tmpPageEntity.getImageUrl()) && (originalUrl.startsWith("http://") || originalUrl.startsWith("https://"))) {
                    tmpPhotoModel.setOriginalPath(tmpPageEntity.getImageUrl());
                    tmpPhotoModel.setWidth(tmpPageEntity.getWidth());
                    tmpPhotoModel.setHegith(tmpPageEntity.getHeight());
                }

                // Matched by identity against the entity stored on the tapped view; if nothing
                // matches, the position stays 0.
                if(pageEntity == tmpPageEntity){
                    mpostion = i;
                }

                mPhotoModelList.add(tmpPhotoModel);
            }

            photoModleOpre(mPhotoModelList, mpostion);
        }
    }

    /**
     * Passes the list under photos and the index under position, then starts the preview. mContext
     * must be an Activity, because of the cast used for the transition animation.
     */
    private void photoModleOpre(List<PhotoModel> mPhotoModelList,int position){
        Bundle b = new Bundle();
        b.putSerializable("photos", (Serializable) mPhotoModelList);
        b.putSerializable("position",position);

        Intent picturePreveiwIntent = new Intent(mContext, PhotoPreviewActivity.class);
        picturePreveiwIntent.putExtras(b);
        mContext.startActivity(picturePreveiwIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Fills the screen width and keeps the aspect ratio, capped at 180dp high. A 1000x500 picture
     * on a 1080px screen gives 1080x540, then the cap applies. An unknown width (0) gives the
     * capped height.
     */
    public int[] setImageWidthAndHeight(View view, int width, int height){
        int displayWidth = DisplayUtils.getDisplayWidth(getContext());

        int imageWidth = displayWidth;
        int imageHeight = width == 0 ? Integer.MAX_VALUE : height * imageWidth / width;

        int maxHeight = DisplayUtils.dip2px(mContext, 180);

        int mHeight = Math.min(imageHeight, maxHeight);

        // Layout params are built for a ConstraintLayout parent and replace any earlier params on
        // the view.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(imageWidth, mHeight);
        view.setLayoutParams(layoutParams);
        return new int[]{imageWidth, mHeight};
    }

}
