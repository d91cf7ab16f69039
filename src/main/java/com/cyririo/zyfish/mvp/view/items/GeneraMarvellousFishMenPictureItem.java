/*
 * Shows up to three post thumbnails in one adapter row and opens a post's detail screen when one
 * is tapped. The item holds one TanSuoJSONModel, set through a chaining setter. The adapter
 * creates a ViewHolder from the layout and id returned here. bindView first hides every box and
 * overlay, sizes the three square slots from the screen width, and then fills one slot for each of
 * the first three image entries. A filled slot shows either a video icon or a count label, and it
 * stores its entry on the picture view. onFishMenPictureClick reads that stored entry back to find
 * the post id to open.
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

public class GeneraMarvellousFishMenPictureItem extends AbstractItem<GeneraMarvellousFishMenPictureItem,GeneraMarvellousFishMenPictureItem.ViewHolder> {

    /**
     * May stay null; bindView then leaves all boxes and overlays hidden.
     */
    TanSuoJSONModel tanSuoJSONModel;



    /**
     * Returns this so creating the item and setting its data can be chained.
     */
    public GeneraMarvellousFishMenPictureItem setTanSuoJSONModel(TanSuoJSONModel tanSuoJSONModel) {
        this.tanSuoJSONModel = tanSuoJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_marvellous_fishemen_picture_item_layout;
    }

    @Override
    public int getType() {
        // An id resource, not a layout, serves as the view type that tells this row kind apart
        // from the adapter's other items.
        return R.id.general_marvellous_fishmen_picture_item_id;
    }



    /**
     * Reused by the adapter for successive items, which is why bindView resets every view's
     * visibility before filling it.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraMarvellousFishMenPictureItem> {

        public Context mContext;
        /**
         * Both values are in pixels and are computed once in the constructor, so each bind reuses
         * the same slot size.
         */
        private final int multiImageSpace;
        private final int multiImageWidth;

        /**
         * Item most recently bound; replaced on each bindView call.
         */
        public GeneraMarvellousFishMenPictureItem generaExploreFootItem;

        /**
         * Each picture view also carries the image entry assigned in bindView, and the click
         * handler reads it.
         */
        @BindView(R.id.general_fishmen_picture_one)
        public CatchesPictureImageView generalFishMenPictureOne;
        @BindView(R.id.general_fishmen_picture_two)
        public CatchesPictureImageView generalFishMenPictureTwo;
        @BindView(R.id.general_fishmen_picture_three)
        public CatchesPictureImageView generalFishMenPictureThree;

        @BindView(R.id.general_fishmen_picture_box_layout)
        public LinearLayout generalFishMenPictureBoxLayout;

        /**
         * Each box wraps one picture; the count box, text and icon views are the overlays shown on
         * top of it.
         */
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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            mContext = view.getContext();
            // Two gaps plus the fixed 10 and 60 dip are taken from the screen width and the rest
            // is divided by three with integer division. For example, a 1080 px screen, a 12 px
            // gap and 30 px and 180 px for the dip values give (1080 - 24 - 30 - 180) / 3 = 846 /
            // 3 = 282 px.
            multiImageSpace = mContext.getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
            // Side length of one of the three square thumbnails in a row
            multiImageWidth = (DisplayUtils.getDisplayWidth(mContext)
                    - multiImageSpace*2
                    - DisplayUtils.dip2px(mContext,10)
                    - DisplayUtils.dip2px(mContext,60))/3;
        }


        @Override
        public void bindView(GeneraMarvellousFishMenPictureItem genera, List<Object> payloads) {
            // Stored before the null check, so it is set even when the item has no model.
            this.generaExploreFootItem = genera;

            // Everything starts hidden because the holder may still show an earlier row. Without
            // this, a row with one image would keep the second and third slots and overlays from
            // the previous binding.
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

            TanSuoJSONModel tanSuoJSONModel = genera.tanSuoJSONModel;
            if (tanSuoJSONModel != null) {

                // May be null or empty; only the layout sizing below runs in that case.
                List<TanSuoPostImageJSONModel> tanSuoPostImageJSONModels = tanSuoJSONModel.getTanSuoPostImageJSONModels();

                // Slots two and three share one params object with a gap to the left and below.
                // Slot one instead gets a 60 dip left margin, the same 60 dip subtracted when the
                // width was computed.
                LinearLayout.LayoutParams pictureLp = new LinearLayout.LayoutParams(multiImageWidth, multiImageWidth);
                pictureLp.setMargins(multiImageSpace, 0, 0, multiImageSpace);
                LinearLayout.LayoutParams boxLp1 = new LinearLayout.LayoutParams(multiImageWidth, multiImageWidth);
                boxLp1.setMargins(DisplayUtils.dip2px(mContext,60), 0, 0, multiImageSpace);

                generalFishMenBoxOne.setLayoutParams(boxLp1);
                generalFishMenBoxTwo.setLayoutParams(pictureLp);
                generalFishMenBoxThree.setLayoutParams(pictureLp);

                // Each picture fills its box exactly, and center crop fills the square without
                // letterboxing.
                FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(multiImageWidth, multiImageWidth);

                generalFishMenPictureOne.setLayoutParams(imageLp);
                generalFishMenPictureOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                generalFishMenPictureTwo.setLayoutParams(imageLp);
                generalFishMenPictureTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                generalFishMenPictureThree.setLayoutParams(imageLp);
                generalFishMenPictureThree.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Only indexes 0 to 2 are read, so a list of five entries shows three slots and a
                // list of one shows only slot one.
                if(tanSuoPostImageJSONModels != null && tanSuoPostImageJSONModels.size() > 0){

                    int length = tanSuoPostImageJSONModels.size();

                    if(length >= 1){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel1 = tanSuoPostImageJSONModels.get(0);
                        int isVideo = tanSuoPostImageJSONModel1.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel1.getImageCount();
                        String thumbnailImageUrl = tanSuoPostImageJSONModel1.getThumbnailImageUrl();
                        // A video shows only the icon overlay and never the count, even when
                        // imageCount is positive. A non-video with imageCount 0 shows no overlay
                        // at all.
                        if(isVideo == 1) {
                            generalFishMenCountIvOne.setVisibility(View.VISIBLE);
                        } else {
                            if (imageCount > 0) {
                                generalFishMenCountBoxOne.setVisibility(View.VISIBLE);
                                generalFishMenCountTvOne.setVisibility(View.VISIBLE);
                                // The count is followed by a fixed suffix character, so an
                                // imageCount of 4 displays as "4" plus that suffix.
                                generalFishMenCountTvOne.setText(imageCount + "张");
                            }
                        }
                        generalFishMenBoxOne.setVisibility(View.VISIBLE);
                        // Stored on the view so a later tap can find the post without looking back
                        // at the list.
                        generalFishMenPictureOne.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel1);

                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                                mContext,
                                thumbnailImageUrl,
                                generalFishMenPictureOne
                        );
                    }
                    // Same steps as slot one, using index 1 and the second set of views.
                    if(length >= 2){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel1 = tanSuoPostImageJSONModels.get(1);
                        int isVideo = tanSuoPostImageJSONModel1.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel1.getImageCount();
                        String thumbnailImageUrl = tanSuoPostImageJSONModel1.getThumbnailImageUrl();
                        if(isVideo == 1) {
                            generalFishMenCountIvTwo.setVisibility(View.VISIBLE);
                        } else {
                            if (imageCount > 0) {
                                generalFishMenCountBoxTwo.setVisibility(View.VISIBLE);
                                generalFishMenCountTvTwo.setVisibility(View.VISIBLE);
                                generalFishMenCountTvTwo.setText(imageCount + "张");
                            }
                        }

                        generalFishMenBoxTwo.setVisibility(View.VISIBLE);
                        generalFishMenPictureTwo.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel1);

                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                                mContext,
                                thumbnailImageUrl,
                                generalFishMenPictureTwo
                        );
                    }
                    // Same steps again, using index 2 and the third set of views.
                    if(length >= 3){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel1 = tanSuoPostImageJSONModels.get(2);
                        int isVideo = tanSuoPostImageJSONModel1.getIsVideo();
                        int imageCount = tanSuoPostImageJSONModel1.getImageCount();
                        String thumbnailImageUrl = tanSuoPostImageJSONModel1.getThumbnailImageUrl();
                        if(isVideo == 1) {
                            generalFishMenCountIvThree.setVisibility(View.VISIBLE);
                        } else {
                            if (imageCount > 0) {
                                generalFishMenCountBoxThree.setVisibility(View.VISIBLE);
                                generalFishMenCountTvThree.setVisibility(View.VISIBLE);
                                generalFishMenCountTvThree.setText(imageCount + "张");
                            }
                        }

                        generalFishMenBoxThree.setVisibility(View.VISIBLE);
                        generalFishMenPictureThree.setTanSuoPostImageJSONModel(tanSuoPostImageJSONModel1);

                        SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(
                                mContext,
                                thumbnailImageUrl,
                                generalFishMenPictureThree
                        );
                    }
                }



            }
        }

        /**
         * Nothing is cleared here; the stale images and stored entries stay until the next
         * bindView hides and refills the slots.
         */
        @Override
        public void unbindView(GeneraMarvellousFishMenPictureItem MarvellousItemPicture) {

        }

        /**
         * Reached through the listeners attached by the binding class for all three picture ids.
         * It opens nothing when the stored entry is absent or its post id is null or empty.
         */
        @OnClick({R.id.general_fishmen_picture_one, R.id.general_fishmen_picture_three, R.id.general_fishmen_picture_two})
        public void onFishMenPictureClick(View view) {
            int id = view.getId();
            switch (id){
                case R.id.general_fishmen_picture_one:
                case R.id.general_fishmen_picture_three:
                case R.id.general_fishmen_picture_two:
                    // Only a CatchesPictureImageView carries the stored entry, so any other view
                    // type is ignored.
                    if(view instanceof CatchesPictureImageView){
                        TanSuoPostImageJSONModel tanSuoPostImageJSONModel = ((CatchesPictureImageView) view).getTanSuoPostImageJSONModel();
                        if(tanSuoPostImageJSONModel != null && !TextUtils.isEmpty(tanSuoPostImageJSONModel.getPostId())){
                            String postId = tanSuoPostImageJSONModel.getPostId();
                            HarvestDetailFragmentActivity.launchActivity(mContext,postId);
                        }
                    }
                    break;
            }
        }
    }

}
