/*
 * A FastAdapter list item that shows one CatchesEntity as a card, with an optional native ad in
 * the same slot. Callers set the entity and the display options through chained setters before the
 * adapter binds the item. ViewHolder.bindView first resets every view, then shows parts chosen by
 * the entity's model, by showType and by tgIcon, and finally sizes the main image. The item and
 * holder point at each other: bindView stores the item in the holder and gives the item a weak
 * reference to the holder. Because of this link, an ad response that arrives after binding can be
 * drawn, and exposure can be reported, only while that holder still shows this item.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesImageInfoEntity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.AMapDistanceUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.PopUtils;
import com.cyririo.zyfish.utils.TimesUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GeneralHarvestItem extends AbstractItem<GeneralHarvestItem, GeneralHarvestItem.ViewHolder> {


    /**
     * The item's like state. bindView overwrites it from the entity when showType is 1 and tgIcon
     * is empty: isLiked 1 sets it true, 0 sets it false, and any other value leaves it unchanged.
     */
    public boolean mStarred = false;
    /**
     * bindView reads this entity without a null check, so it must be set before the adapter binds
     * the item.
     */
    private CatchesEntity mCachesEntity;

    /**
     * The holder that last bound this item. It is held weakly so the item does not keep a recycled
     * view alive, and the referenced holder may since have been rebound to another item.
     */
    private WeakReference<ViewHolder> layout;

    /**
     * Ad data read by ViewHolder.adhubLoadUI and by the exposure check. It stays null until
     * setNativeAdResponse is called.
     */
    public AdHubViewModel.NBNativeAdResponse nativeAdResponse;

    /**
     * Set to true by adhubLoadUI after it requests the ad images.
     */
    public boolean isLoadAdHub = false;


    public void setLayout(WeakReference<ViewHolder> layout) {
        this.layout = layout;
    }

    public AdHubViewModel.NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    /**
     * If no holder is showing this item yet, the response is only stored. The next bindView of an
     * "IFLYAd" model then draws it.
     */
    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        // Skips drawing when no holder is bound, the holder has been collected, or it now shows
        // another item.
        ViewHolder holder = layout != null ? layout.get() : null;
        if (holder != null && holder.generalHarvestItem == this) {
            holder.adhubLoadUI(nativeAdResponse);
        }
    }

    /**
     * 1 shows the like icon and count, 2 shows the distance from currentLatLng, and 3 shows the
     * formatted creation time. Any other value shows none of these. All of them are ignored when
     * the entity has a tgIcon.
     */
    public int showType; //显示精彩我的关注显示点赞头部还是对应的距离或者是时间
    public GeneralHarvestItem setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    /**
     * Used only when showType is 2. If it is null, no distance is shown.
     */
    public LatLng currentLatLng; //为求距离用

    public GeneralHarvestItem setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
        return this;
    }

    public HarvestEnumType harvestEnumType;

    public enum HarvestEnumType {
        JINGCAI_TYPE, TANSUO_TYPE, GUANZHU_TYPE
    }

    public GeneralHarvestItem setHarvestEnumType(HarvestEnumType harvestEnumType) {
        this.harvestEnumType = harvestEnumType;
        return this;
    }


    /**
     * bindView may later overwrite this value from the entity's isLiked.
     */
    public GeneralHarvestItem withStarred(boolean isStarred) {
        this.mStarred = isStarred;
        return this;
    }

    public boolean isLoadAdHub() {
        return isLoadAdHub;
    }

    public void setLoadAdHub(boolean loadAdHub) {
        isLoadAdHub = loadAdHub;
    }

    public GeneralHarvestItem setmCachesEntity(CatchesEntity mCachesEntity) {
        this.mCachesEntity = mCachesEntity;
        return this;
    }

    /**
     * Asks the currently bound holder to check ad exposure. Nothing happens if no holder is bound,
     * the holder has been collected, or no ad response is set.
     */
    public void setAdExposured() {
        ViewHolder holder = layout != null ? layout.get() : null;
        if (holder != null && nativeAdResponse != null) {
            holder.adExposured(nativeAdResponse);
        }
    }


    public CatchesEntity getmCachesEntity() {
        return mCachesEntity;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        // Every instance returns the same id, so the adapter reuses holders between these items.
        // This is why bindView resets every view before filling it.
        return R.id.zyfish_general_harvest_item_id;
    }


    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_item_layout;
    }

    @NonNull
    @Override
    public GeneralHarvestItem.ViewHolder getViewHolder(@NonNull View v) {
        // The new holder looks up its views and computes its size limits in its constructor.
        return new GeneralHarvestItem.ViewHolder(v);
    }


    /**
     * Updates the like count and heart icon after the user toggles a like, then plays the like
     * animation. layout must be a ViewGroup whose second child is the count TextView. view must be
     * an ImageView, or the method does nothing.
     */
    public void animateHeart(Context context, View layout, View view, boolean isLiked) {

        if (view instanceof ImageView) {

            // Index 1 must be the count text. If that child is missing or is not a TextView, the
            // count is skipped, but the icon and animation still run.
            View v = ((ViewGroup) layout).getChildAt(1);
            if (v != null && (v instanceof TextView)) {
                TextView likeCountTv = (TextView) v;
                String likeCountStr = likeCountTv.getText().toString();
                if (!TextUtils.isEmpty(likeCountStr)) {
                    // The text must parse as an integer. Other text, such as a distance or a time,
                    // makes Integer.valueOf throw NumberFormatException.
                    Integer likeCount = Integer.valueOf(likeCountStr);
                    if (isLiked) {
                        likeCount = Integer.valueOf(likeCount + 1);
                        likeCountTv.setText("" + likeCount);
                        // For example, liking with "5" gives "6" and the count stays shown.
                        // Unliking with "1" gives "0" and the count is hidden.
                        if (likeCount > 0) {
                            likeCountTv.setVisibility(View.VISIBLE);
                        } else {
                            likeCountTv.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        likeCount = Integer.valueOf(likeCount - 1);
                        likeCountTv.setText("" + likeCount);
                        if (likeCount > 0) {
                            likeCountTv.setVisibility(View.VISIBLE);
                        } else {
                            likeCountTv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            ImageView likeImgView = (ImageView) view;
            if (isLiked) {
                likeImgView.setImageResource(R.drawable.harvest_like_a_icon);
            } else {
                likeImgView.setImageResource(R.drawable.harvest_like_n_icon);
            }

            PopUtils.likeLayoutAnimation(context, layout);
        }
    }


    /**
     * Holds the card's views, which the matching binding class fills by resource id, together with
     * size limits computed once per holder. It also stores the item it is currently showing.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestItem> {
        @BindView(R.id.general_harvest_iv)
        public ImageView generalHarvestIv;
        @BindView(R.id.general_harvest_avatar_civ)
        public CircleImageView generalHarvestAvatarCiv;
        @BindView(R.id.general_harvest_content_tv)
        public TextView generalHarvestContentTv;
        @BindView(R.id.general_harvest_location_tv)
        public TextView generalHarvestLocationTv;
        @BindView(R.id.general_harvest_nick_tv)
        public TextView generalHarvestNickTv;
        @BindView(R.id.general_harvest_like_count_tv)
        public TextView generalHarvestLikeCountTv;
        @BindView(R.id.general_harvest_like_iv)
        public ImageView generalHarvestLikeIv;
        @BindView(R.id.general_tg_icon_iv)
        public ImageView generalHarvestTgIconIv;
        @BindView(R.id.general_harvest_like_layout)
        public LinearLayout generalHarvestLikeLayout;
        @BindView(R.id.general_harvest_linear_layout)
        public LinearLayout generalHarvestLinearLayout;
        @BindView(R.id.general_harvest_bottom_layout)
        public LinearLayout generalHarvestBottomLayout;
        @BindView(R.id.general_harvest_top_constaint)
        public FrameLayout generalHarvestTopConstaint;
        @BindView(R.id.general_harvest_type_iv)
        public ImageView generalHarvestTypeIv;
        @BindView(R.id.general_harvest_ad_hub_iv)
        public ImageView generalHarvestAdHubIv;

        @BindView(R.id.general_harvest_type_icon_iv)
        public ImageView generalHarvestTypeIconIv;

        @BindView(R.id.color_layout)
        public LinearLayout colorLayout;
        @BindView(R.id.diaokuang_ll)
        public LinearLayout diaokuang_ll;

        @BindView(R.id.color_title_tv)
        public TextView colorTitleTv;
        @BindView(R.id.color_subtitle_tv)
        public TextView colorSubTitleTv;

        @BindView(R.id.angling_adhub_logo_tv)
        public TextView angling_adhub_logo_tv;

        private Context mContext;
        /**
         * The image column width and height cap, computed in the constructor.
         * adjustStyleImageAndCardLayout and the no-image branch of bindView size the main image
         * from them.
         */
        private float imageMaxWidth = 0;
        private float imageMaxHeight = 0;

        /**
         * A 1 dp right padding that separates the location icon from the distance text.
         */
        private final int locationPadding;
        /**
         * The item currently bound. adhubLoadUI reads the ad from it, and GeneralHarvestItem
         * compares against it to tell whether this holder still shows that item.
         */
        private GeneralHarvestItem generalHarvestItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            // Half of getDisplayWidth, minus dip2px(2). For example, if those calls return 1080
            // and 6, the result is 534.
            imageMaxWidth = DisplayUtils.getDisplayWidth(mContext) / 2 - DisplayUtils.dip2px(mContext, 2);
            imageMaxHeight = DisplayUtils.dip2px(mContext, 350);
            locationPadding = DisplayUtils.dip2px(mContext, 1);
        }

        /**
         * Reads all entity fields first, then resets the views, links item and holder, and applies
         * the model. It then fills the bottom row, the text and avatar, and finally sizes the
         * image. item.mCachesEntity must not be null.
         */
        @Override
        public void bindView(GeneralHarvestItem item, List<Object> payloads) {
            generalHarvestItem = item;
            CatchesEntity catchesEntity = item.mCachesEntity;
            int showType =item.showType;
            String content = catchesEntity.getContent();
            HarvestEnumType harvestEnumType  =item.harvestEnumType;
            LatLng currentLatlng = item.currentLatLng;
            boolean isLoadAd = item.isLoadAdHub();
            AccountInfoEntity accountInfoEntity = catchesEntity.getActor();
            String model = catchesEntity.getModel();
            int isLiked = catchesEntity.getIsLiked();
            int likeCount = catchesEntity.getLikeCount();

            String tgIcon = catchesEntity.getTgIcon();

            long created = catchesEntity.getCreated();
            String typeIcon = catchesEntity.getTypeIcon();
            String title = catchesEntity.getTitle();
            String subTitle = catchesEntity.getSubtitle();
            String color = catchesEntity.getColor();
            String adId =catchesEntity.getAnAdId();

            CatchesGpsInfoEntity gpsInfoEntity = catchesEntity.getGpsInfoEntity();

            // A reused holder still shows the previous item, so each view that a later branch may
            // change is set back to its default here.
            generalHarvestLikeCountTv.setVisibility(View.INVISIBLE);
            generalHarvestLikeIv.setVisibility(View.INVISIBLE);
            generalHarvestTgIconIv.setVisibility(View.GONE);
            generalHarvestContentTv.setVisibility(View.GONE);
            generalHarvestLocationTv.setVisibility(View.GONE);
            generalHarvestTypeIv.setImageDrawable(null);
            generalHarvestLikeLayout.setVisibility(View.GONE);
            generalHarvestTypeIconIv.setVisibility(View.GONE);
            generalHarvestAdHubIv.setVisibility(View.INVISIBLE);
            colorLayout.setVisibility(View.GONE);
            generalHarvestBottomLayout.setVisibility(View.VISIBLE);
            diaokuang_ll.setVisibility(View.VISIBLE);
            angling_adhub_logo_tv.setVisibility(View.GONE);
            // Gives the item a way back to this holder, so setNativeAdResponse and setAdExposured
            // can reach it.
            generalHarvestItem.setLayout(new WeakReference<>(this));

            if (!TextUtils.isEmpty(typeIcon)) {
                generalHarvestTypeIconIv.setVisibility(View.VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, typeIcon, generalHarvestTypeIconIv);
            }

            // Models are matched ignoring case. "activity" and any unknown model keep the defaults
            // set above.
            if (!TextUtils.isEmpty(model)) {
                if (model.equalsIgnoreCase("post")) {
                    generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                } else if (model.equalsIgnoreCase("activity")) {
                } else if (model.equalsIgnoreCase("article")) {
                    //文章
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    generalHarvestTypeIv.setImageResource(R.drawable.harvest_skill_small_icon);
                } else if (model.equalsIgnoreCase("video")) {
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                    generalHarvestTypeIv.setImageResource(R.drawable.harvest_movie_small_icon);
                } else if (model.equalsIgnoreCase("program")) {
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    generalHarvestTypeIv.setImageResource(R.drawable.harvest_jiemu_small_icon);
                } else if (model.equalsIgnoreCase("tg")) {
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                } else if (model.equalsIgnoreCase("color")) {
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    // color must be a string that Color.parseColor accepts, such as "#FF8800", or
                    // the call throws.
                    int colorValue = Color.parseColor(color);
                    generalHarvestIv.setBackgroundColor(colorValue);
                    generalHarvestBottomLayout.setVisibility(View.GONE);
                    generalHarvestTypeIconIv.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    // String concatenation turns a null title or subtitle into the text "null".
                    colorTitleTv.setText("" + title);
                    colorSubTitleTv.setText("" + subTitle);
                } else if (model.equalsIgnoreCase("image")) {
                    //图片
                    angling_adhub_logo_tv.setVisibility(View.GONE);
                    generalHarvestTypeIconIv.setVisibility(View.GONE);
                    generalHarvestBottomLayout.setVisibility(View.GONE);
                }else if (model.equalsIgnoreCase("IFLYAd")) {
                    //广告
                    generalHarvestTypeIconIv.setVisibility(View.GONE);
                    diaokuang_ll.setVisibility(View.GONE);
                    // Draws the ad now if the response is already stored. Otherwise
                    // setNativeAdResponse draws it when the response arrives.
                    adhubLoadUI(generalHarvestItem.getNativeAdResponse());
                }

            }


            // A non-empty tgIcon replaces the like, distance or time row with that icon.
            if (TextUtils.isEmpty(tgIcon)) {
                if (showType == 1) {
                    generalHarvestLikeIv.setVisibility(View.VISIBLE);
                    // If isLiked is neither 0 nor 1, the heart keeps whatever image the holder
                    // showed before.
                    if (isLiked == 1) {
                        item.mStarred = true;
                        generalHarvestLikeIv.setImageResource(R.drawable.harvest_like_a_icon);
                    } else if (isLiked == 0) {
                        item.mStarred = false;
                        generalHarvestLikeIv.setImageResource(R.drawable.harvest_like_n_icon);
                    }
                    //点赞数
                    if (likeCount > 0) {
                        generalHarvestLikeCountTv.setVisibility(View.VISIBLE);
                        generalHarvestLikeCountTv.setText("" + likeCount);
                    } else {
                        // A zero count still gets the text "0", but the count stays invisible from
                        // the reset.
                        generalHarvestLikeCountTv.setText("0");
                    }
                } else if (showType == 2) {
                    // Both coordinates must be positive. A location with a latitude or longitude
                    // of zero or below shows no distance.
                    if (currentLatlng!=null && gpsInfoEntity!=null
                            && gpsInfoEntity.getLat() > 0 &&
                            gpsInfoEntity.getLon() > 0) {
                        generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                        generalHarvestLikeIv.setVisibility(View.VISIBLE);
                        generalHarvestLikeIv.setImageResource(R.drawable.harvest_location_icon);
                        generalHarvestLikeIv.setPadding(0, 0, locationPadding, 0);
                        generalHarvestLikeCountTv.setVisibility(View.VISIBLE);
                        String distances = AMapDistanceUtils.distanceUitls(currentLatlng,
                                new LatLng(gpsInfoEntity.getLat(), gpsInfoEntity.getLon()));
                        generalHarvestLikeCountTv.setText("" + distances);
                    }
                } else if (showType == 3) {
                    //时间时间时间显示时间
                    if (created > 0) {
                        generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                        generalHarvestLikeIv.setVisibility(View.INVISIBLE);
                        generalHarvestLikeCountTv.setVisibility(View.VISIBLE);
                        String fishTime = TimesUtils.getFormattedTime(created);
                        generalHarvestLikeCountTv.setText("" + fishTime);
                    }

                }

            } else {
                generalHarvestLikeLayout.setVisibility(View.VISIBLE);
                generalHarvestTgIconIv.setVisibility(View.VISIBLE);
                generalHarvestLikeCountTv.setVisibility(View.GONE);
                generalHarvestLikeIv.setVisibility(View.GONE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, tgIcon, generalHarvestTgIconIv);
            }


            CatchesImageInfoEntity catchesImageInfoEntity = catchesEntity.getCatchesImageInfoEntity();

            // The image area is shown by default. It is hidden below only when there is no image
            // info and the model is neither "color" nor "IFLYAd".
            generalHarvestTopConstaint.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(content)) {
                generalHarvestContentTv.setText("" + content);
                generalHarvestContentTv.setVisibility(View.VISIBLE);
            }
            if (accountInfoEntity != null) {
                String avatorUrl = accountInfoEntity.getThumbnailAvatorUrl();
                String nick = accountInfoEntity.getNick();
                if (!TextUtils.isEmpty(nick)) {
                    generalHarvestNickTv.setText("" + nick);
                }
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatorUrl, generalHarvestAvatarCiv);
            }

            // With image info, the image is scaled to the column width. Without it, the image
            // collapses to 0 by 0.
            if (catchesImageInfoEntity != null) {
                adjustStyleImageAndCardLayout(catchesImageInfoEntity);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) generalHarvestIv.getLayoutParams();
                params.height = 0;
                params.width = 0;
                generalHarvestTopConstaint.setVisibility(View.GONE);

                // Colour and ad cards have no image info, but they still get a square of the
                // column width. This is where the colour background or the ad image appears.
                if (!TextUtils.isEmpty(model) && (model.equalsIgnoreCase("color") || model.equalsIgnoreCase("IFLYAd"))) {
                    params.width = (int) imageMaxWidth;
                    params.height = (int) imageMaxWidth;
                    generalHarvestTopConstaint.setVisibility(View.VISIBLE);
                }

                generalHarvestIv.setLayoutParams(params);
            }


        }

        @Override
        public void unbindView(GeneralHarvestItem item) {
            // Removes the old picture so a reused holder does not briefly show it.
            generalHarvestIv.setImageDrawable(null);


        }

        @Override
        public void attachToWindow(GeneralHarvestItem item) {
            // Checks ad exposure each time the card enters the window. An item without an ad only
            // runs the delayed visibility check.
            adExposured(item.getNativeAdResponse());
            super.attachToWindow(item);
        }


        /**
         * Posts the check 100 ms later on a Handler bound to the calling thread's Looper.
         * Visibility is therefore measured as it stands at that later moment.
         */
        public void adExposured(final AdHubViewModel.NBNativeAdResponse adResponse) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   // The card measured is the parent of generalHarvestLinearLayout. If that parent
                   // is null, no exposure is reported.
                   ViewGroup mainLayout = (ViewGroup) generalHarvestLinearLayout.getParent();
                    if(mainLayout != null){
                        // For example, a 600 px card gives a threshold of 200. A visible rectangle
                        // ending at 250 reports exposure; one ending at 150 does not. A fully
                        // clipped card fails getLocalVisibleRect.
                        int checkHeight = mainLayout.getMeasuredHeight()/3;
                        Rect rect = new Rect();
                        boolean isadd = mainLayout.getLocalVisibleRect(rect);
                        if(isadd){
                            if(rect.bottom > checkHeight){
                                if (adResponse != null && adResponse.onExposured(mainLayout)) {
                                    Log.d("adhub_click", "曝光成功");
                                }
                            }

                        }
                    }




                }
            }, 100);

        }

        @Override
        public void detachFromWindow(GeneralHarvestItem item) {
            super.detachFromWindow(item);
        }

        /**
         * Scales the image to imageMaxWidth, keeping its aspect ratio, and caps the height at
         * imageMaxHeight. For example, with a width of 534, a 1000×2000 image gives a ratio of
         * 0.534 and a height of 1068, before the cap is applied.
         */
        public void adjustStyleImageAndCardLayout(CatchesImageInfoEntity catchesImageInfoEntity) {
            int originalHeight = catchesImageInfoEntity.getHeight();
            int originalWidth = catchesImageInfoEntity.getWidth();
            String imageUrl = catchesImageInfoEntity.getThumbnailPostImageUrl();
            // An originalWidth of 0 makes the ratio infinite. A positive height then casts to
            // Integer.MAX_VALUE and is capped, while a height of 0 gives NaN, which casts to 0.
            float widthRatio = imageMaxWidth / originalWidth;
            float heightRatio = widthRatio;
            int finalOriginalHeight = (int) (originalHeight * heightRatio);
            float finalHeight = Math.min(finalOriginalHeight, imageMaxHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) generalHarvestIv.getLayoutParams();
            params.width = (int) imageMaxWidth;
            params.height = (int) finalHeight;
            generalHarvestIv.setLayoutParams(params);
            SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(mContext, imageUrl, generalHarvestIv);

        }

        /**
         * Reads the ad from the bound item instead of from the argument. It shows the headline and
         * the ad label, loads the logo into the corner view when there is one, and then marks the
         * item as loaded. The main image uses the first entry of imageUrls, or AdURL when that
         * list is empty.
         */
        public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
            AdHubViewModel.NBNativeAdResponse adResponse = generalHarvestItem.getNativeAdResponse();
            if (adResponse != null) {
                String title = adResponse.getHeadline();
                if (!TextUtils.isEmpty(title)) {
                    generalHarvestContentTv.setText("" + title);
                    generalHarvestContentTv.setVisibility(View.VISIBLE);
                }
                angling_adhub_logo_tv.setVisibility(View.VISIBLE);
                ArrayList<String> imageUrls = adResponse.imageUrls;
                if (imageUrls != null && imageUrls.size() > 0) {
                    String coverImage = imageUrls.get(0);
                    if(adResponse.logoURL!=null && !TextUtils.isEmpty(adResponse.logoURL)){
                        String logoURL = adResponse.logoURL;
                        generalHarvestAdHubIv.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, generalHarvestAdHubIv);
                    }
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), coverImage, generalHarvestIv);
                    generalHarvestItem.setLoadAdHub(true);
                }else{
                    if(adResponse.logoURL!=null && !TextUtils.isEmpty(adResponse.logoURL)){
                        String logoURL = adResponse.logoURL;
                        generalHarvestAdHubIv.setVisibility(View.VISIBLE);
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, generalHarvestAdHubIv);
                    }
                    String adUrl = adResponse.AdURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adUrl, generalHarvestIv);
                    generalHarvestItem.setLoadAdHub(true);
                }
            }

        }

        /**
         * Hides both the image area and the bottom row of the card.
         */
        public void adhubLoadError() {
            generalHarvestTopConstaint.setVisibility(View.GONE);
            generalHarvestBottomLayout.setVisibility(View.GONE);
        }

    }


}
