/*
 * Turns server feed records into typed list rows for a feed screen, and keeps the rows that are on
 * screen in step with user actions. A subclass passes a CatchesEntityResponse to
 * initCreateAllListViewBaseItems. That method dispatches each entity on its mold to the builder
 * methods, and the builders register this fragment as the click listener of the rows they create.
 * Clicks pass through the UserOperationSingle login gate before a view-model request runs. Each
 * response is posted on EventBus, and the onEventMainThread handlers find the matching row in the
 * subclass adapter's list. They patch the visible child views and the row's entity. The four view
 * models are created in onCreate and cancelled in onDestroy, so builders and handlers rely on
 * onCreate having run.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.catches.AtUserJSONModel;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.domain.catches.CatchesCommentListEntity;
import com.cyririo.zyfish.domain.catches.CatchesDisplayEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.event.CollectionEvent;
import com.cyririo.zyfish.event.ComentEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.LikeEvent;
import com.cyririo.zyfish.event.LookCountEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAdInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesContentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLastItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewCommentCountItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewCommentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.EquitmentAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.HarvestJRTTAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.Horze_TitleItem;
import com.cyririo.zyfish.fragment.listviewitem.NewToolsItem;
import com.cyririo.zyfish.fragment.listviewitem.ProductItem;
import com.cyririo.zyfish.fragment.listviewitem.ProductItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem2;
import com.cyririo.zyfish.mvp.view.activity.DiaodianMapActivity;
import com.cyririo.zyfish.mvp.view.activity.FishDetailActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.PopUtils;
import com.cyririo.zyfish.utils.dialog.ZYSingleDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.HarvestDetailViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渔获列表的公用抽象类
 */

