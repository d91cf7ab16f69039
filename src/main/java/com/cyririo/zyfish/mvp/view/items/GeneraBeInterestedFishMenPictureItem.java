/*
 * Shows up to three thumbnails taken from a TanSuoJSONModel's image list in a FastAdapter row, and
 * opens a detail screen for a post when a thumbnail is tapped. The item only carries the model set
 * through setTanSuoJSONModel. Its ViewHolder computes one square thumbnail size from the screen
 * width at construction. bindView first hides every slot, then sizes the slots and reveals one
 * slot per image model, marking videos with an icon and multi-image entries with a count. Each
 * shown CatchesPictureImageView keeps its image model, which the click handler reads back to get
 * the post id.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.fragment.widget.CatchesPictureImageView;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.model.TanSuoPostImageJSONModel;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

/**
 * BeInterestedFishMen可能感兴趣的钓者图片item
 *
 */
public class GeneraBeInterestedFishMenPictureItem extends AbstractItem<GeneraBeInterestedFishMenPictureItem,GeneraBeInterestedFishMenPictureItem.ViewHolder>  {

    TanSuoJSONModel tanSuoJSONModel;

    /**
     * Returns this so the model can be set while chaining item creation. bindView reads this
     * field, and a null model leaves all three slots hidden.
     */
    public GeneraBeInterestedFishMenPictureItem setTanSuoJSONModel(TanSuoJSONModel tanSuoJSONModel) {
        this.tanSuoJSONModel = tanSuoJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_be_interested_fishemen_picture_item_layout;
    }

    /**
     * FastAdapter uses this id as the view type, so rows of this item only reuse holders created
     * from the same layout.
     */
    @Override
    public int getType() {
        return R.id.general_be_interested_fishmen_picture_item_id;
    }


    /**
     * Holds one row's views. The size fields are fixed at construction and reused for every item
     * later bound into this holder.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraBeInterestedFishMenPictureItem> {

        public GeneraBeInterestedFishMenPictureItem generaBeInterestedFishMenPictureItem;
        public Context mContext;
        /**
         * multiImageSpace is the gap between thumbnails in pixels, and multiImageWidth is the side
         * of each square thumbnail.
         */
        private final int multiImageSpace;
        private final int multiImageWidth;

