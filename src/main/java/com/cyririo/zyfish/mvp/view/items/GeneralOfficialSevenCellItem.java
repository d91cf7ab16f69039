/*
 * Defines a list item that shows seven pushed content entries: one wide picture and six
 * thumbnails, each with a title, and each opening its entry's redirect URL when tapped. The caller
 * supplies the entry list through the chained setters. FastAdapter then inflates getLayoutRes and
 * creates the nested ViewHolder. It calls bindView, which copies titles and image URLs into the
 * views and saves the seven redirect URLs in holder fields. The ViewHolder constructor binds views
 * and click handlers through ButterKnife and computes the first picture's size once.
 * onOfficialClick later reads the redirect fields saved by the latest bindView.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralOfficialSevenCellItem extends AbstractItem<GeneralOfficialSevenCellItem, GeneralOfficialSevenCellItem.ViewHolder> {


    private String index;

    /**
     * Entries read by position 0 through 6 in bindView; the setter stores the reference it
     * receives.
     */
    private List<FishPushContentModel> fishPushContentModelList;

    /**
     * Returns this so the setters can be chained while building the item.
     */
    public GeneralOfficialSevenCellItem setIndex(String index) {
        this.index = index;
        return this;
    }

    public GeneralOfficialSevenCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_seven_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_official_seven_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialSevenCellItem> {

        /**
         * Pixel sizes computed once per holder from the display width and reused on every bind.
         */
        private final int mScreenWidth;
        private final int mSpacenWidth;
        private final int mImageWidth;
        private final int mImageHeight;
        private Context mContext;

        /**
         * Redirect targets of the seven entries, numbered like the list positions. bindView writes
         * them and onOfficialClick reads them, so a tap opens the URL of whichever entry the
         * holder showed last.
         */
        private String redirectUrl0;
        private String redirectUrl1;
        private String redirectUrl2;
        private String redirectUrl3;
        private String redirectUrl4;
        private String redirectUrl5;
        private String redirectUrl6;

        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;

        @BindView(R.id.official_two_image)
        public ImageView officialTwoImage;

        @BindView(R.id.official_three_image)
        public ImageView officialThreeImage;

        @BindView(R.id.official_four_image)
        public ImageView officialFourImage;

        @BindView(R.id.official_five_image)
        public ImageView officialFiveImage;
        @BindView(R.id.official_six_image)
        public ImageView officialSixImage;
        @BindView(R.id.official_seven_image)
        public ImageView officialSevenImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_two_tv)
        public TextView officialTwoTv;
        @BindView(R.id.official_three_tv)
        public TextView officialThreeTv;
        @BindView(R.id.official_four_tv)
        public TextView officialFourTv;
        @BindView(R.id.official_five_tv)
        public TextView officialFiveTv;
        @BindView(R.id.official_six_tv)
        public TextView officialSixTv;
        @BindView(R.id.official_seven_tv)
        public TextView officialSevenTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the click listeners through the matching
            // binding class; this must happen before anything uses those fields.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
            mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
            mSpacenWidth = DisplayUtils.dip2px(mContext, 46.0F);
            // The first image spans the screen minus the side margins at a 16:9 ratio
            mImageWidth = mScreenWidth - mSpacenWidth;
            // Integer arithmetic: if the display width is 1080 and 46dp converts to 138, the width
            // is 942 and the height is 942*9/16 = 8478/16, truncated to 529.
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialSevenCellItem item, List<Object> payloads) {
            // The list must hold at least seven entries. On a shorter list get(6) throws
            // IndexOutOfBoundsException, and a null list throws NullPointerException. Entries past
            // index 6 are ignored.
            List<FishPushContentModel> fishPushContentModelBeans = item.fishPushContentModelList;

            FishPushContentModel fishPushContentModelBean0 = fishPushContentModelBeans.get(0);
            FishPushContentModel fishPushContentModelBean1 = fishPushContentModelBeans.get(1);
            FishPushContentModel fishPushContentModelBean2 = fishPushContentModelBeans.get(2);
            FishPushContentModel fishPushContentModelBean3 = fishPushContentModelBeans.get(3);
            FishPushContentModel fishPushContentModelBean4 = fishPushContentModelBeans.get(4);
            FishPushContentModel fishPushContentModelBean5 = fishPushContentModelBeans.get(5);
            FishPushContentModel fishPushContentModelBean6 = fishPushContentModelBeans.get(6);
            String contentTitle0 = fishPushContentModelBean0.title;
            String contentImageUrl0 = fishPushContentModelBean0.imageUrl;
            // The first entry's image URL is used unchanged because it fills the large picture.
            redirectUrl0=fishPushContentModelBean0.redirectUrl;

            // The smaller images are requested as 300x300 thumbnails
            String contentTitle1 = fishPushContentModelBean1.title;
            String contentImageUrl1 = fishPushContentModelBean1.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl1=fishPushContentModelBean1.redirectUrl;

            String contentTitle2 = fishPushContentModelBean2.title;
            String contentImageUrl2 = fishPushContentModelBean2.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl2=fishPushContentModelBean2.redirectUrl;

            String contentTitle3 = fishPushContentModelBean3.title;
            String contentImageUrl3 = fishPushContentModelBean3.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl3=fishPushContentModelBean3.redirectUrl;

            String contentTitle4 = fishPushContentModelBean4.title;
            String contentImageUrl4 = fishPushContentModelBean4.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl4=fishPushContentModelBean4.redirectUrl;

            String contentTitle5 = fishPushContentModelBean5.title;
            String contentImageUrl5 = fishPushContentModelBean5.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl5=fishPushContentModelBean5.redirectUrl;

            String contentTitle6 = fishPushContentModelBean6.title;
            String contentImageUrl6 = fishPushContentModelBean6.imageUrl+"?imageView2/1/w/300/h/300";
            redirectUrl6=fishPushContentModelBean6.redirectUrl;


            // Titles go to the text views in list order, entry 0 to officialOneTv through entry 6
            // to officialSevenTv.
            officialOneTv.setText(contentTitle0 + "");
            officialTwoTv.setText(contentTitle1 + "");
            officialThreeTv.setText(contentTitle2 + "");
            officialFourTv.setText(contentTitle3 + "");
            officialFiveTv.setText(contentTitle4 + "");
            officialSixTv.setText(contentTitle5 + "");
            officialSevenTv.setText(contentTitle6 + "");

            // The cast requires the first image's parent to be a FrameLayout. Only this picture is
            // resized; the six thumbnails keep the sizes their layout gives them.
            FrameLayout.LayoutParams magzinePictureLayoutParams = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
            magzinePictureLayoutParams.width = mImageWidth;
            magzinePictureLayoutParams.height = mImageHeight;
            // Setting the params back makes the view request a new layout with the computed size.
            officialOneImage.setLayoutParams(magzinePictureLayoutParams);
            // Each URL goes with its target ImageView to the shared SingleObject helper, with the
            // URL index matching the entry index.
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl0, officialOneImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl1, officialTwoImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl2, officialThreeImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl3, officialFourImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl4, officialFiveImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl5, officialSixImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, contentImageUrl6, officialSevenImage);
        }

        @Override
        public void unbindView(GeneralOfficialSevenCellItem item) {

        }

        /**
         * One handler for all seven click layouts; the binding class attaches the listeners that
         * call it.
         */
        @OnClick(value = {R.id.official_one_click_layout,R.id.official_two_click_layout,R.id.official_three_click_layout,R.id.official_four_click_layout,R.id.official_five_click_layout,R.id.official_six_click_layout,R.id.official_seven_click_layout})
        public void onOfficialClick(View view) {
            // The analytics event is recorded once per tap, before the switch and whatever layout
            // was hit.
            MobclickAgent.onEvent(mContext, "official_push_tap");
            // Maps the tapped layout to its entry; for example, official_three_click_layout passes
            // redirectUrl2, the redirect of list entry 2. Before any bindView the field passed is
            // still null, and a view with another id only logs the event.
            switch (view.getId()) {
                case R.id.official_one_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl0);
                    break;
                case R.id.official_two_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl1);
                    break;
                case R.id.official_three_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl2);
                    break;
                case R.id.official_four_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl3);
                    break;
                case R.id.official_five_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl4);
                    break;
                case R.id.official_six_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl5);
                    break;
                case R.id.official_seven_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl6);
                    break;

            }

        }
    }
}
