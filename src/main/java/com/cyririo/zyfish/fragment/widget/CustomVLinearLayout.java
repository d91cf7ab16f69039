/*
 * Compound layout that shows up to six catch photo thumbnails in two rows of three and opens a
 * full-screen preview when one is tapped. initUI inflates the rows, works out a square thumbnail
 * size from the display width, makes this view the click listener for all six images and hides
 * everything. updateUIWithData hides everything again, then sizes and shows the first row, and the
 * second row only when there are at least three items. It binds each shown image to its entity and
 * loads its thumbnail through SingleObject. A tap builds a preview list from the entities of the
 * last non-empty update and starts PhotoPreviewActivity at the tapped index.
 */
package com.cyririo.zyfish.fragment.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.ui.widget.AlignedImageView;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomVLinearLayout extends LinearLayout implements View.OnClickListener {
    private CatchesPictureImageView catcheImageOne;
    private CatchesPictureImageView catcheImageTwo;
    private CatchesPictureImageView catcheImageThree;

    private CatchesPictureImageView catche2ImageOne;
    private CatchesPictureImageView catche2ImageTwo;
    private CatchesPictureImageView catche2ImageThree;

    /**
     * Holds, by reference, the list from the last non-empty update for use in onClick. A null or
     * empty update returns early and leaves the previous list here.
     */
    private List<CatchesPageEntity> copyCatchesPageEntityList;

    private LinearLayout catchesPictureLayout;
    private LinearLayout catches2PictureLayout;
    /**
     * Context used to start the preview; it is cast to Activity when a thumbnail is tapped.
     */
    private Context mContent;
    private int multiImageSpace;
    private int multiImageWidth;

    public CustomVLinearLayout(Context context) {
        super(context);
        initUI(context);
    }

    public CustomVLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomVLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        mContent = context;
        LayoutInflater.from(context).inflate(R.layout.custom_v_linearlayout, this, true);
        multiImageSpace = this.getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
        // Three squares per row: the display width, minus two gaps and 10dp, divided by three. For
        // example, 1080 with a 15 gap and dip2px(10) = 30 gives (1080 - 30 - 30) / 3 = 340.
        multiImageWidth = (DisplayUtils.getDisplayWidth(getContext()) - multiImageSpace * 2 - DisplayUtils.dip2px(getContext(), 10)) / 3;

        catcheImageOne = (CatchesPictureImageView) findViewById(R.id.catche_image_one);
        catcheImageOne.setAlignType(AlignedImageView.AlignType.RIGHT);

        catcheImageTwo = (CatchesPictureImageView) findViewById(R.id.catche_image_two);
        catcheImageTwo.setAlignType(AlignedImageView.AlignType.RIGHT);

        catcheImageThree = (CatchesPictureImageView) findViewById(R.id.catche_image_three);
        catcheImageThree.setAlignType(AlignedImageView.AlignType.RIGHT);

        catche2ImageOne = (CatchesPictureImageView) findViewById(R.id.catche2_image_one);
        catche2ImageOne.setAlignType(AlignedImageView.AlignType.RIGHT);

        catche2ImageTwo = (CatchesPictureImageView) findViewById(R.id.catche2_image_two);
        catche2ImageTwo.setAlignType(AlignedImageView.AlignType.RIGHT);

        catche2ImageThree = (CatchesPictureImageView) findViewById(R.id.catche2_image_three);
        catche2ImageThree.setAlignType(AlignedImageView.AlignType.RIGHT);

        catcheImageOne.setOnClickListener(this);
        catcheImageTwo.setOnClickListener(this);
        catcheImageThree.setOnClickListener(this);
        catche2ImageOne.setOnClickListener(this);
        catche2ImageTwo.setOnClickListener(this);
        catche2ImageThree.setOnClickListener(this);

        catchesPictureLayout = (LinearLayout) findViewById(R.id.catches_picture_layout);
        catches2PictureLayout = (LinearLayout) findViewById(R.id.catches2_picture_layout);

        // Starts fully hidden, so nothing shows until updateUIWithData runs with data.
        goneWithAllView();
    }

    private void goneWithAllView() {
        catcheImageOne.setVisibility(GONE);
        catcheImageTwo.setVisibility(GONE);
        catcheImageThree.setVisibility(GONE);
        catche2ImageOne.setVisibility(GONE);
        catche2ImageTwo.setVisibility(GONE);
        catche2ImageThree.setVisibility(GONE);
        catchesPictureLayout.setVisibility(GONE);
        catches2PictureLayout.setVisibility(GONE);
    }

    public void updateUIWithData(List<CatchesPageEntity> list) {
        // Hiding everything first stops slots from a longer earlier list from staying visible.
        goneWithAllView();
        int copySize = 0;
        if (list != null) {
            copySize = list.size();
        } else {
            return;
        }

        if (copySize > 0) {
            copyCatchesPageEntityList = list;

        } else {
            return;
        }
        // Three or more items turn the second row on. With exactly three, that row is made visible
        // but all its images stay gone, because updateCommonImageSrc2 needs at least four.
        boolean isDoubleLayout = copySize >= 3;
        // One params object is shared by all the images it is set on: a multiImageWidth square
        // with a left and a bottom gap.
        LinearLayout.LayoutParams multiImageLayout = new LayoutParams(multiImageWidth,multiImageWidth);
        multiImageLayout.setMargins(multiImageSpace,0,0,multiImageSpace);

        if (isDoubleLayout) {
            catcheImageOne.setLayoutParams(multiImageLayout);
            catcheImageTwo.setLayoutParams(multiImageLayout);
            catcheImageThree.setLayoutParams(multiImageLayout);
            catche2ImageOne.setLayoutParams(multiImageLayout);
            catche2ImageTwo.setLayoutParams(multiImageLayout);
            catche2ImageThree.setLayoutParams(multiImageLayout);

            catchesPictureLayout.setVisibility(VISIBLE);
            catches2PictureLayout.setVisibility(VISIBLE);
            // Lists longer than six show only their first six items.
            updateCommonImageSrc(list, copySize);
            updateCommonImageSrc2(list, copySize);
        } else {
            catcheImageOne.setLayoutParams(multiImageLayout);
            catcheImageTwo.setLayoutParams(multiImageLayout);
            catcheImageThree.setLayoutParams(multiImageLayout);

            catchesPictureLayout.setVisibility(VISIBLE);
            catches2PictureLayout.setVisibility(GONE);
            updateCommonImageSrc(list, copySize);
        }
    }

    /**
     * Each threshold reveals one more slot, so size 2 shows images one and two and leaves three
     * gone. Each shown image keeps its entity for onClick and has its thumbnail URL loaded through
     * SingleObject.
     */
    private void updateCommonImageSrc(List<CatchesPageEntity> list, int size) {
        if (size >= 1) {
            catcheImageOne.setVisibility(VISIBLE);
            catcheImageOne.setPageEntity(list.get(0));

            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(0).getThumbnailAnglingUrl(),catcheImageOne
            );
        }
        if (size >= 2) {
            catcheImageTwo.setVisibility(VISIBLE);
            catcheImageTwo.setPageEntity(list.get(1));
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(1).getThumbnailAnglingUrl(),catcheImageTwo
            );
        }
        if (size >= 3) {
            catcheImageThree.setVisibility(VISIBLE);
            catcheImageThree.setPageEntity(list.get(2));
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(2).getThumbnailAnglingUrl(),catcheImageThree
            );
        }
    }

    /**
     * Fills the second row from items four to six (indices 3 to 5), following the same pattern as
     * the first row.
     */
    private void updateCommonImageSrc2(List<CatchesPageEntity> list, int size) {
        if (size >= 4) {
            catche2ImageOne.setVisibility(VISIBLE);
            catche2ImageOne.setPageEntity(list.get(3));
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(3).getThumbnailAnglingUrl(),catche2ImageOne
            );
        }
        if (size >= 5) {
            catche2ImageTwo.setVisibility(VISIBLE);
            catche2ImageTwo.setPageEntity(list.get(4));
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(4).getThumbnailAnglingUrl(),catche2ImageTwo
            );
        }
        if (size >= 6) {
            catche2ImageThree.setVisibility(VISIBLE);
            catche2ImageThree.setPageEntity(list.get(5));
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                    getContext(),
                    list.get(5).getThumbnailAnglingUrl(),catche2ImageThree
            );
        }
    }

    @Override
    public void onClick(View v) {
        // The type check guards the cast below; only the six thumbnails have this listener.
        if (v instanceof CatchesPictureImageView) {
            if (copyCatchesPageEntityList == null || copyCatchesPageEntityList.size() <= 0) {
                return;
            }
            CatchesPictureImageView mCatchesPictureImageView = (CatchesPictureImageView) v;
            CatchesPageEntity mCatchesPageEntity = mCatchesPictureImageView.getPageEntity();

            // One PhotoModel is added per list entry, even for entries that get no path, so
            // preview indices line up with list indices.
            List<PhotoModel> mPhotoModelList = new ArrayList<>();
            int mPostion = 0;

            for (int i = 0; i < copyCatchesPageEntityList.size(); i++) {
                CatchesPageEntity eachCatchesPageEntity = copyCatchesPageEntityList.get(i);
                PhotoModel mPhotoModel = new PhotoModel();
                // Only non-empty http or https image URLs fill in the path and size; any other
                // entry leaves an empty model in its slot.
                if (!TextUtils.isEmpty(eachCatchesPageEntity.getImageUrl()) && (eachCatchesPageEntity.getImageUrl().startsWith("http://") || eachCatchesPageEntity.getImageUrl().startsWith("https://"))) {
                    mPhotoModel.setOriginalPath(eachCatchesPageEntity.getImageUrl());
                    mPhotoModel.setWidth(eachCatchesPageEntity.getWidth());
                    mPhotoModel.setHegith(eachCatchesPageEntity.getHeight());
                }
                // Reference comparison: the tapped view's entity is one of this list's own
                // objects, set in updateCommonImageSrc. If nothing matches, the position stays 0;
                // if the same object appears twice, the last index wins.
                if (mCatchesPageEntity == eachCatchesPageEntity) {
                    mPostion = i;
                }
                mPhotoModelList.add(mPhotoModel);
            }
            photoModleOpre(mPhotoModelList, mPostion);
        }
    }

    /**
     * Passes the models and the start index to PhotoPreviewActivity under the keys photos and
     * position.
     */
    private void photoModleOpre(List<PhotoModel> photos, int position) {
        Bundle bundle = new Bundle();
        // The cast relies on the ArrayList built in onClick being Serializable.
        bundle.putSerializable("photos", (Serializable) photos);
        bundle.putSerializable("position", position);
        Intent intent = new Intent(mContent, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        // mContent must be an Activity, because the transition override that follows casts it.
        mContent.startActivity(intent);
        ((Activity)mContent).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
}