        @BindView(R.id.general_fishmen_picture_one)
        public CatchesPictureImageView generalFishMenPictureOne;
        @BindView(R.id.general_fishmen_picture_two)
        public CatchesPictureImageView generalFishMenPictureTwo;
        @BindView(R.id.general_fishmen_picture_three)
        public CatchesPictureImageView generalFishMenPictureThree;
        @BindView(R.id.general_fishmen_picture_box_layout)
        public LinearLayout generalFishMenPictureBoxLayout;
        @BindView(R.id.general_fishmen_box_one)
        public FrameLayout generalFishMenBoxOne;
        @BindView(R.id.general_fishmen_box_two)
        public FrameLayout generalFishMenBoxTwo;
        @BindView(R.id.general_fishmen_box_three)
        public FrameLayout generalFishMenBoxThree;
        @BindView(R.id.general_fishmen_count_box_one)
        public FrameLayout generalFishMenCountBoxOne;
        @BindView(R.id.general_fishmen_count_box_two)
        public FrameLayout generalFishMenCountBoxTwo;
        @BindView(R.id.general_fishmen_count_box_three)
        public FrameLayout generalFishMenCountBoxThree;
        @BindView(R.id.general_fishmen_count_tv_one)
        public TextView generalFishMenCountTvOne;
        @BindView(R.id.general_fishmen_count_tv_two)
        public TextView generalFishMenCountTvTwo;
        @BindView(R.id.general_fishmen_count_tv_three)
        public TextView generalFishMenCountTvThree;
        @BindView(R.id.general_fishmen_count_iv_one)
        public ImageView generalFishMenCountIvOne;
        @BindView(R.id.general_fishmen_count_iv_two)
        public ImageView generalFishMenCountIvTwo;
        @BindView(R.id.general_fishmen_count_iv_three)
        public ImageView generalFishMenCountIvThree;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
            multiImageSpace = mContext.getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
            // Splits what is left of the screen into three equal parts, after removing two gaps,
            // 10dp and the 70dp left indent; integer division rounds down. For example, a 1080px
            // screen with a 12px gap, and dip2px returning 30 and 210, gives (1080 - 24 - 30 -
            // 210) / 3 = 816 / 3 = 272px.
            multiImageWidth = (DisplayUtils.getDisplayWidth(mContext)-(multiImageSpace*2)- DisplayUtils.dip2px(mContext,10)- DisplayUtils.dip2px(mContext,70))/3;
        }

        @Override
        public void bindView(GeneraBeInterestedFishMenPictureItem item, List<Object> payloads) {

            this.generaBeInterestedFishMenPictureItem = item;

            // Every slot and overlay is hidden first because holders are reused between rows.
            // Without this, a holder that showed three images would keep stale slots when rebound
            // to a row with one image or none.
            generalFishMenBoxOne.setVisibility(View.GONE);
            generalFishMenBoxTwo.setVisibility(View.GONE);
            generalFishMenBoxThree.setVisibility(View.GONE);

            generalFishMenCountBoxOne.setVisibility(View.GONE);
            generalFishMenCountBoxTwo.setVisibility(View.GONE);
            generalFishMenCountBoxThree.setVisibility(View.GONE);

            generalFishMenCountTvOne.setVisibility(View.GONE);
            generalFishMenCountTvTwo.setVisibility(View.GONE);
            generalFishMenCountTvThree.setVisibility(View.GONE);

            generalFishMenCountIvOne.setVisibility(View.GONE);
            generalFishMenCountIvTwo.setVisibility(View.GONE);
            generalFishMenCountIvThree.setVisibility(View.GONE);

            if (this.generaBeInterestedFishMenPictureItem.tanSuoJSONModel!=null) {
                List<TanSuoPostImageJSONModel> tanSuoPostImageJSONModels = this.generaBeInterestedFishMenPictureItem.tanSuoJSONModel.getTanSuoPostImageJSONModels();

                // Boxes two and three share one params object with a left margin of
                // multiImageSpace. Box one gets a 70dp left margin, matching the 70dp subtracted
                // in the width formula. Every box gets a bottom margin of multiImageSpace.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(multiImageWidth, multiImageWidth);
                params.setMargins(multiImageSpace,0,0,multiImageSpace);

                LinearLayout.LayoutParams paramsTwo = new LinearLayout.LayoutParams(multiImageWidth, multiImageWidth);
                paramsTwo.setMargins(DisplayUtils.dip2px(mContext,70),0,0,multiImageSpace);

                generalFishMenBoxOne.setLayoutParams(paramsTwo);
                generalFishMenBoxTwo.setLayoutParams(params);
                generalFishMenBoxThree.setLayoutParams(params);

                // One FrameLayout params instance gives all three pictures the same square size,
                // and CENTER_CROP fills that square by cropping the longer side.
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(multiImageWidth, multiImageWidth);
                generalFishMenPictureOne.setLayoutParams(imageParams);
                generalFishMenPictureOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                generalFishMenPictureTwo.setLayoutParams(imageParams);
                generalFishMenPictureTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                generalFishMenPictureThree.setLayoutParams(imageParams);
                generalFishMenPictureThree.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Only the first three image models are shown and any further ones are ignored. A
                // null or empty list leaves every slot hidden.
                if(tanSuoPostImageJSONModels!=null&&tanSuoPostImageJSONModels.size()>0){
                    int images = tanSuoPostImageJSONModels.size();

                    if(images>=1){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel = tanSuoPostImageJSONModels.get(0);
                        int isVideo = tanSuoPostImageJSONModel.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel.getImageCount();
                        String url = tanSuoPostImageJSONModel.getThumbnailImageUrl();
                        // An isVideo of 1 shows only the video icon and no count. Otherwise the
                        // count box and text appear only when imageCount is positive: 4 shows
                        // "4张", and 0 shows nothing extra.
                        if(isVideo==1){
                            generalFishMenCountIvOne.setVisibility(View.VISIBLE);
                        }
                        else{
                            if(imageCount>0){
                                generalFishMenCountBoxOne.setVisibility(View.VISIBLE);
                                generalFishMenCountTvOne.setVisibility(View.VISIBLE);
                                generalFishMenCountTvOne.setText(imageCount+"张");
                            }
                        }
                        generalFishMenBoxOne.setVisibility(View.VISIBLE);
                        // The model is stored on the picture view so onFishMenPictureClick can
                        // read the post id later. The thumbnail is then loaded into the view
                        // through SingleObject.
                        generalFishMenPictureOne.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel);
                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,url,generalFishMenPictureOne);
                    }

                    // The second and third slots repeat the first slot's steps with indexes 1 and
                    // 2, so a list of two images shows only boxes one and two.
                    if(images>=2){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel = tanSuoPostImageJSONModels.get(1);
                        int isVideo = tanSuoPostImageJSONModel.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel.getImageCount();
                        String url = tanSuoPostImageJSONModel.getThumbnailImageUrl();
                        if(isVideo==1){
                            generalFishMenCountIvTwo.setVisibility(View.VISIBLE);
                        }
                        else{
                            if(imageCount>0){
                                generalFishMenCountBoxTwo.setVisibility(View.VISIBLE);
                                generalFishMenCountTvTwo.setVisibility(View.VISIBLE);
                                generalFishMenCountTvTwo.setText(imageCount+"张");
                            }
                        }
                        generalFishMenBoxTwo.setVisibility(View.VISIBLE);
                        generalFishMenPictureTwo.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel);
                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,url,generalFishMenPictureTwo);
                    }

                    if(images>=3){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel = tanSuoPostImageJSONModels.get(2);
                        int isVideo = tanSuoPostImageJSONModel.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel.getImageCount();
                        String url = tanSuoPostImageJSONModel.getThumbnailImageUrl();
                        if(isVideo==1){
                            generalFishMenCountIvThree.setVisibility(View.VISIBLE);
                        }
                        else{
                            if(imageCount>0){
                                generalFishMenCountBoxThree.setVisibility(View.VISIBLE);
                                generalFishMenCountTvThree.setVisibility(View.VISIBLE);
                                generalFishMenCountTvThree.setText(imageCount+"张");
                            }
                        }
                        generalFishMenBoxThree.setVisibility(View.VISIBLE);
                        generalFishMenPictureThree.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel);
                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,url,generalFishMenPictureThree);
                    }
                }

            }

        }

        @Override
        public void unbindView(GeneraBeInterestedFishMenPictureItem item) {

        }

        /**
         * Reached through the binding's debounced listeners on all three pictures. The instanceof
         * check guards the cast. Nothing is launched when the picture holds no model or the
         * model's post id is null or empty.
         */
        @OnClick({R.id.general_fishmen_picture_one,R.id.general_fishmen_picture_two,R.id.general_fishmen_picture_three})
        public void onFishMenPictureClick(View view){
            if (!(view instanceof CatchesPictureImageView)) {
                return;
            }
            TanSuoPostImageJSONModel tanSuoPostImageJSONModel = ((CatchesPictureImageView)view).getTanSuoPostImageJSONModel();
            if(tanSuoPostImageJSONModel!=null&&!TextUtils.isEmpty(tanSuoPostImageJSONModel.getPostId())){
                String postId = tanSuoPostImageJSONModel.getPostId();
                //进入收获详情
                HarvestDetailFragmentActivity.launchActivity(mContext,postId);
            }
        }
    }

}