public abstract class HarvestCommonFragment extends ZYAppBaseFragment implements  CatchesTitleLayout
        .OnCatchesAttenttionClickListener, CatchesPictuceLayout.onCatchesImageClickListener, CatchesOtherLayout
        .OnCatcheCommentClickListener, CatchesTitleLayout.OnCatchesAvatarClickListener, CatchesVideoItemLayout
        .OnVideoFrameLayoutClickListner, CatchesOtherLayout.OnCatchePraiseClickListener, CatchesOtherLayout
        .OnCatcheShareClickListener, HarvestBannerItemLayout.OnHarvestBannerClickListener, ProductItemLayout
        .OnProductItemClickListner, CatchesVideoItemLayout.OnFullScreenClickListener,CatchesNewOtherLayout.OnCatcheNewOtherClickListener{

    /**
     * Sends the view-count report in photoModleOpre and is cancelled in onDestroy. The collect and
     * uncollect requests build their own HarvestViewModel each time and do not use this one.
     */
    protected HarvestViewModel mHarvestViewModel;

    private Horze_TitleItem horze_TitleItem;
    /**
     * Holds the popup from the latest showPop call. Its two click listeners dismiss through this
     * field, so they always close the most recently created popup.
     */
    private PopupWindow mPw;
    /**
     * Shared flag written by the picture and video builders just before each call to
     * PictureItemUtils. Its value only matters for the call that directly follows the write.
     */
    private boolean isVideo = false;
    /**
     * Starts true. initCreateAllListViewBaseItems clears it the first time it is called with a
     * non-null single-click listener, and setFirst can set it again.
     */
    private boolean isFirst=true;

    /**
     * Carries the like and unlike requests made by networkLikeRequest and
     * networkCancleLikeRequest.
     */
    protected HarvestDetailViewModel harvestViewModel;
    /**
     * Carries the follow and unfollow requests. Their responses become AttentionEvents.
     */
    protected AccountViewModel accountViewModel;
    /**
     * In the shown code this view model is only created here and cancelled in onDestroy.
     */
    protected CampaignViewModel campaignViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view model is bound to the hosting activity. They must exist before any click
        // handler or event fires, because the handlers call them without null checks.
        harvestViewModel = new HarvestDetailViewModel(getActivity());
        accountViewModel = new AccountViewModel(getActivity());
        campaignViewModel = new CampaignViewModel(getActivity());
        mHarvestViewModel = new HarvestViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Sets the flag that initCreateAllListViewBaseItems clears on its first call with a non-null
     * listener.
     */
    public void setFirst(boolean first){
        isFirst=first;
    }

    //init listview
    protected List<ZYListViewBaseItem> initCreateAllListViewBaseItems(CatchesEntityResponse result,
                                                                      boolean isEquipmentLayout,
                                                                      ZYHarvestHorzeSingleLayout
                                                                              .OnZYHarvestHorzeSingleClickListener
                                                                              mOnZYHarvestHorzeSingleClickListener) {
        // Builds the full row list from one response, in response order. The mold is compared
        // case-insensitively: post expands to many rows, activity to one CampaignItem, and tool to
        // one NewToolsItem. buffer_ad yields one banner, ad yields a spacer and then a banner, and
        // IFLYAd or JRTT yield one ad-hub row. An entity whose mold is empty or unrecognised adds
        // no rows.
        List<ZYListViewBaseItem> baseItemList = new ArrayList<>();
        // The for-each below needs a non-null entity list. A response without one throws a
        // NullPointerException before any row is built.
        List<CatchesEntity> catchesEntities = result.getEntities();
        result.getAdvHorn();
        //首次加载后重置标记
        if (mOnZYHarvestHorzeSingleClickListener != null && isFirst) {
            isFirst=false;
        }
        //遍历每个post
        for (CatchesEntity entity : catchesEntities) {
            // A null or empty mold fails every branch's TextUtils.isEmpty guard, so that entity is
            // skipped.
            String mold = entity.getMold();
            //渔获
            if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("post")) {

                // Passing false makes the post builder append its trailing CatchesNullItem
                // placeholder after the time and location row.
                baseItemList.addAll(initCreateListItemWithAllHarvest(entity, false));
                //活动
            } else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("activity")) {

                // An activity entity becomes a single row whose fields are copied into a
                // CampaignEntity.
                baseItemList.add(initCampaignWithItem(entity));
                //装备
            } else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("tool")) {

                // A tool entity becomes a single NewToolsItem row.
                baseItemList.addAll(initCreateListItemWithAllEquitment(entity));

                //广告
            } else if(!TextUtils.isEmpty(mold)&&mold.equalsIgnoreCase("buffer_ad")){

                // isEquipmentLayout is reused as the banner's padding switch, so banners get
                // padding only on the equipment layout.
                HarvestBannerItem item = listItemWithBannerItem(entity, isEquipmentLayout);

                // For buffer_ad only the banner row is added to the list. The spacer built here is
                // not kept.
                initHarvestBannerHolderItem(entity);

                baseItemList.add(item);

            }else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("ad")) {

                HarvestBannerItem item = listItemWithBannerItem(entity, isEquipmentLayout);

                // The cast holds because initHarvestBannerHolderItem always builds a
                // CatchesAddNullItem. The spacer is added before the banner, so an ad row gets a
                // coloured gap above it.
                CatchesAddNullItem item1 =(CatchesAddNullItem)initHarvestBannerHolderItem(entity);
                baseItemList.add(item1);

                baseItemList.add(item);

            } else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("IFLYAd")) {
                // IFLYAd rows start loading their ad content here, as soon as they are built and
                // before they are shown. EquitmentAdHubItem is used on the equipment layout and
                // HarvestAdHubItem elsewhere.
                if (isEquipmentLayout) {
                    EquitmentAdHubItem equitmentAdHubItem = new EquitmentAdHubItem();
                    equitmentAdHubItem.setCatchesEntityResponse(entity);
                    equitmentAdHubItem.loadAdInfo(getActivity());
                    baseItemList.add(equitmentAdHubItem);

                } else {

                    HarvestAdHubItem equitmentAdHubItem = new HarvestAdHubItem();
                    equitmentAdHubItem.setCatchesEntityResponse(entity);
                    equitmentAdHubItem.loadAdInfo(getActivity());
                    baseItemList.add(equitmentAdHubItem);

                }
            } else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("JRTT")) {

                // On the equipment layout a JRTT entity gets the same EquitmentAdHubItem as
                // IFLYAd. Only the harvest layout uses the JRTT-specific row with a dislike
                // callback.
                if (isEquipmentLayout) {
                    EquitmentAdHubItem equitmentAdHubItem = new EquitmentAdHubItem();
                    equitmentAdHubItem.setCatchesEntityResponse(entity);
                    equitmentAdHubItem.loadAdInfo(getActivity());
                    baseItemList.add(equitmentAdHubItem);
                } else {

                    // Declared final so the dislike callback below can name this exact row when
                    // removing it from the adapter.
                    final HarvestJRTTAdHubItem equitmentAdHubItem = new HarvestJRTTAdHubItem();
                    equitmentAdHubItem.setCatchesEntityResponse(entity);
                    equitmentAdHubItem.loadAdInfo(getActivity());
                    // When the user picks a dislike option in the ad SDK's dialog, the row is
                    // deleted from the subclass adapter and the list is redrawn. Cancelling the
                    // dialog changes nothing.
                    equitmentAdHubItem.setCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            // Any exception raised here is swallowed, such as one from a null
                            // adapter, so a dislike never propagates an error out of the SDK
                            // callback.
                            try {
                                HarvestCommonFragment.this.getSubAdapterObject().deleteAd(equitmentAdHubItem);

                                HarvestCommonFragment.this.getSubAdapterObject()
                                        .notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    baseItemList.add(equitmentAdHubItem);
                }
            }
        }
        return baseItemList;
    }

    private SkillNullItem getNewsNullItem() {
        return new SkillNullItem();
    }
    private SkillNullItem2 getNewsNullItem2() {
        return new SkillNullItem2();
    }

    // 创建所有新鱼获列表,传来的数据为解析过后的。
    protected List<CatchesListViewItem> initCreateListItemWithAllHarvest(CatchesEntity entity, boolean
            isHasHarvestPlace) {
        // Rows are appended in this order: spacer, title, optional content, video or picture,
        // optional products, optional ad info, action bar, one row per comment, optional comment
        // count, time/location, and an optional placeholder. For example, a picture post with
        // text, two comments, commentCount 5, no products, not an ad and isHasHarvestPlace false
        // gives 10 rows.
        List<CatchesListViewItem> listViewItems = new ArrayList<>();

        //顶部间隔
        listViewItems.add(new SkillNullItem());
        //发新鱼获标题
        listViewItems.add(initHarvestTitleItem(entity));
        //解析new fish content
        String content = entity.getContent();
        List<AtUserJSONModel> atUserJSONModels = entity.getAtUserJSONModels();
        // Non-empty text always gets a content row, whether or not users are mentioned.
        if (!TextUtils.isEmpty(content)) {
            listViewItems.add(initHarvestContentItem(entity));
        } else {
            // content为空，atUserJSONModel不为空，传递空对象
            if (atUserJSONModels != null && atUserJSONModels.size() > 0) {
                CatchesContentItem catchesContentItem = initHarvestContentItem(entity);
                catchesContentItem.setContent("");
                listViewItems.add(catchesContentItem);
            }
        }
        //判断视频/图片
        String type = entity.getType();
        List<ProductEntityJSOMModel> productEntityJSOMModels = entity.getProductEntityJSOMModel();
        // Only a type equal to "video", ignoring case, takes the video path. Any other type,
        // including empty or null, goes to the picture builder.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
            // The video builder returns null when the post has no pages, and then no media row is
            // added.
            CatchesPictuceItem videoItem = initHarvestVideoItem(entity);
            if (videoItem != null) {
                listViewItems.add(videoItem);
            }
        } else {
            // The picture builder adds nothing when the page list is null or empty, so a text-only
            // post has no media row.
            initHarvestPictureItems(entity, listViewItems);
        }
        // One ProductItem covers the whole product list. Which product was tapped is read later
        // through getClickIndex in onProductItemClick.
        if (productEntityJSOMModels != null && productEntityJSOMModels.size()>0) {
            ProductItem productItem = new ProductItem();
            productItem.setCatchesEntity(entity);
            productItem.setOnProductItemClickListner(this);
            listViewItems.add(productItem);
        }
        //是否广告
        if ( entity.isPostAd()) {
            listViewItems.add(initHarvestAdInfoItem(entity));
        }
        //喜欢分享评论
        listViewItems.add(initHarvestNewOtherItem(entity));
        //解析评论
        List<CatchesCommentListEntity> catchesCommentListEntities = entity.getCommentListEntityList();
            // A null or empty comment list adds no comment rows. Otherwise each comment becomes
            // its own row, in list order.
            if (catchesCommentListEntities != null && catchesCommentListEntities.size() > 0) {
                for (CatchesCommentListEntity commentListEntity : catchesCommentListEntities) {
                    listViewItems.add(initHarvestNewCommentItem(commentListEntity, entity));
            }
        }
        // The count row depends only on getCommentCount, so it can appear even when no comment
        // rows were added above.
        if (entity.getCommentCount() > 0) {
            listViewItems.add(initHarvestNewCommentCountItem(entity));
        }

        //解析时间地点
        listViewItems.add(initHarvestTimeAndLocationItem(entity));
        // Callers that show the harvest place elsewhere pass true to leave out the placeholder
        // row.
        if (!isHasHarvestPlace) {
            listViewItems.add(initHarvestPlaceHolderItem(entity));
        }
        return listViewItems;
    }

    // init listview for equitment，传来的数据为解析过后的。
    protected List<CatchesListViewItem> initCreateListItemWithAllEquitment
    (CatchesEntity entity) {

        // Equipment posts map to exactly one row. No click listener is set on it here.
        List<CatchesListViewItem> listViewItems = new ArrayList<>();

        NewToolsItem newToolsItem = new NewToolsItem();
        newToolsItem.setCatchesEntity(entity);

        listViewItems.add(newToolsItem);

        return listViewItems;
    }


    @NonNull
    private CatchesOtherItem initHarvestOtherItem(CatchesEntity entity) {
        // Copies the like, reward, comment and share counts, the post id and the liked flag into
        // the row, and routes its comment, praise and share clicks here. The UpdateShareEvent and
        // ComentEvent handlers look for rows of this type by post id.
        CatchesOtherItem otherItem = new CatchesOtherItem();
        otherItem.setLikeCount(entity.getLikeCount());
        otherItem.setRewardCount(entity.getRewardCount());
        otherItem.setCommentCount(entity.getCommentCount());
        otherItem.setShareCount(entity.getShareCount());
        otherItem.setCatchesEntity(entity);
        otherItem.setPostId(entity.getId());
        otherItem.setIsLiked(entity.isLiked());
        otherItem.setmOnCatcheCommentClickListener(this);
        otherItem.setmOnCatchePraiseClickListener(this);
        otherItem.setmOnCatcheShareClickListener(this);
        return otherItem;
    }

    @NonNull
    private CatchesNewCommentItem initHarvestNewCommentItem(CatchesCommentListEntity
                                                                    entity, CatchesEntity catchesEntity) {
        // Each comment row keeps both the comment and its parent post, so the row can reach the
        // post as well.
        CatchesNewCommentItem catchesNewCommentItem = new CatchesNewCommentItem();
        catchesNewCommentItem.setCatchesCommentListEntity(entity);
        catchesNewCommentItem.setCatchesEntity(catchesEntity);
        return catchesNewCommentItem;
    }

    @NonNull
    private CatchesNewCommentCountItem initHarvestNewCommentCountItem(CatchesEntity catchesEntity) {
        CatchesNewCommentCountItem catchesNewCommentCountItem = new CatchesNewCommentCountItem();
        catchesNewCommentCountItem.setCatchesEntity(catchesEntity);
        return catchesNewCommentCountItem;
    }



    @NonNull
    private CatchesLastItem initHarvestTimeAndLocationItem(CatchesEntity entity) {
        // Holds the whole entity, from which the row reads its time and location.
        CatchesLastItem catchesLastItem  = new CatchesLastItem();
        catchesLastItem.setCatchesEntity(entity);
        return catchesLastItem;
    }

    @NonNull
    private CatchesLocationItem initHarvestLocationItem(CatchesEntity entity) {
        // The look count stored in the row comes from the entity's display count, not from its
        // look_count field.
        CatchesLocationItem catchesLocationItem  = new CatchesLocationItem();
        int lookCount = entity.getDisplayCount();
        catchesLocationItem.setLookCount(lookCount);
        catchesLocationItem.setPostId(entity.getId());
        catchesLocationItem.setLikeCount(entity.getLikeCount());
        catchesLocationItem.setCatchesEntity(entity);
        return catchesLocationItem;
    }
    @NonNull
    private CatchesNewOtherItem initHarvestNewOtherItem(CatchesEntity entity) {
        // Registering this fragment makes it the handler for every action-bar callback:
        // onLikeClick, onCommentClick, onShareClick, onCollectionClick, onDiaoDianClick and
        // onYuHuoClick.
        CatchesNewOtherItem catchesNewOtherItem  = new CatchesNewOtherItem();
        catchesNewOtherItem.setCatchesEntity(entity);
        catchesNewOtherItem.setOnCatcheNewOtherClickListener(this);
        return catchesNewOtherItem;
    }


    @NonNull
    private CatchesAdInfoItem initHarvestAdInfoItem(CatchesEntity entity) {
        CatchesAdInfoItem catchesAdInfoItem = new CatchesAdInfoItem();
        catchesAdInfoItem.setCatchesEntity(entity);

        return catchesAdInfoItem;
    }

    private void initHarvestPictureItems(CatchesEntity entity, List<CatchesListViewItem> listViewItems) {
        // Only the first row returned by PictureItemUtils is used, so the helper must return at
        // least one row for a non-empty page list, or get(0) throws.
        if ((entity.getPage() != null) && entity.getPage().size() > 0) {
            // Pictures pass a video length of 0 together with isVideo false.
            isVideo = false;

            List<CatchesPictuceItem> listViewItems1 = PictureItemUtils
                    .createCatchesPictureItem(entity.getPage(), entity.getId(), isVideo, 0);
            CatchesListViewItem catchesPictuceItem = (CatchesListViewItem) listViewItems1.get(0);
            ((CatchesPictuceItem) catchesPictuceItem).setmOnCatchesImageClickListener(this);
            ((CatchesPictuceItem) catchesPictuceItem).setCatchesEntity(entity);
            listViewItems.add(catchesPictuceItem);
        }
    }

    @NonNull
    private CatchesPictuceItem initHarvestVideoItem(CatchesEntity entity) {

        if ((entity.getPage() != null) && entity.getPage().size() > 0) {
            // Returns null when the post has no pages. The only caller checks for null before
            // adding the row.
            isVideo = true;

            // The length defaults to 0 when the post has pages but no video object.
            int videoLong = 0;
            if (entity.getVideo() != null) {
                videoLong = entity.getVideo().getVideoLong();
            }

            List<CatchesPictuceItem> listViewItems1 = PictureItemUtils.createCatchesPictureItem(entity.getPage(), entity
                    .getId
                            (), isVideo, videoLong);
            CatchesListViewItem catchesListViewItem = (CatchesListViewItem) listViewItems1.get(0);

            ((CatchesPictuceItem) catchesListViewItem).setmOnCatchesImageClickListener(this);
            ((CatchesPictuceItem) catchesListViewItem).setCatchesEntity(entity);
            return (CatchesPictuceItem) catchesListViewItem;
        }
        return null;

    }

    private HarvestBannerItem listItemWithBannerItem(CatchesEntity entity, boolean isShowPaddings) {
        // The padding flag comes straight from the caller. Banner taps go to onHarvestBannerClick.
        HarvestBannerItem harvestBannerItem = new HarvestBannerItem();
        harvestBannerItem.setShouldShowPadding(isShowPaddings);
        harvestBannerItem.setCatchesEntity(entity);
        harvestBannerItem.setOnHarvestBannerClickListener(this);
        return harvestBannerItem;
    }

    @NonNull
    private CatchesContentItem initHarvestContentItem(CatchesEntity entity) {
        String content = entity.getContent();
        CatchesContentItem catchesContentItem = new CatchesContentItem();
        catchesContentItem.setContent(content);
        catchesContentItem.setCatchesEntity(entity);
        return catchesContentItem;
    }


    @NonNull
    private CatchesTitleItem initHarvestTitleItem(CatchesEntity entity) {
        // Avatar taps open the author's profile. Attention taps go through the login gate, and the
        // TG button opens the contact popup through onCatchesTGClick.
        CatchesTitleItem catchesTitleItem = new CatchesTitleItem();
        catchesTitleItem.setCatchesEntity(entity);
        catchesTitleItem.setmOnCatchesAvatarClickListener(this);
        catchesTitleItem.setmOnCatchesAttenttionClickListener(this);
        return catchesTitleItem;
    }

    private CatchesListViewItem initHarvestPlaceHolderItem(CatchesEntity entity) {
        // The placeholder is tagged with the post id as its uuid and keeps the entity.
        CatchesNullItem catchesNullItem = new CatchesNullItem();
        catchesNullItem.setUuid(entity.getId());
        catchesNullItem.setCatchesEntity(entity);
        return catchesNullItem;
    }

    private CatchesListViewItem initHarvestBannerHolderItem(CatchesEntity entity) {
        // No entity data is used for the spacer. When the fragment is attached, 10dp is converted
        // to pixels (for example 30px at density 3.0). When it is not attached, getActivity can be
        // null, so a raw 20 is used instead of calling dip2px.
        CatchesAddNullItem catchesNullItem = new CatchesAddNullItem();
        int nullHeight = isAdded()?DisplayUtils.dip2px(getActivity(),10):20;
        // Fixed opaque ARGB colour for the spacer background.
        catchesNullItem.setBackGroudColor(0xfff2f2f2);
        catchesNullItem.setNullViewHeight(nullHeight);
        return catchesNullItem;
    }


    private CampaignItem initCampaignWithItem(CatchesEntity entity){
        // Copies the activity fields from the generic entity into a new CampaignEntity. The id is
        // copied so that findListViewDeleteItem can later match this row against a
        // CampaignDeletePostEvent.
        CampaignEntity campaignEntity = new CampaignEntity();
        campaignEntity.setActor(entity.getActor());
        campaignEntity.setTargetFish(entity.getTargetFish());
        campaignEntity.setContent(entity.getContent());
        campaignEntity.setCurrency(entity.getCurrency());
        campaignEntity.setFishAddress(entity.getFishAddress());
        campaignEntity.setPage(entity.getPage());
        campaignEntity.setId(entity.getId());
        campaignEntity.setWant(entity.isWant());
        campaignEntity.setWantCount(entity.getWantCount());
        // look_count feeds the campaign's look count, while getDisplayCount is copied separately
        // into its display count.
        campaignEntity.setLookCount(entity.getLook_count());

        campaignEntity.setActivityData(entity.getActivityData());
        campaignEntity.setCampaignPriceEntity(entity.getCampaignPriceEntity());
        campaignEntity.setCampaignTitlePrefix(entity.getCampaignTitlePrefix());
        campaignEntity.setJoinText(entity.getJoinText());
        campaignEntity.setRedirectUrl(entity.getRedirectUrl());
        campaignEntity.setReward(entity.getReward());
        campaignEntity.setTitle(entity.getTitle());

        campaignEntity.setSanke_baochuan_icon(entity.getSanke_baochuan_icon());
        campaignEntity.setDisplayCount(entity.getDisplayCount());

        CampaignItem item = new CampaignItem();
        item.setCampaignEntity(campaignEntity);
        // Campaign rows in this list always request padding.
        item.setIsNeedPadding(true);

        return item;

    }


    /**
     * Supplies the adapter whose getListItems order the event handlers treat as ListView
     * positions. It may return null, and the handlers check for that before using it.
     */
    public abstract ZYBaseAdapter getSubAdapterObject();

    //点击关注
    @Override
    public void onCatchesAttenttionClick(final CatchesTitleItem catchesTitleItem) {

        // The login gate runs onAttentionOperation both after a successful login and when the user
        // is already logged in. A failed login does nothing. The enum picks which login prompt is
        // shown.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new
                UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAttentionOperation(catchesTitleItem);
            }

            @Override
            public void onUserAleadyLoggin() {
                onAttentionOperation(catchesTitleItem);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);

    }

    @Override
    public void onCatchesTGClick(final View btn,final CatchesTitleItem catchesTitleItem){

        // Opens the contact popup next to the tapped TG button.
        showPop(btn,catchesTitleItem);
    }
    public void showPop(View anchorView, final CatchesTitleItem catchesTitleItem){
        // A fresh popup view is inflated on every call. It is filled from the post's contact
        // number and pop text, then placed by calculatePopWindowPos.
        LayoutInflater inflater = (LayoutInflater)getActivity().

                getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        View popView = inflater.
                inflate(R.layout.pop_list, null);
        ImageView ivTg = (ImageView) popView.findViewById(R.id.tgrx_tv);
        final TextView tvContact =(TextView)popView.findViewById(R.id.tgrx_tv1);
        TextView textView_selltg =(TextView)popView.findViewById(R.id.tgrx_tv2);
        catchesTitleItem.getCatchesEntity().getPostAdInfoEntities();
        final String phoneNumber  ;
        phoneNumber  = catchesTitleItem.getCatchesEntity().getContactNumber();

        tvContact.setText(phoneNumber);
        textView_selltg.setText(catchesTitleItem.getCatchesEntity().getPop_text());
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // ACTION_CALL dials directly. Any exception it raises, for example a
                // SecurityException when the call permission is missing, is silently caught.
                // Without a SIM card a toast is shown instead, and the popup is dismissed in every
                // case.
                if (AppUtils.hasSimCard(getActivity())) {

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" +
                                "tel:" + phoneNumber));
                        getActivity().startActivity(intent);
                }
                else {
                    Toast.makeText(getActivity(),"未找到手机卡",Toast.LENGTH_LONG).show();
                }
                }catch (Exception e){}
                mPw.dismiss();
            }
        });

        textView_selltg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second text view opens SttActivity and closes the popup.
                SttActivity.launchActivity(getActivity());
                mPw.dismiss();
            }
        });
        // A new PopupWindow is created per tap, sized to its content, and replaces any earlier one
        // held in mPw.
        mPw = new PopupWindow(popView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        mPw.setOutsideTouchable(true);


        // 设置此参数获得焦点，否则无法点击
        mPw.setFocusable(true);
        // With clipping disabled, the window may extend past the screen edges when the computed
        // position is near them.
        mPw.setClippingEnabled(false);

        mPw.setAnimationStyle(R.style.AnimBottom);

        // A background drawable is set because PopupWindow on older platform versions only
        // dismisses on an outside touch when it has a background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPw.setBackgroundDrawable(dw);  //透明背景
        int[] location = calculatePopWindowPos(anchorView, popView);
        // The computed x is shifted a further 32 pixels left. For example, on a 1080px-wide screen
        // a 400px popup lands at x 680 - 32 = 648.
        mPw.showAtLocation(anchorView, Gravity.START | Gravity.TOP, location[0] - 32, location[1]);

    }
    /**
     * Returns screen coordinates with the popup right-aligned to the screen edge, placed either
     * below the anchor or above it.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) { //获取popwindow的位置,相对于原点的x,y坐标
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());

        // measure(0,0) passes UNSPECIFIED for both dimensions, so the measured size is the
        // content's natural size before the popup is shown.
        contentView.measure(0,0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // The x position is the same in both branches: screen width minus popup width.
            windowPos[0] = (screenWidth - windowWidth);
            windowPos[1] = (anchorLoc[1] - windowHeight);
        } else {
            windowPos[0] = (screenWidth - windowWidth);
            windowPos[1] = (anchorLoc[1] + anchorHeight);
        }
        return windowPos;
    }
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }



    /**
     * Follow values 0 and 3 send a follow request, and any other value sends an unfollow. This
     * matches updateAttentStatus, where 0 and 3 share the not-following look. The gate listener is
     * cleared afterwards so it does not fire again on a later login.
     */
    private void onAttentionOperation(CatchesTitleItem catchesTitleItem) {
        String userName = catchesTitleItem.getCatchesEntity().getActor().getUsername();
        int follow = catchesTitleItem.getCatchesEntity().getActor().getFollow();
        if(follow == 0 || follow == 3){
            networkAttentionRequest(userName);
        }else{
            networkCancleAttentionRequest(userName);
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }


    public void networkAttentionRequest(String other_user_name) {
        // On success, the following name, followed name and new follow state are posted as an
        // AttentionEvent. updateAttentStatus compares the following name against each post
        // author's username. Errors are ignored.
        accountViewModel.follow(other_user_name, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse result) {
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setUserName(result.getFollowing());
                attentionEvent.setFollowedName(result.getFollowed());
                attentionEvent.setFollow(result.getFollow());
                EventBus.getDefault().post(attentionEvent);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    public void networkCancleAttentionRequest(String other_user_name) {
        // Mirrors networkAttentionRequest, using the unfollow endpoint. The event carries whatever
        // follow state the server returns.
        accountViewModel.unfollow(other_user_name, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse result) {
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setUserName(result.getFollowing());
                attentionEvent.setFollowedName(result.getFollowed());
                attentionEvent.setFollow(result.getFollow());
                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    //点击赞
    @Override
    public void onCatchePraiseClick(View praiseBtn, CatchesOtherItem catchesOtherItem) {
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle
                .UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {

            }

            @Override
            public void onUserAleadyLoggin() {

            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }



    //点击赞
    private void onPraiseOpration(CatchesNewOtherItem catchesOtherItem, View praiseBtn) {
        // Picks like or unlike from the entity's current flag. The animation plays at once,
        // whatever the network result, while the icon and count only change when the LikeEvent
        // arrives.
        boolean isLiked = catchesOtherItem.getCatchesEntity().isLiked();
        String postId = catchesOtherItem.getCatchesEntity().getId();
        if (isLiked) {
            networkCancleLikeRequest(postId);
        } else {
            networkLikeRequest(postId);
        }

        PopUtils.likeLayoutAnimation(getActivity(), praiseBtn);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    //点赞
    private void networkLikeRequest(final String postId) {
        // On success, only the first returned entity is used to build the LikeEvent. A null result
        // or an empty entity list posts nothing.
        harvestViewModel.praiseHarvest(postId, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse result) {
                if (result != null) {
                    List<CatchesEntity> entities = result.getEntities();
                    if (entities != null && entities.size() > 0) {
                        CatchesEntity entity = entities.get(0);
                        LikeEvent likeEvent = new LikeEvent();
                        likeEvent.setId(entity.getId());
                        likeEvent.setLiked(entity.isLiked());
                        likeEvent.setLikeCount(entity.getLikeCount());
                        EventBus.getDefault().post(likeEvent);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are handled only while the fragment is attached. The response body is
                // decoded with the default charset and parsed as JSON, and a toast is shown unless
                // the error code is common_error. An empty body does nothing, and a body that is
                // not JSON is only logged.
                if (getActivity() != null) {
                    if (error.networkResponse != null) {
                        String json = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                NetError networkError = new NetError(jsonObject);
                                if (!networkError.getError().equals("common_error")) {
                                    Toast.makeText(getActivity(), "点赞失败，请重试...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    //取消赞
    private void networkCancleLikeRequest(final String postId) {
        // Mirrors networkLikeRequest with the unlike endpoint and its own failure toast.
        harvestViewModel.cancelPraiseHarvest(postId, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse result) {
                if (result != null) {
                    List<CatchesEntity> entities = result.getEntities();
                    if (entities != null && entities.size() > 0) {
                        CatchesEntity entity = entities.get(0);
                        LikeEvent likeEvent = new LikeEvent();
                        likeEvent.setId(entity.getId());
                        likeEvent.setLiked(entity.isLiked());
                        likeEvent.setLikeCount(entity.getLikeCount());
                        EventBus.getDefault().post(likeEvent);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    if (error.networkResponse != null) {
                        String json = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                NetError networkError = new NetError(jsonObject);
                                if (!networkError.getError().equals("common_error")) {
                                    Toast.makeText(getActivity(), "取消点赞失败，请重试...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        });
    }





    //点击新鱼获的图片：详情点击进入详情页，否则传入所有图片和对应的position进入图片预览
    @Override
    public void onCatchesImageClick(CatchesPageEntity entity,CatchesPictuceItem item,boolean isDetailClick){
        // A detail tap opens the post page. Any other tap builds one PhotoModel per page and opens
        // the full-screen preview at the tapped page.
        if(isDetailClick){
            String postId = item.getCatchesEntity().getId();
            HarvestDetailFragmentActivity.launchActivity(getActivity(),postId);
        }else{
            String local_url1 = entity.getImageUrl();
            List<CatchesPageEntity> catchesPageEntities = item.getCatchesEntity().getPage();
            String username = item.getCatchesEntity().getActor().getNick();

            //获取postId
            String postId = item.getPostId();
            int imageIndex = 0;
            List<PhotoModel> photoModels = new ArrayList<PhotoModel>();

            for(int i = 0; i< catchesPageEntities.size();i++){
                CatchesPageEntity catchesPageEntity = catchesPageEntities.get(i);
                PhotoModel photoModel = new PhotoModel();
                if (!TextUtils.isEmpty(catchesPageEntity.getImageUrl()) && (local_url1.startsWith("http://") || local_url1.startsWith("https://"))){

                    photoModel.setOriginalPath(catchesPageEntity.getImageUrl());
                    photoModel.setWidth(catchesPageEntity.getWidth());
                    photoModel.setHegith(catchesPageEntity.getHeight());
                }

                // The tapped page is found by reference identity, so it must be the same object
                // held in the post's page list. If none matches, the index stays 0. Tapping the
                // third of five pages gives 2.
                if(entity == catchesPageEntity){
                    imageIndex  = i;
                }
                photoModels.add(photoModel);
            }
            photoModleOpre(photoModels,imageIndex,postId,username);
        }


    }

    private void photoModleOpre(List<PhotoModel> photoModels,int imageIndex,String postId,String username) {
        // Reports one view of the post with an empty callback, so the result is ignored, then
        // opens the preview at once without waiting for the report.
        CatchesDisplayEntity entity = new CatchesDisplayEntity(postId);
        mHarvestViewModel.displayCatchCount(entity, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object result) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        Bundle bundle = new Bundle();
        // The cast holds because photoModels is an ArrayList, which implements Serializable. The
        // preview reads the keys photos, position, userNick and isShowSave.
        bundle.putSerializable("photos", (Serializable) photoModels);// 现在传的是所有图片<List<PhotoModel>
        // 列表数据>
        // [{url,width,height}]
        bundle.putSerializable("position", imageIndex);
        bundle.putSerializable("userNick", username);
        bundle.putBoolean("isShowSave", true);

        Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);// 到图片预览页的intent
        intent.putExtras(bundle);
        getActivity().startActivity(intent);// 打开图片预览页。
        // overridePendingTransition must run right after startActivity to apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    //点击评论
    @Override
    public void onCatcheCommentClick(CatchesOtherItem catchesOtherItem) {

        // Comment taps on the older action bar open the post's detail page.
        String postId = catchesOtherItem.getPostId();
        HarvestDetailFragmentActivity.launchActivity(getActivity(),postId);
    }

    //点击分享
    @Override
    public void onCatcheShareClick(CatchesOtherItem catchesOtherItem) {

    }

    //新鱼获转发
    private void onCatcheShareOperation(CatchesNewOtherItem item) {
        // Sharing itself is left to whichever EventBus subscriber handles ShareEvent. This method
        // only posts the post id and the row, then clears the login-gate listener.
        ShareEvent shareEvent = new ShareEvent();
        shareEvent.setPostId(item.getCatchesEntity().getId());
        shareEvent.setOtherItem(item);
        EventBus.getDefault().post(shareEvent);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    //点击用户头像
    @Override
    public void onCatchesAvatarClick(CatchesTitleItem catchesTitleItem) {
        // Opens the profile of the post's author by username.
        String username = catchesTitleItem.getCatchesEntity().getActor().getUsername();
        UserDetailCommonFragmentActivity.launchActivity(getActivity(),username);
    }

    @Override
    public void onVideoFrameLayoutClick(CatchesVideoItem catchesVideoItem) {

    }


    @Override
    public void onHarvestBannerClick(HarvestBannerItem catchesVideoItem) {

        CatchesEntity entity = catchesVideoItem.getCatchesEntity();
        MobclickAgent.onEvent(getActivity(),"pictureAdClick");
        if ( entity != null ){

            if(entity.getPage() != null && entity.getPage().size() >0){
                CatchesPageEntity page = entity.getPage().get(0);

                if(page != null){

                    String linkUrl = page.getLink_url();
                      PromotionURLHandler tHandler = new PromotionURLHandler();
                    tHandler.setZIYA_EXEC_URL_PREFIX( "ziya://exec/?" );

                    if ( tHandler.shouldOverrideUrlLoading( linkUrl ) ) {

                        HandleOpenUrlUtils.handleOpenUrl(getActivity(),tHandler);
                    } else {

                        PromotionWebViewActivity.launchActivity(getActivity(),linkUrl);
                    }
                }
            }

        }
    }

    //更新关注状态
    public void onEventMainThread(AttentionEvent attentionEvent){
        //更新关注
        updateAttentStatus(attentionEvent.getFollow(),attentionEvent.getUserName());
    }

    /**
     * Every title row whose author username equals the event name is handled, without an early
     * return, because one author can have several posts in the list. Only rows inside the visible
     * range get their views patched. The actor's follow value is written for every match so that
     * later row builds read the new state.
     */
    private void updateAttentStatus(int follow,String other_user_name) {
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesTitleItem){
                CatchesTitleItem catchesTitleItem = (CatchesTitleItem)item;
                AccountInfoEntity accountInfoEntity = catchesTitleItem.getCatchesEntity().getActor();
                String username = accountInfoEntity.getUsername();

                if(other_user_name.equals(username)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    // The adapter index is compared directly with ListView positions. Rows outside
                    // the first..last range skip the view update.
                    if(i >= first && i <= last){
                        // Example: index 12 with first visible position 10 gives child 2. If child
                        // 2 is not a CatchesTitleLayout, child 3 is used instead.
                        int yushouPos = i - first;
                        View view =fishListView.getChildAt(yushouPos);

                        if(! (view instanceof  CatchesTitleLayout)){
                            yushouPos++;
                            view = fishListView.getChildAt(yushouPos);
                        }
                        // Both buttons are looked up in the title row's view.
                        TextView mCatchesAttention = (TextView) view.findViewById(R.id.catche_attention_btn);
                        ImageView mCatchesTg = (ImageView) view.findViewById(R.id.catche_tg_btn);

                        // The attention button is hidden first and only shown again when the TG
                        // button is not visible and follow is 0, 1, 2 or 3. With the TG button
                        // showing, or any other follow value, it stays hidden.
                        mCatchesAttention.setVisibility(View.INVISIBLE);

                        if(mCatchesTg.getVisibility() != View.VISIBLE) {

                            // Follow values 0 and 3 produce the same label, colour and icon. 1
                            // shows the followed state and 2 the mutual state.
                            if (follow == 0) {
                                mCatchesAttention.setVisibility(View.VISIBLE);
                                mCatchesAttention.setTextColor(getResources().getColor(R.color.add_attention));
                                mCatchesAttention.setText("关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.add_attention_icon);
                                mCatchesAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                            } else if (follow == 1) {
                                mCatchesAttention.setVisibility(View.VISIBLE);
                                mCatchesAttention.setTextColor(getResources().getColor(R.color.gren_color));
                                mCatchesAttention.setText("已关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.already_attention_icon);
                                mCatchesAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                            } else if (follow == 2) {
                                mCatchesAttention.setVisibility(View.VISIBLE);
                                mCatchesAttention.setTextColor(getResources().getColor(R.color.gren_color));
                                mCatchesAttention.setText("相互关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.mutual_attention_icon);
                                mCatchesAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else if (follow == 3) {
                                mCatchesAttention.setVisibility(View.VISIBLE);
                                mCatchesAttention.setTextColor(getResources().getColor(R.color.add_attention));
                                mCatchesAttention.setText("关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.add_attention_icon);
                                mCatchesAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                        }
                    }
                    accountInfoEntity.setFollow(follow);
                }
            }
        }
    }

    public  void onEventMainThread(LikeEvent likeEvent){
        //更新赞
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        // Updates only the first action-bar row whose post id matches, then returns.
        int likeCount = likeEvent.getLikeCount();
        boolean isLiked = likeEvent.isLiked();
        String postId = likeEvent.getId();

        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesNewOtherItem){
                CatchesNewOtherItem otherItem = (CatchesNewOtherItem)item;
                String oldPostId = otherItem.getCatchesEntity().getId();

                if(postId.equals(oldPostId)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    if(i >= first && i <= last){
                        // Example: index 7 with first visible 5 checks child 3 first and then
                        // child 2 for the CatchesNewOtherLayout. The icon and the count text are
                        // each taken from whichever of the two children matches.
                        int otherPos = i + 1 - first;
                        int titlePos = otherPos-1;
                        View view =fishListView.getChildAt(otherPos);
                        View titleView = fishListView.getChildAt(titlePos);
                        if(view instanceof CatchesNewOtherLayout) {

                            ImageView mNewLikeImageView = (ImageView) view.findViewById(R.id
                                    .catche_like_iv);
                            if (mNewLikeImageView != null) {
                                if (isLiked) {
                                    mNewLikeImageView.setImageResource(R.drawable.harvest_s_like_item_icon);
                                } else {
                                    mNewLikeImageView.setImageResource(R.drawable.harvest_like_item_icon);
                                }
                            }

                        }else if(titleView instanceof CatchesNewOtherLayout){
                            ImageView mNewLikeImageView = (ImageView) titleView.findViewById(R.id
                                    .catche_like_iv);
                            if (mNewLikeImageView != null) {
                                if (isLiked) {
                                    mNewLikeImageView.setImageResource(R.drawable.harvest_s_like_item_icon);
                                } else {
                                    mNewLikeImageView.setImageResource(R.drawable.harvest_like_item_icon);
                                }
                            }
                        }

                        if (view instanceof CatchesNewOtherLayout ) {

                            TextView mLikeCountTextView = (TextView) view.findViewById(R.id
                                    .catche_like_count_tv);
                            if (mLikeCountTextView != null) {
                                // Counts above zero show the number followed by the like label.
                                // Zero or a negative value clears the text.
                                if (likeCount > 0) {
                                    mLikeCountTextView.setText(likeCount + " 人喜欢");
                                }else{
                                    mLikeCountTextView.setText( "");
                                }
                            }

                        }else if (titleView instanceof CatchesNewOtherLayout ) {

                            TextView mLikeCountTextView = (TextView) titleView.findViewById(R.id
                                    .catche_like_count_tv);
                            if (mLikeCountTextView != null) {
                                if (likeCount > 0) {
                                    mLikeCountTextView.setText(likeCount + " 人喜欢");
                                }else{
                                    mLikeCountTextView.setText( "");
                                }
                            }
                        }

                    }
                    // The entity is updated whether or not the row is visible.
                    otherItem.getCatchesEntity().setLikeCount(likeCount);
                    otherItem.getCatchesEntity().setLiked(isLiked);
                    return;
                }
            }
        }
    }
    public  void onEventMainThread(CollectionEvent collectionEvent){
        //更新收藏
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        // Same lookup as the like handler, but child i-first is tried before i-first+1. Only the
        // first matching post is handled.
        boolean isCollecition = collectionEvent.isCollection();

        String postId = collectionEvent.getId();
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesNewOtherItem){
                CatchesNewOtherItem otherItem = (CatchesNewOtherItem)item;
                String oldPostId = otherItem.getCatchesEntity().getId();
                if(postId.equals(oldPostId)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    if(i >= first && i <= last){
                        int otherPos = i  - first;
                        View view =fishListView.getChildAt(otherPos);

                        if(! (view instanceof  CatchesNewOtherLayout)){
                            otherPos++;
                             view = fishListView.getChildAt(otherPos);
                        }

                        if(view instanceof  CatchesNewOtherLayout){
                            ImageView mNewCollectionImageView = (ImageView) view.findViewById(R
                                    .id.catche_collection_iv);

                                // Only the collection icon changes here. The entity is written
                                // whether or not the row is visible.
                                if(mNewCollectionImageView != null) {
                                if(isCollecition) {
                                    mNewCollectionImageView.setImageResource(R.drawable
                                            .harvest_s_collection_item_icon);
                                }else{
                                    mNewCollectionImageView.setImageResource(R.drawable
                                            .harvest_collection_item_icon);
                                }
                                }
                        }
                    }
                    otherItem.getCatchesEntity().setIsCollect(isCollecition);
                    return;
                }
            }
        }
    }
    /**
     * Forwards the event's post id and count to updateLookCountStatus.
     */
    public void onEventMainThread(LookCountEvent attentionEvent){
        //更新查看数
        updateLookCountStatus(attentionEvent,attentionEvent.getPostId());
    }

    private void updateLookCountStatus(LookCountEvent attentionEvent,String postIds) {
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        // No early return, so every action-bar row with the post id is checked. Only visible rows
        // are patched, and the display count is written to the entity inside that visible branch.
        int lookCount = attentionEvent.getLookCount();
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesNewOtherItem){
                CatchesNewOtherItem otherItem = (CatchesNewOtherItem)item;
                String oldPostId = otherItem.getCatchesEntity().getId();
                if(oldPostId.equals(postIds)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    if(i >= first && i <= last){
                        int otherPos = i - first;
                        View view =fishListView.getChildAt(otherPos);

                        // As in the other handlers, the child one position further down is used
                        // when the first guess is not the action-bar layout.
                        if(! (view instanceof  CatchesNewOtherLayout)){
                            otherPos++;
                            view = fishListView.getChildAt(otherPos);
                        }


                        TextView lookCountTv = (TextView) view.findViewById(R
                                .id.look_count_tv);
                        otherItem.getCatchesEntity().setDisplayCount(lookCount);
                        String type = otherItem.getCatchesEntity().getType();
                        // A zero count leaves the text as it was. Non-zero counts are formatted by
                        // AppUtils.getFormattedNumber, with a plays suffix for video posts and a
                        // views suffix otherwise.
                        if(lookCount != 0){
                            if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase
                                    ("video")){
                                lookCountTv.setText(AppUtils.getFormattedNumber(lookCount) + " 次播放");
                            }else{
                                lookCountTv.setText(AppUtils.getFormattedNumber(lookCount) + " 次查看");
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 更新分享数...
     *
     * @param shareEvent
     */
    public void onEventMainThread(UpdateShareEvent shareEvent){
        // Searches CatchesOtherItem rows, not the newer action bar, and stops at the first row
        // with the post id, whether or not it is on screen.
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        String postId = shareEvent.getPostId();
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesOtherItem){
                CatchesOtherItem otherItem = (CatchesOtherItem)item;
                String oldPostId = otherItem.getPostId();
                int newShareCount = otherItem.getRewardCount() + 1;
                if(oldPostId.equals(postId)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    if(i >= first && i <= last){
                        int otherPos = i  - first;
                        View view =fishListView.getChildAt(otherPos);

                        if(! (view instanceof  CatchesOtherLayout)){
                            otherPos++;
                            view = fishListView.getChildAt(otherPos);

                        }

                        TextView newShareCountTextView = (TextView) view.findViewById(R.id.catche_share_count);
                        newShareCountTextView.setText(newShareCount + "");
                        otherItem.setRewardCount(newShareCount);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 更新评论数...
     *
     * @param replyEvent
     */
    public void onEventMainThread(ComentEvent replyEvent){
        if(getSubAdapterObject() == null){
            return;
        }
        if(getSubZYFishListView() == null){
            return;
        }
        // The comment count from the event is absolute and replaces the shown value rather than
        // adding to it. Only the first row with the post id is handled.
        int commentCount = replyEvent.getCommentCount();
        String postId = replyEvent.getPostId();
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(int i=0;i<listViewItems.size();i++){
            ZYListViewItem item =  listViewItems.get(i);
            if(item instanceof  CatchesOtherItem){
                CatchesOtherItem otherItem = (CatchesOtherItem)item;
                String oldPostId = otherItem.getPostId();
                if(oldPostId.equals(postId)){
                    ZYFishListView fishListView = getSubZYFishListView();
                    int first = fishListView.getFirstVisiblePosition();
                    int last = fishListView.getLastVisiblePosition();
                    if(i >= first && i <= last){
                        int otherPos = i   - first;
                        View view =fishListView.getChildAt(otherPos);

                        if(! (view instanceof  CatchesOtherLayout)){
                            otherPos++;
                            view = fishListView.getChildAt(otherPos);
                        }

                        TextView commentCountTextView = (TextView) view.findViewById(R.id.catches_comment_count);

                        commentCountTextView.setText(commentCount+ "");

                        // The stored count is written only when the row is visible, alongside the
                        // text update.
                        otherItem.setCommentCount(commentCount);
                    }
                    return;
                }
            }
        }
    }

    public void onEventMainThread(DeletePostEvent deletePostEvent) {
        if(getSubAdapterObject() == null){
            return;
        }
        // Removal by post id is done by the adapter's deleteCatche, so this handler needs no list
        // view and no visible-range check.
        String postId = deletePostEvent.getPostId();
        getSubAdapterObject().deleteCatche(postId);
        getSubAdapterObject().notifyDataSetChanged();

    }

    /**
     * 用户修改了用户信息..
     * @param userInfoUibdateEvent
     */
    public void onEventMainThread(UserInfoUpdateEvent userInfoUibdateEvent){
        if(getSubAdapterObject() == null){
            return;
        }
        // Matching authors are compared ignoring case. Their nick, fish age, sex and avatar are
        // overwritten with the logged-in user's stored account values, not with data from the
        // event.
        String other_user_name = userInfoUibdateEvent.getUsername();
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(ZYListViewItem listViewItem:listViewItems) {
            if (listViewItem instanceof CatchesTitleItem) {
                CatchesTitleItem catchesEntity = (CatchesTitleItem) listViewItem;
                String tmpUserName = catchesEntity.getCatchesEntity().getActor().getUsername();

                if ( tmpUserName.equalsIgnoreCase(other_user_name)) {

                    AccountModel model = LoginUserModel.getLoginUserInfo().accountInfoEntity;
                    String avatar  = model.avatar;
                    String nick = model.nick;
                    String fish_age = model.fishAge;
                    String sex = model.sex;
                    // 用登录用户的最新信息重设作者数据
                    CatchesEntity catchesEntity1 = catchesEntity.getCatchesEntity();
                    catchesEntity1.getActor().setNick(nick);
                    catchesEntity1.getActor().setFishAge(fish_age);
                    catchesEntity1.getActor().setSex(sex);
                    catchesEntity1.getActor().setAvatarUrl(avatar);

                    catchesEntity.setCatchesEntity(catchesEntity1);

                }
            }
        }

        // The whole list is redrawn even when no row matched.
        getSubAdapterObject().notifyDataSetChanged();
    }

    /**
     * 删除活动
     * @param event
     */
    public void onEventMainThread(CampaignDeletePostEvent event){

        if(getSubAdapterObject() == null){
            return;
        }

        // Removes the campaign row and then redraws the list. There is no visible-range check,
        // because the adapter rebuilds the views.
        findListViewDeleteItem(event.getPostId());

        getSubAdapterObject().notifyDataSetChanged();

    }
    /**
     * Removes the first CampaignItem whose id equals postId, ignoring case. An empty postId
     * removes nothing. The break stops the loop right after removal, before continuing over a list
     * that removeItem may have changed.
     */
    private void findListViewDeleteItem(String postId){
        if(getSubAdapterObject() == null){
            return;
        }
        List<ZYListViewItem> listViewItems = getSubAdapterObject().getListItems();
        for(ZYListViewItem listViewItem:listViewItems) {
            if (listViewItem instanceof CampaignItem) {
                CampaignItem item = CampaignItem.class.cast(listViewItem);
                String id = item.getCampaignEntity().getId();
                if(!TextUtils.isEmpty(postId)){
                    if(postId.equalsIgnoreCase(id)){
                        getSubAdapterObject().removeItem(listViewItem);
                        break;
                    }
                }
            }
        }

    }



    /**
     * Supplies the ListView used for visible-range lookups. Handlers that patch views return early
     * when it is null.
     */
    public abstract ZYFishListView getSubZYFishListView();


    @Override
    public void onDestroy(){
        // Pending requests of the four view models are cancelled before the fragment is torn down.
        // Collect requests run on their own HarvestViewModel instances and are not cancelled here.
        harvestViewModel.cancelAll();
        mHarvestViewModel.cancelAll();
        accountViewModel.cancelAll();
        campaignViewModel.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onProductItemClick(ProductItem productItem) {
        // The click index must be within the product list, or get throws. The URL is routed like a
        // banner link: ziya exec links are run in the app, and all others open in the promotion
        // web view.
        CatchesEntity entity = productItem.getCatchesEntity();
        int index = productItem.getClickIndex();

        List<ProductEntityJSOMModel> productEntityJSOMModelList = entity.getProductEntityJSOMModel();
        if ( productEntityJSOMModelList != null && productEntityJSOMModelList.size()>0){

            ProductEntityJSOMModel product = productEntityJSOMModelList.get( index );

            String url = product.getZiyaUrl();

            PromotionURLHandler tHandler = new PromotionURLHandler();
            tHandler.setZIYA_EXEC_URL_PREFIX( "ziya://exec/?" );

            if ( tHandler.shouldOverrideUrlLoading( url ) ) {

                HandleOpenUrlUtils.handleOpenUrl(getActivity(), tHandler);
            } else {

                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }
    }

    @Override
    public void onVideoPrePareFullscreen(StandardGSYVideoPlayer videoPlayer) {
        // Preparing fullscreen from an inline player turns on the player manager's mute. A player
        // that is already fullscreen leaves the setting as it was.
        if ( !videoPlayer.isIfCurrentIsFullscreen() ) {
            GSYVideoManager.instance().setNeedMute(true);
        }
    }

    @Override
    public void onVideoPlayQuitFullscreen(StandardGSYVideoPlayer videoPlayer) {
        // GSYVideoType.setShowType is a global setting, so the type set here and in
        // onVideoPlayEnterFullscreen affects every player. changeTextureViewShowType applies it to
        // this player, and leaving fullscreen mutes again.
        GSYVideoType.setShowType(4);
        videoPlayer.changeTextureViewShowType();
        GSYVideoManager.instance().setNeedMute(true);
    }

    @Override
    public void onVideoPlayEnterFullscreen(StandardGSYVideoPlayer videoPlayer) {
        // Entering fullscreen switches to show type 0 and unmutes playback.
        GSYVideoType.setShowType(0);
        videoPlayer.changeTextureViewShowType();
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public void onVideoSampleClickUiToggle(String postId) {
        // Uses getContext rather than getActivity, so the detail page opens from whichever context
        // the fragment is attached to.
        HarvestDetailFragmentActivity.launchActivity(getContext(),postId);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLikeClick(final CatchesNewOtherItem catchesNewOtherItem,final View view) {
        // Likes on the newer action bar go through the same login gate as follow, and run
        // onPraiseOpration once the user is logged in.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle
                .UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onPraiseOpration(catchesNewOtherItem,view);
            }

            @Override
            public void onUserAleadyLoggin() {
                onPraiseOpration(catchesNewOtherItem,view);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }

    @Override
    public void onCommentClick(CatchesNewOtherItem catchesNewOtherItem) {
        // Opens the detail page for the post behind the action bar.
        String postId = catchesNewOtherItem.getCatchesEntity().getId();
        HarvestDetailFragmentActivity.launchActivity(getActivity(),postId);
    }

    @Override
    public void onDiaoDianClick(CatchesNewOtherItem catchesNewOtherItem,double longitude,double latitude,int type,String usename,String address) {

        // Type 1 spots are open to everyone. Type 2 spots open only when the poster's name equals
        // the current user's name, ignoring case; other users see a dialog. Other types do
        // nothing. A latitude of exactly 0 is treated as a missing location and shows a toast.
        MobclickAgent.onEvent(getActivity(),"new_harvest_event","渔获列里钓点点击");
        if (type == 1){
            if( latitude != 0){
                gotoMap(latitude, longitude,address);
            }
            else {
                Toast.makeText(getActivity(),"获取钓点位置失败,请稍后重试!",Toast.LENGTH_LONG).show();
            }
        } else
        if ( type == 2 ) {  //仅本人可查看

            if(!TextUtils.isEmpty(usename) && usename.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
                if( latitude != 0){
                    gotoMap(latitude, longitude,address);
                }
                else {
                    Toast.makeText(getActivity(),"获取钓点位置失败,请稍后重试!",Toast.LENGTH_LONG).show();
                }
            }
            else {
                onShowDialog();
            }

        }

    }
    /**
     * The argument order is latitude then longitude, while onDiaoDianClick receives longitude
     * first and swaps them when calling this method.
     */
    private void gotoMap(double latitude,double longitude,String address){
        DiaodianMapActivity.launchActivity(getActivity(),latitude,longitude,address);
    }



    @Override
    public void onYuHuoClick(CatchesNewOtherItem catchesNewOtherItem, CatchDetailsResponse catchDetailsModel,String label) {
        // Opens the catch detail screen with the parsed details and label, then records an
        // analytics event.
        FishDetailActivity.launchActivity(getActivity(),catchDetailsModel, label);
        MobclickAgent.onEvent(getActivity(),"new_harvest_event","渔获列里的渔获详细点击");
    }


    public void onShowDialog(){

        // The builder comes from getInstance, and the button closes that same builder's dialog.
        // The dialog can also be cancelled by back or by touching outside it.
        final ZYSingleDialogBuilder zySingleDialogBuilder = ZYSingleDialogBuilder.getInstance(getActivity());
        zySingleDialogBuilder
                .withMessage("看看别的吧")
                .withTitle("该钓友未公开钓点")
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton1Text("确定")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zySingleDialogBuilder.dismiss();
                    }
                })
                .show();


    }


    @Override
    public void onShareClick(final CatchesNewOtherItem catchesOtherItem) {
        // Share taps are gated by login with the general operation prompt before a ShareEvent is
        // posted.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle
                .UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onCatcheShareOperation(catchesOtherItem);
            }

            @Override
            public void onUserAleadyLoggin() {
                onCatcheShareOperation(catchesOtherItem);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);


    }

    @Override
    public void onCollectionClick(final CatchesNewOtherItem catchesNewOtherItem,final View view) {
        // Collect taps use the same login prompt as likes.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle
                .UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onCollectionOpration(catchesNewOtherItem,view);
            }

            @Override
            public void onUserAleadyLoggin() {
                onCollectionOpration(catchesNewOtherItem,view);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }

    //收藏
    private void onCollectionOpration(CatchesNewOtherItem catchesOtherItem, View mCatchesCollectionImg) {
        // Picks collect or uncollect from the entity's current flag. The animation plays
        // immediately, while the icon changes only when the CollectionEvent arrives.
        boolean isCollectioned = catchesOtherItem.getCatchesEntity().isCollect();

        CatchesEntity catchesEntity = catchesOtherItem.getCatchesEntity();
        if (isCollectioned) {
            networkCancleCollectRequest(catchesEntity);
        } else {
            networkCollectRequest(catchesEntity);
        }

        PopUtils.likeLayoutAnimation(getActivity(), mCatchesCollectionImg);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    //收藏
    private void networkCollectRequest(final CatchesEntity catchesEntity) {

        // A new view model is built per request and is not tracked by onDestroy. The id is
        // captured before the call, so the event names the post even if the entity changes
        // meanwhile.
        HarvestViewModel viewModel = new HarvestViewModel(getContext());
        final  String id =  catchesEntity.getId();
        viewModel.collectHarvest(id, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object result) {
                CollectionEvent collectionEvent = new CollectionEvent();
                // The collected state in the event is set on the client side to true rather than
                // read from the response.
                collectionEvent.setCollection(true);
                collectionEvent.setId(id);
                EventBus.getDefault().post(collectionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are parsed only while a context exists. No message is shown to the user,
                // and a body that is not JSON is only logged.
                if (getContext() != null) {
                    if (error.networkResponse != null) {
                        String json = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                NetError netError = new NetError(jsonObject);
                                netError.getError().equals("common_error");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
    //取消收藏
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity) {

        // Mirrors networkCollectRequest. On success it posts a CollectionEvent with the collected
        // flag set to false.
        HarvestViewModel viewModel = new HarvestViewModel(getContext());
        final  String id =  catchesEntity.getId();
        viewModel.cancelCollectHarvest(id, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object result) {
                CollectionEvent collectionEvent = new CollectionEvent();
                collectionEvent.setCollection(false);
                collectionEvent.setId(id);
                EventBus.getDefault().post(collectionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) {
                    if (error.networkResponse != null) {
                        String json = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                NetError netError = new NetError(jsonObject);
                                netError.getError().equals("common_error");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

}
