/*
 * Shows the detail screen of one catch post: a header pager holding its pictures or its video (or
 * an address row when there is no media), followed by list rows spread over the adapters from the
 * base class (otherAdatper, commentOrReplyAdatper, noCommentAdatper), which are placed inside
 * mFastAdapter. The overridden show/remove methods receive data from outside this class and turn
 * it into rows, while header size, page position and like, follow and avatar state go out through
 * HarvestTopBarChangeUIListener and OnViewPagerChangeAndScrollerChangeListener. Liking has two
 * paths: a double tap on the media asks mPresenter to like, and the like button calls
 * harvestViewModel directly and then posts a LikeEvent. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroy, and the first load starts in onActivityCreated.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.domain.catches.CatcheDefaultCommonetInfo;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.HarvestLikeEvent;
import com.cyririo.zyfish.event.LikeEvent;
import com.cyririo.zyfish.fragment.listviewitem.GeneralCatchesAdInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.GeneralCatchesNewOtherItem;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;
import com.cyririo.zyfish.mvp.view.activity.DiaodianMapActivity;
import com.cyririo.zyfish.mvp.view.activity.FishDetailActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.adapter.HarvestDetailViewMediaPagerAdatper;
import com.cyririo.zyfish.mvp.view.adapter.HarvestDetailViewPagerAdatper;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailAdressItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailCommentItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailContentItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailLookCountItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailNoCommentItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailOtherItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailProductItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailReplyItem;
import com.cyririo.zyfish.mvp.view.widget.HarvestPhotoPreviewLayout;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.PopUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYSingleDialogBuilder;
import com.cyririo.zyfish.video.entity.VideoEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestDetailViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盯盯鱼获信息Fragment
 */
public class HarvestDetailFragment extends ZYHarvestDetailBaseFragment implements HarvestPhotoPreviewLayout.HarvestPhotoPreviewDoubleClickListener, EmptyCoverControlVideo.HarvestMediaPreviewDoubleClickListener, GeneralCatchesNewOtherItem.OnCatcheNewOtherClickListener {
    /**
     * Receives page selections of the picture pager and the scroll directions of the header and
     * the layout. While it is null these notifications are dropped.
     */
    private OnViewPagerChangeAndScrollerChangeListener onViewPagerChangeListener;
    /**
     * Height of each header page after scaling to the screen width, capped at the screen height:
     * one entry per picture, or one entry for a video. Each create*ExpanderLayout call clears it,
     * and the page listeners read it while the user swipes.
     */
    private List<Integer> fullHeights = new ArrayList<>();//记录每张图片调整后的高
    /**
     * Maps a country code to its entity. It is read once in onCreate and used to choose the flag
     * drawable beside the address. It must be non-null before a header with an address is built,
     * because get is called on it without a check.
     */
    private Map<String, CountryEntity> coutryEntityMap;
    /**
     * Sends like and unlike requests for the like button. It is built in onCreate with the host
     * activity.
     */
    private HarvestDetailViewModel harvestViewModel;
    /**
     * The row whose entity carries the reward, comment and like counts. Because it is kept here,
     * the count methods can change that entity and refresh only its row.
     */
    private GeneralHarvestDetailOtherItem generalHarvestDetailOtherItem;
    /**
     * The row that forwards like, comment, share, catch and spot clicks back to this fragment.
     * showLikeStatusChangeUI writes the new liked flag into its entity.
     */
    private GeneralCatchesNewOtherItem newOtherItem;
    /**
     * The last entity passed to sendLikeEventObject. A successful unlike copies the server's liked
     * flag into it.
     */
    private CatchesEntity newcatchesEntity;
    /**
     * The like icon handed over through setLikeImage. showLikeStatusChangeUI swaps its drawable,
     * and nothing happens to it until setLikeImage has been called.
     */
    private ImageView like_imageView;
    private String redirectUrl;


    /**
     * Index of the last selected picture page, set in onPageSelected and reported in
     * onExpandableHeaderLayoutScrollDirection. It stays 0 for a video.
     */
    private int cacheViewPagerPosition = 0;//防止滑动的时候更新
    /**
     * Receives top bar changes. It may be null, so every use is guarded.
     */
    protected HarvestTopBarChangeUIListener mHarvestTopBarChangeUIListener;
    /**
     * Number of header pages: the picture count, or 1 for a video. It is reported together with
     * cacheViewPagerPosition.
     */
    private int cacheMaxViewPagerPosition = 0;//防止滑动的时候更新

    /**
     * 是否更改Top标题的状态
     */
    private boolean isShouldUpdateTopBarStatus = true;

    public void setOnViewPagerChangeListener(OnViewPagerChangeAndScrollerChangeListener listener) {
        this.onViewPagerChangeListener = listener;
    }

    public HarvestTopBarChangeUIListener getmHarvestTopBarChangeUIListener() {
        return mHarvestTopBarChangeUIListener;
    }

    public void setmHarvestTopBarChangeUIListener(HarvestTopBarChangeUIListener mHarvestTopBarChangeUIListener) {
        this.mHarvestTopBarChangeUIListener = mHarvestTopBarChangeUIListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the pixel format of the host activity's whole window, not only of this
        // fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registration here pairs with unregister in onDestroy. The empty onEventMainThread below
        // is what this class subscribes with.
        EventBus.getDefault().register(this);
        harvestViewModel = new HarvestDetailViewModel(getActivity());
        // Taken from the app-wide singleton once, so later changes to the singleton's map
        // reference are not seen here.
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the base class's load through restartHttpServer once the host activity exists.
        restartHttpServer();
    }

    @Override
    public boolean isActive() {
        // Returns true only while the fragment is attached, so callers can skip UI updates after
        // it has detached.
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    /**
     * 显示Harvest列表的数据
     *
     * @param catchesEntity
     */
    @Override
    public void showHarvestDetailList(CatchesEntity catchesEntity, boolean shouldShowAdress) {
        // A null entity changes nothing. Otherwise the steps run in a fixed order: enable
        // load-more, build the header, add the post rows, push the avatar, like and follow state
        // to the top bar, then add the comments. When shouldShowAdress is true, the comments
        // embedded in the entity are not rendered and only a load-more footer is added.
        if (catchesEntity != null) {
            canExcuteLoadMore();
            initHeadWithPictureOrMedia(catchesEntity, shouldShowAdress);
            addOtherItems(catchesEntity);
            initLikeAndAttetionStatusUI(catchesEntity);
            if (shouldShowAdress == false) {
                addCommentOrReplyItems(catchesEntity.getComment(), false);
            } else {
                addLoadMoreFooterView();
            }
        }
    }

    /**
     * 设置点赞和关注的样式
     *
     * @param catchesEntity
     */
    private void initLikeAndAttetionStatusUI(CatchesEntity catchesEntity) {
        // getActor() is used without a null check, so every entity shown must carry an actor. The
        // true passed below asks for the animated follow change, unlike the false used in
        // showAttetionChangeUI.
        boolean isLiked = catchesEntity.isLiked();
        int follwo = catchesEntity.getActor().getFollow();
        String picUrl = catchesEntity.getActor().getThumbnailAvatorUrl();
        if (mHarvestTopBarChangeUIListener != null) {
            mHarvestTopBarChangeUIListener.harvestTopBarWithAvatartChange(picUrl);
            mHarvestTopBarChangeUIListener.harvestTopBarWithLikeStatusChange(isLiked);
            mHarvestTopBarChangeUIListener.harvestTopBarWithAttetionStatusChange(follwo, true);
        }
    }

    /**
     * 显示加载更多的评论
     *
     * @param moreCommentEntity
     */
    @Override
    public void showLoadMoreHarvestDetailComment(CatchesMoreCommentEntityResponse moreCommentEntity) {
        // The page of extra comments is wrapped in the same response type that the first load
        // uses, so addCommentOrReplyItems handles both, and the rows are appended at the end. A
        // null or empty page takes the no-comment branch and adds that row.
        canExcuteLoadMore();
        /*
        * 展示更多的
        */
        CatchesCommentEntityResponse catchesCommentEntityResponse = new CatchesCommentEntityResponse();
        catchesCommentEntityResponse.setContent(moreCommentEntity.getEntities());
        catchesCommentEntityResponse.setCursor(moreCommentEntity.getCursor());
        addCommentOrReplyItems(catchesCommentEntityResponse, false);
    }

    /**
     * 显示新添加的评论
     *
     * @param moreCommentEntity
     */
    @Override
    public void showAddHarvestDetailComment(CatchesMoreCommentEntityResponse moreCommentEntity) {
        // The emoji panel is closed and the input reset before insertion. The new comment then
        // goes to the top of the comment rows (head mode).
        hideEmoji();
        resetInput();
        CatchesCommentEntityResponse catchesCommentEntityResponse = new CatchesCommentEntityResponse();
        catchesCommentEntityResponse.setContent(moreCommentEntity.getEntities());
        catchesCommentEntityResponse.setCursor(moreCommentEntity.getCursor());
        addCommentOrReplyItems(catchesCommentEntityResponse, true);
    }

    /**
     * 添加回复
     *
     * @param moreCommentEntity
     */
    @Override
    public void showAddHarvestDetailReply(CatchesMoreCommentEntityResponse moreCommentEntity) {
        // Unlike a new comment, a reply refreshes the reply rows under the comment that
        // findCommentPositionWithItem points to.
        hideEmoji();
        resetInput();
        addSingleReplyItems(moreCommentEntity);
    }

    /**
     * 删除无评论的item
     */
    @Override
    public void removeNoCommentWithHarvestUI() {
        // Clears the no-comment placeholder, for example once the first comment arrives. Nothing
        // happens if the adapter does not exist yet.
        if (noCommentAdatper != null) {
            noCommentAdatper.clear();
        }
    }

    /**
     * 显示加载失败后的
     */
    @Override
    public void showLoadingServerErrorUI() {
        // An empty list (no rows at all) shows the network error view. Otherwise, or when
        // mFastAdapter is null, the call passes null, which adds a no-comment row below the
        // content already shown.
        if (mFastAdapter != null && mFastAdapter.getItemCount() <= 0) {
            canExcuteLoadMore();
            addNetErrorView();
        } else {
            addCommentOrReplyItems(null, false);
        }
    }

    /**
     * 显示删除收获的UI
     *
     * @param mPostId
     */
    @Override
    public void showHarvestDeleteUI(String mPostId) {
        // Replaces the content with the deleted view and hides the top bar. The cached count is
        // then decremented, and DeletePostEvent is posted with mPostId, inside a runnable handed
        // to UIKit.runOnMainThreadAsync.
        addHarvestDeleteView();
        if (mHarvestTopBarChangeUIListener != null) {
            mHarvestTopBarChangeUIListener.harvestTopBarWithGone();
        }
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                //更新缓存的数据，
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(mPostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

    /**
     * 显示进度条
     */
    @Override
    public void showLoadProgressWithHarvestUI() {
        showProgressView();
    }

    /**
     * 移除进度条
     */
    @Override
    public void removeLoadProgressWithHarvestUI() {
        dismissProgressView();
    }

    /**
     * Chooses one of three header modes. (1) Type equal to "video" in any case, with a video
     * object: a media pager, and the top bar told to use the video layout; a video type without a
     * video object builds no header at all. (2) A non-null page list: a picture pager when the
     * list has pages, otherwise only harvestTopBarAutoScroller(true). (3) Anything else, including
     * a null mViewPager: top-bar scroll updates are disabled and an address row is added to the
     * list.
     */
    private void initHeadWithPictureOrMedia(final CatchesEntity catchesEntity, boolean shouldShowAdress) {
        String type = catchesEntity.getType();
        List<CatchesPageEntity> pageEntity = catchesEntity.getPage();
        CatchesGpsInfoEntity gpsInfoEntity = catchesEntity.getGpsInfoEntity();
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video") && mViewPager != null) {
            if (catchesEntity != null && catchesEntity.getVideo() != null) {
                createMediaExpanderLayout(catchesEntity, shouldShowAdress);
                if (mHarvestTopBarChangeUIListener != null) {
                    mHarvestTopBarChangeUIListener.harvestVideoLayout(true);
                }
            }
        } else if (pageEntity != null && mViewPager != null) {
            // The size check is needed because createPictureExpanderLayout takes Collections.max
            // of the heights, which throws on an empty list.
            if (pageEntity.size() > 0) {
                if (mHarvestTopBarChangeUIListener != null) {
                    // Turns top-bar switching in onScroll back on. createPictureExpanderLayout can
                    // still set it to false when the pictures are short.
                    isShouldUpdateTopBarStatus = true;
                    mHarvestTopBarChangeUIListener.harvestTopBarAutoScroller2(isShouldUpdateTopBarStatus);
                }
                createPictureExpanderLayout(catchesEntity, pageEntity, gpsInfoEntity);
            } else {
                if (mHarvestTopBarChangeUIListener != null) {
                    isShouldUpdateTopBarStatus = true;
                    mHarvestTopBarChangeUIListener.harvestTopBarAutoScroller(isShouldUpdateTopBarStatus);
                }
            }

        } else {
            if (mHarvestTopBarChangeUIListener != null) {
                // With no media header there is nothing to scroll past, so onScroll stops
                // switching the top bar and the address is shown as a list row instead.
                isShouldUpdateTopBarStatus = false;
                mHarvestTopBarChangeUIListener.harvestTopBarAutoScroller(isShouldUpdateTopBarStatus);
            }
            initSwithMessageLayout();
            GeneralHarvestDetailAdressItem generalHarvestDetailAdressItem = new GeneralHarvestDetailAdressItem();
            generalHarvestDetailAdressItem.setmCatchesEntity(catchesEntity);
            otherAdatper.add(generalHarvestDetailAdressItem);
        }
    }

    /**
     * 创建展示图片的ViewPager
     *
     * @param catchesEntity
     * @param pageEntityList
     * @param gpsInfoEntity
     */
    private void createPictureExpanderLayout(final CatchesEntity catchesEntity, final List<CatchesPageEntity> pageEntityList, final CatchesGpsInfoEntity gpsInfoEntity) {
        // Every page is scaled to the screen width and capped at the screen height, and the header
        // takes the tallest result. Example: on a 1080 x 1920 screen, pages of 800x600 and
        // 1000x1500 (width x height) give 810 and 1620, so the header is 1620. The list is rebuilt
        // on each call, because the page listeners read it.
        fullHeights.clear();
        for (CatchesPageEntity catchesPageEntity : pageEntityList) {
            float adjuectHeight = getAdjuectHeight(catchesPageEntity.getHeight(), catchesPageEntity.getWidth());
            fullHeights.add((int) adjuectHeight);
        }
        final int maxHeight = Collections.max(fullHeights);
        final int size = pageEntityList.size();
        // A header shorter than half the screen keeps the top bar fixed and removes the layout's
        // minimum margin. Example: with a tallest height of 810 and a 1920 screen, 810 < 960, so
        // this branch runs. setMinMargin(0) runs only when a top bar listener is set.
        if (maxHeight < (DisplayUtils.getDisplayHeight(mContext)) / 2) {
            if (mHarvestTopBarChangeUIListener != null) {
                isShouldUpdateTopBarStatus = false;
                mHarvestTopBarChangeUIListener.harvestTopBarAutoScroller(isShouldUpdateTopBarStatus);
                mExpandableLayout.setMinMargin(0);
            }
        }
        // Kept as the page count, which onExpandableHeaderLayoutScrollDirection reports as the
        // maximum position.
        cacheMaxViewPagerPosition = size;
        HarvestDetailViewPagerAdatper harvestDetailViewPagerAdatper = new HarvestDetailViewPagerAdatper(mContext, catchesEntity, pageEntityList, gpsInfoEntity, this);
        mViewPager.setAdapter(harvestDetailViewPagerAdatper);
        // Keeps one page on each side of the current one built.
        mViewPager.setOffscreenPageLimit(1);//设置预加载数量
        // The header is fixed to the tallest page, so swiping to a shorter picture does not shrink
        // it. The count label starts at "1/size".
        mExpandableHeader.setHeight(maxHeight);
        mExpandableLayout.setAllowExpandable(true);
        initSwithMessageLayout();
        harvestDetailLocationLayout.setVisibility(View.VISIBLE);
        generalHarvestDetailCountIv.setVisibility(View.VISIBLE);
        generalHarvestDetailCountIv.setText("1" + "/" + size);//设置个数
        //设置地点
        if (gpsInfoEntity != null) {
            String countryCode;
            String address = gpsInfoEntity.getAddress();
            if (!TextUtils.isEmpty(address)) {
                countryCode = gpsInfoEntity.getCountryCode();
                // A missing or empty country code falls back to "cn", both for the flag lookup and
                // in general.
                countryCode = (countryCode == null || countryCode.equals("")) ? "cn" : countryCode;


                CountryEntity countryEntity = coutryEntityMap.get(countryCode);
                if (countryEntity != null) {
                    String countryImage = countryEntity.getImage();
                    // Looks up the flag drawable by the entity's image name inside this app's
                    // package. getIdentifier returns 0 when no drawable has that name.
                    int imageResId = getResources().getIdentifier(countryImage, "drawable", "com.cyririo.zyfish");
                    account_country_lag.setImageResource(imageResId);
                }

                // Shows the "from" label and the address text. The location layout itself was
                // already made visible above, whatever the address.
                if (!TextUtils.isEmpty(address)) {
                    acccout_laizi.setVisibility(View.VISIBLE);
                    account_province.setVisibility(View.VISIBLE);
                    account_province.setText("" + address);
                }
            }
        }


        // addOnPageChangeListener adds to the pager's listener list rather than replacing it, so
        // each call of this method registers one more listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // For every position except the last page, the header height is set again to the
                // fixed tallest height, so it holds steady during a swipe. With 3 pages, positions
                // 0 and 1 reset it and position 2 does not.
                if ((position != (HarvestDetailFragment.this.fullHeights.size() - 1))
                        && HarvestDetailFragment.this.fullHeights.size() >= 1) {
                    mExpandableHeader.setHeight(maxHeight);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The index is cached for the header scroll callbacks. The label is 1-based:
                // position 2 of 5 pages shows "3/5".
                HarvestDetailFragment.this.cacheViewPagerPosition = position;
                generalHarvestDetailCountIv.setText((position + 1) + "/" + size);//设置个数
                if (onViewPagerChangeListener != null) {
                    onViewPagerChangeListener.onViewPagerChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 创建展示视频的VideoView
     */
    private void createMediaExpanderLayout(final CatchesEntity catchesEntity, boolean shouldShowAdress) {
        // A video gives at most one height entry, taken from its own dimensions through
        // forHieghtValue.
        fullHeights.clear();
        if (catchesEntity != null && catchesEntity.getVideo() != null) {
            float vedioAdjuectHeight = forHieghtValue(catchesEntity.getVideo());
            fullHeights.add((int) vedioAdjuectHeight);
        }
        // A video always counts as a single header page.
        cacheMaxViewPagerPosition = 1;
        HarvestDetailViewMediaPagerAdatper harvestDetailMediaPagerAdatper = new HarvestDetailViewMediaPagerAdatper(mContext, catchesEntity, shouldShowAdress, this);
        mViewPager.setAdapter(harvestDetailMediaPagerAdatper);
        if (fullHeights.size() > 0) {
            Integer maxHeight = fullHeights.get(0);
            mExpandableHeader.setHeight(maxHeight);
            mExpandableLayout.setAllowExpandable(true);
            initSwithMessageLayout();
            // Same half-screen rule as for pictures. Here too, setMinMargin(0) runs only when a
            // top bar listener is set.
            int i = (DisplayUtils.getDisplayHeight(mContext)) / 2;
            if (maxHeight < i) {
                if (mHarvestTopBarChangeUIListener != null) {
                    isShouldUpdateTopBarStatus = false;
                    mExpandableLayout.setMinMargin(0);
                    mHarvestTopBarChangeUIListener.harvestTopBarAutoScroller(isShouldUpdateTopBarStatus);
                }
            }
        }
        //视频不添加数字
        generalHarvestDetailCountIv.setVisibility(View.INVISIBLE);
        // Unlike the picture header, the location layout is shown below only when the address is
        // non-empty.
        CatchesGpsInfoEntity gpsInfoEntity = catchesEntity.getGpsInfoEntity();
        if (gpsInfoEntity != null) {
            String countryCode;
            String address = gpsInfoEntity.getAddress();
            if (!TextUtils.isEmpty(address)) {
                countryCode = gpsInfoEntity.getCountryCode();
                countryCode = (countryCode == null || countryCode.equals("")) ? "cn" : countryCode;
                CountryEntity countryEntity = coutryEntityMap.get(countryCode);
                if (countryEntity != null) {

                    String countryImage = countryEntity.getImage();
                    int imageResId = getResources().getIdentifier(countryImage, "drawable", "com.cyririo.zyfish");
                    account_country_lag.setImageResource(imageResId);
                }

                if (!TextUtils.isEmpty(address)) {
                    acccout_laizi.setVisibility(View.VISIBLE);
                    account_province.setVisibility(View.VISIBLE);
                    account_province.setText("" + address);
                    harvestDetailLocationLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Blends the current and next heights by the swipe offset, and a zero height falls back to
        // the first entry. Example: heights 600 and 900 at offset 0.25 give 600*0.75 + 900*0.25 =
        // 675. With the single entry recorded above, position 0 equals size - 1, so the height
        // stays unchanged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if ((position != (HarvestDetailFragment.this.fullHeights.size() - 1))
                        && HarvestDetailFragment.this.fullHeights.size() >= 1) {
                    //高度为0时使用第一项的高度
                    int currentHeight = fullHeights.get(position) == 0 ? fullHeights.get(0) : fullHeights.get(position);
                    int nextHeight = fullHeights.get(position + 1) == 0 ? fullHeights.get(0) : fullHeights.get(position + 1);
                    int height = (int) (currentHeight * (1 - positionOffset) + nextHeight * positionOffset);
                    mExpandableHeader.setHeight(height);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Scales the video height to the screen width and caps it at the screen height. Example: a
     * 1920x1080 video on a 1080-wide screen gives 1080 / 1920 * 1080 = 607.5, which the caller
     * truncates to 607. The division is in float, so a width of 0 with a positive height gives
     * infinity and is capped at the screen height.
     */
    private float forHieghtValue(VideoEntity video) {
        float videoHeight = video.getVideoHeight();
        float videoWidth = video.getVideoWidth();
        videoHeight = DisplayUtils.getDisplayWidth(mContext) / videoWidth * videoHeight;
        float minHeight = Math.min(videoHeight, DisplayUtils.getDisplayHeight(mContext));
        return minHeight;
    }

    /**
     * Same scaling for a picture. The width is cast to float before dividing so the ratio is not
     * truncated. Example: a 3000x4000 picture on a 1080 x 1920 screen gives 1440, while a
     * 1000x5000 one gives 5400 and is capped at 1920.
     */
    private float getAdjuectHeight(int originHeight, int originWidth) {
        float pictureAdjuctHeight = 0;
        pictureAdjuctHeight = (float) DisplayUtils.getDisplayWidth(mContext) / originWidth * originHeight;
        float minHeight = Math.min(pictureAdjuctHeight, DisplayUtils.getDisplayHeight(mContext));
        return minHeight;
    }

    /**
     * 正文后其他的item
     *
     * @param catchesEntity
     */
    private void addOtherItems(CatchesEntity catchesEntity) {
        //商店链接的item
        List<ProductEntityJSOMModel> productEntityJSOMModel = catchesEntity.getProductEntityJSOMModel();
        // The order of the add calls sets the row order: [address row from the no-media header],
        // product row if the list is non-empty, ad row if isPostAd, then look count, the action
        // row, content and the counts row. The items are created first but appear only in the
        // order they are added.
        if (productEntityJSOMModel != null && productEntityJSOMModel.size() > 0) {
            GeneralHarvestDetailProductItem generalHarvestDetailProductItem = new GeneralHarvestDetailProductItem();
            generalHarvestDetailProductItem.setmCatchesEntity(catchesEntity);
            otherAdatper.add(generalHarvestDetailProductItem);
        }

        //广告item
        if (catchesEntity.isPostAd()) {
            GeneralCatchesAdInfoItem generalCatchesAdInfoItem = new GeneralCatchesAdInfoItem();
            generalCatchesAdInfoItem.setmCatchesEntity(catchesEntity);
            otherAdatper.add(generalCatchesAdInfoItem);
        }
        GeneralHarvestDetailLookCountItem generalHarvestDetailLookCountItem = new GeneralHarvestDetailLookCountItem();
        generalHarvestDetailLookCountItem.setmCatchesEntity(catchesEntity);

        GeneralHarvestDetailContentItem generalHarvestDetailContentItem = new GeneralHarvestDetailContentItem();
        generalHarvestDetailContentItem.setmCatchesEntity(catchesEntity);

        generalHarvestDetailOtherItem = new GeneralHarvestDetailOtherItem();
        generalHarvestDetailOtherItem.setmCatchesEntity(catchesEntity);

        //点赞view的Item
        otherAdatper.add(generalHarvestDetailLookCountItem);
        newOtherItem = new GeneralCatchesNewOtherItem();
        newOtherItem.setOnCatcheNewOtherClickListener(this);
        newOtherItem.setmCatchesEntity(catchesEntity);
        otherAdatper.add(newOtherItem);
        otherAdatper.add(generalHarvestDetailContentItem);
        otherAdatper.add(generalHarvestDetailOtherItem);
        // When the post carries a default comment text, it becomes the hint of the comment input,
        // if that input exists.
        CatcheDefaultCommonetInfo catcheDefaultCommonetInfo = catchesEntity.getCatcheDefaultCommonetInfo();
        if (catcheDefaultCommonetInfo != null) {
            String commentContent = catcheDefaultCommonetInfo.getCommentContent();
            if (!TextUtils.isEmpty(commentContent) && etComment != null) {
                etComment.setHint("" + commentContent);
            }
        }

    }

    /**
     * 添加评论和回复的评论
     *
     * @param comment
     * @param addAtHeadPosition 是否添加到头部
     */
    private void addCommentOrReplyItems(final CatchesCommentEntityResponse comment, boolean addAtHeadPosition) {
        // Each comment row is followed directly by its replies, and a null or empty response adds
        // one no-comment row. In head mode only the comment row is inserted at the top of the
        // comment section; its replies still go through add. So with several comments, each one
        // lands above the one before.
        if (comment != null && comment.getContent() != null && !comment.getContent().isEmpty()) {
            List<CatchesCommentEntity> content = comment.getContent();
            if (content != null && !content.isEmpty()) {
                for (CatchesCommentEntity commentItemCateches : content) {
                    GeneralHarvestDetailCommentItem generalharvestDetailCommnetItem = new GeneralHarvestDetailCommentItem();
                    generalharvestDetailCommnetItem.setCatchesCommentEntity(commentItemCateches);
                    generalharvestDetailCommnetItem.setOnGeneralHarvestDetailCommentItemClickListener(this);
                    if (addAtHeadPosition == true) {
                        //代表添加在第一条
                        List<GeneralHarvestDetailCommentItem> commentCateches = new ArrayList<>();
                        commentCateches.add(generalharvestDetailCommnetItem);
                        // addInternal takes a position in the whole list: the first comment row
                        // comes after the rows of the adapters before this one.
                        commentOrReplyAdatper.addInternal(mFastAdapter.getPreItemCountByOrder(commentOrReplyAdatper.getOrder()), commentCateches);
                    } else {
                        commentOrReplyAdatper.add(generalharvestDetailCommnetItem);
                    }

                    List<CatchesCommentEntity> reply = commentItemCateches.getReply();
                    if (reply != null && !reply.isEmpty()) {
                        // The comment's own separator line is hidden when replies follow it, and
                        // shown when it has none.
                        generalharvestDetailCommnetItem.setLineVisibity(false);
                        for (int i = 0; i < reply.size(); i++) {
                            GeneralHarvestDetailReplyItem generalHarvestDetailReplyItem = new GeneralHarvestDetailReplyItem();
                            CatchesCommentEntity catchesCommentEntity = reply.get(i);
                            generalHarvestDetailReplyItem.setCatchesCommentEntity(catchesCommentEntity);
                            // The reply background depends on its place in the group: 1 reply
                            // gives isSingle; 3 replies give isFirst, isMid, isLast; 2 replies
                            // give isFirst, isLast.
                            if (reply.size() == 1) {
                                generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isSingle);
                            } else {
                                if (i == 0) {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isFirst);

                                } else if (i == (reply.size() - 1)) {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isLast);
                                } else {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isMid);
                                }
                            }
                            commentOrReplyAdatper.add(generalHarvestDetailReplyItem);
                        }
                    } else {
                        generalharvestDetailCommnetItem.setLineVisibity(true);
                    }
                }
            } else {
                GeneralHarvestDetailNoCommentItem generalHarvestDetailNoCommentItem = new GeneralHarvestDetailNoCommentItem();
                noCommentAdatper.add(generalHarvestDetailNoCommentItem);
            }
        } else {
            GeneralHarvestDetailNoCommentItem generalHarvestDetailNoCommentItem = new GeneralHarvestDetailNoCommentItem();
            noCommentAdatper.add(generalHarvestDetailNoCommentItem);
        }
    }


    /**
     * 添加单条回复评论
     *
     * @param comment
     */
    @SuppressWarnings("unchecked")
    private void addSingleReplyItems(final CatchesMoreCommentEntityResponse comment) {
        // Only the first returned entity is used, and its reply list is taken as the comment's
        // full, current reply list. Nothing changes when findCommentPositionWithItem is null or no
        // longer in the adapter (position -1).
        if (comment != null && comment.getEntities() != null && !comment.getEntities().isEmpty()) {
            List<CatchesCommentEntity> entities = comment.getEntities();
            if (entities != null && !entities.isEmpty()) {
                CatchesCommentEntity catchesCommentEntity = entities.get(0);
                List<CatchesCommentEntity> reply = catchesCommentEntity.getReply();
                if (commentOrReplyAdatper != null && findCommentPositionWithItem != null && reply != null && !reply.isEmpty()) {
                    // Position within commentOrReplyAdatper only. It is shifted to a whole-list
                    // position below, before any remove or insert.
                    int currentCommentPosition = commentOrReplyAdatper.getAdapterPosition(findCommentPositionWithItem);
                    int netREplySize = reply.size();
                    if (currentCommentPosition > -1) {
                        List<GeneralHarvestDetailReplyItem> replyItems = new ArrayList<>();
                        for (int j = 0; j < reply.size(); j++) {
                            GeneralHarvestDetailReplyItem generalHarvestDetailReplyItem = new GeneralHarvestDetailReplyItem();
                            CatchesCommentEntity catchesCommentReplyEntity = reply.get(j);
                            generalHarvestDetailReplyItem.setCatchesCommentEntity(catchesCommentReplyEntity);
                            // Backgrounds follow the same first/mid/last/single rule as in
                            // addCommentOrReplyItems.
                            if (reply.size() == 1) {
                                generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isSingle);
                            } else {
                                if (j == 0) {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isFirst);

                                } else if (j == (reply.size() - 1)) {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isLast);
                                } else {
                                    generalHarvestDetailReplyItem.setBackground(GeneralHarvestDetailReplyItem.ReplyBackground.isMid);
                                }
                            }
                            replyItems.add(generalHarvestDetailReplyItem);
                        }
                        // Removes the rows after the comment, up to one fewer than the new reply
                        // count, so the existing replies are replaced by the fresh list. Example:
                        // comment at 5 with 3 replies removes 7, then 6, and inserts at 6. Removal
                        // runs from the highest index down so the indexes still to be removed do
                        // not shift. remove and addInternal take positions in the whole list: the
                        // comment's place in its adapter plus the rows of the adapters before it.
                        currentCommentPosition += mFastAdapter.getPreItemCountByOrder(commentOrReplyAdatper.getOrder());
                        int finallyPosition = currentCommentPosition + netREplySize;
                        int insetPosition = currentCommentPosition + 1;
                        for (int k = finallyPosition - 1; k >= insetPosition; k--) {
                            commentOrReplyAdatper.remove(k);
                        }
                        commentOrReplyAdatper.addInternal(currentCommentPosition + 1, replyItems);
                    }
                }
            }
        }
    }

    /**
     * 更改打赏的数量
     */
    @Override
    public void showDSCountChangeUI() {
        // Adds one to the reward count in the counts row's entity, then redraws only that row,
        // using its position in the whole list. A row no longer present (-1) is not redrawn.
        if (generalHarvestDetailOtherItem != null) {
            CatchesEntity generalHarvestDetailOtherItemCatchesEntity = generalHarvestDetailOtherItem.getmCatchesEntity();
            if (generalHarvestDetailOtherItemCatchesEntity != null) {
                generalHarvestDetailOtherItemCatchesEntity.setRewardCount(generalHarvestDetailOtherItemCatchesEntity.getRewardCount() + 1);
                if (otherAdatper != null) {
                    int position = otherAdatper.getFastAdapter().getPosition(generalHarvestDetailOtherItem);
                    if (position > -1) {
                        otherAdatper.getFastAdapter().notifyItemRangeChanged(position, 1);
                    }
                }
            }
        }
    }

    /**
     * 评论个数
     */
    @Override
    public void showCommentCountChangeUI() {
        // Same pattern as showDSCountChangeUI, adding one to the comment count.
        if (generalHarvestDetailOtherItem != null) {
            CatchesEntity generalHarvestDetailOtherItemCatchesEntity = generalHarvestDetailOtherItem.getmCatchesEntity();
            if (generalHarvestDetailOtherItemCatchesEntity != null) {
                generalHarvestDetailOtherItemCatchesEntity.setCommentCount(generalHarvestDetailOtherItemCatchesEntity.getCommentCount() + 1);
                if (otherAdatper != null) {
                    int position = otherAdatper.getFastAdapter().getPosition(generalHarvestDetailOtherItem);
                    if (position > -1) {
                        otherAdatper.getFastAdapter().notifyItemRangeChanged(position, 1);
                    }
                }
            }
        }
    }

    /**
     * 更改关注状态
     *
     * @param isAttention
     */
    @Override
    public void showAttetionChangeUI(int isAttention) {
        if (mHarvestTopBarChangeUIListener != null) {
            // false asks for no animation, in contrast with the initial state pushed with true in
            // initLikeAndAttetionStatusUI.
            mHarvestTopBarChangeUIListener.harvestTopBarWithAttetionStatusChange(isAttention, false);
        }
    }

    /**
     * 更改点赞状态
     *
     * @param like
     */
    @Override
    public void showLikeStatusChangeUI(boolean like) {
        // Updates three places (top bar, like icon, action row entity) but not the like count,
        // which showLikeCountChangeUI changes separately. The local variable shadows the field
        // with the same name.
        if (mHarvestTopBarChangeUIListener != null) {
            mHarvestTopBarChangeUIListener.harvestTopBarWithLikeStatusChange(like);
        }
        if (like_imageView != null) {
            if (like) {
                like_imageView.setImageResource(R.drawable.harvest_s_like_item_icon);
            } else
                like_imageView.setImageResource(R.drawable.harvest_like_item_icon);
        }

        GeneralCatchesNewOtherItem newOtherItem = this.newOtherItem;
        if (newOtherItem != null) {
            newOtherItem.getmCatchesEntity().setLiked(like);
        }
    }

    /**
     * 更改喜欢的数量
     *
     * @param isLike
     */
    @Override
    public void showLikeCountChangeUI(boolean isLike) {
        // Adds or subtracts one from the like count without a lower bound, then redraws the counts
        // row.
        if (generalHarvestDetailOtherItem != null) {
            CatchesEntity generalHarvestDetailOtherItemCatchesEntity = generalHarvestDetailOtherItem.getmCatchesEntity();
            if (generalHarvestDetailOtherItemCatchesEntity != null) {
                if (isLike) {
                    generalHarvestDetailOtherItemCatchesEntity.setLikeCount(generalHarvestDetailOtherItemCatchesEntity.getLikeCount() + 1);
                } else {
                    generalHarvestDetailOtherItemCatchesEntity.setLikeCount(generalHarvestDetailOtherItemCatchesEntity.getLikeCount() - 1);
                }
                if (otherAdatper != null) {
                    int position = otherAdatper.getFastAdapter().getPosition(generalHarvestDetailOtherItem);
                    if (position > -1) {
                        otherAdatper.getFastAdapter().notifyItemRangeChanged(position, 1);
                    }
                }
            }
        }
    }

    /**
     * 将点赞信息发送Event
     *
     * @param catchesEntity
     * @param islike
     */
    @Override
    public void sendLikeEventObject(CatchesEntity catchesEntity, boolean islike) {
        // The entity is kept so that a later unlike can copy the server's liked flag into it. The
        // HarvestLikeEvent uses the islike argument, while the LikeEvent uses the entity's own
        // isLiked and count, so the two events agree only if the entity already holds the new
        // state.
        this.newcatchesEntity = catchesEntity;

        HarvestLikeEvent harvestLikeEvent = new HarvestLikeEvent();
        harvestLikeEvent.setLiked(islike);
        harvestLikeEvent.setmCatchesEntity(catchesEntity);
        EventBus.getDefault().post(harvestLikeEvent);


        LikeEvent event = new LikeEvent();
        event.setId(catchesEntity.getId());
        event.setLiked(catchesEntity.isLiked());
        event.setLikeCount(catchesEntity.getLikeCount());
        EventBus.getDefault().post(event);

    }

    @Override
    public void harvestPhotoPreViewDoubleClick() {
        // Logs an analytics event, then runs the like once the user is confirmed as logged in.
        MobclickAgent.onEvent(mContext, "new_h_d_d_l_tap");
        // Both the just-logged-in and the already-logged-in callbacks send a like (true) through
        // the presenter and clear the shared listener; a failed login does nothing. A double tap
        // therefore always likes and never unlikes.
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                if (mPresenter != null) {
                    mPresenter.doLikeHttpServer(true);
                }
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserAleadyLoggin() {
                if (mPresenter != null) {
                    mPresenter.doLikeHttpServer(true);
                }
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);

    }

    @Override
    public void harvestMediaPreViewDoubleClick() {
        // Same flow as the picture double tap, but triggered from the video preview.
        MobclickAgent.onEvent(mContext, "new_h_d_d_l_tap");
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                if (mPresenter != null) {
                    mPresenter.doLikeHttpServer(true);
                }
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserAleadyLoggin() {
                if (mPresenter != null) {
                    mPresenter.doLikeHttpServer(true);
                }
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }

    @Override
    public void onLikeClick(final GeneralCatchesNewOtherItem catchesNewOtherItem, final View view) {
        // Like-button path: it checks the login first, and then onPraiseOpration toggles the like
        // based on the row's current state.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onPraiseOpration(catchesNewOtherItem, view);
            }

            @Override
            public void onUserAleadyLoggin() {
                onPraiseOpration(catchesNewOtherItem, view);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);

    }

    /**
     * A liked post is unliked, otherwise it is liked. The animation plays at once, before the
     * server answers, and the shared login listener is cleared here because the callbacks above do
     * not clear it.
     */
    private void onPraiseOpration(final GeneralCatchesNewOtherItem catchesNewOtherItem, final View view) {
        boolean liked = catchesNewOtherItem.getmCatchesEntity().isLiked();
        String id = catchesNewOtherItem.getmCatchesEntity().getId();
        if (liked) {//取消喜欢
            networkCancleLikeRequest(id, view, catchesNewOtherItem);
        } else {
            networkLikeRequest(id, view, catchesNewOtherItem);
        }
        PopUtils.likeLayoutAnimation(getActivity(), view);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * On success, the icon follows the server's liked flag, the like count goes up by one, the
     * flag is stored in the action row's entity, and a LikeEvent is posted. tempLike must be an
     * ImageView, because it is cast without a check.
     */
    private void networkLikeRequest(String id, final View tempLike, final GeneralCatchesNewOtherItem catchesNewOtherItem) {
        harvestViewModel.praiseHarvest(id, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse datas) {
                if (datas != null && datas.getEntities() != null && datas.getEntities().size() > 0) {
                    CatchesEntity catchesEntity = datas.getEntities().get(0);
                    if (catchesEntity.isLiked()) {
                        ((ImageView) tempLike).setImageResource(R.drawable.harvest_s_like_item_icon);
                    } else {
                        ((ImageView) tempLike).setImageResource(R.drawable.harvest_like_item_icon);
                    }
                    //更改喜欢数量
                    showLikeCountChangeUI(true);
                    //存储喜欢状态
                    catchesNewOtherItem.getmCatchesEntity().setLiked(catchesEntity.isLiked());
                    LikeEvent event = new LikeEvent();
                    event.setId(catchesEntity.getId());
                    event.setLiked(catchesEntity.isLiked());
                    event.setLikeCount(catchesEntity.getLikeCount());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are ignored after detach or when there is no HTTP response. Otherwise the
                // body is parsed as JSON into a NetError, and a toast is shown unless the error
                // code is "common_error". A body that is not JSON is only logged.
                if (getActivity() != null) {
                    if (error.networkResponse == null) {
                        return;
                    }
                    String errStr = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errStr)) {
                        try {
                            JSONObject errJson = new JSONObject(errStr);
                            NetError netError = new NetError(errJson);
                            if (!netError.getError().equals("common_error")) {
                                Toast.makeText(getActivity(), "点赞失败，请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Mirror of networkLikeRequest: the count goes down by one, and the server's liked flag is
     * also copied into newcatchesEntity when one was stored.
     */
    private void networkCancleLikeRequest(String id, final View tempLike, final GeneralCatchesNewOtherItem catchesNewOtherItem) {
        harvestViewModel.cancelPraiseHarvest(id, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse datas) {
                if (datas != null && datas.getEntities() != null && datas.getEntities().size() > 0) {
                    CatchesEntity catchesEntity = datas.getEntities().get(0);
                    if (catchesEntity.isLiked()) {
                        ((ImageView) tempLike).setImageResource(R.drawable.harvest_s_like_item_icon);
                    } else {
                        ((ImageView) tempLike).setImageResource(R.drawable.harvest_like_item_icon);
                    }
                    //更改喜欢数量
                    showLikeCountChangeUI(false);
                    // 存储喜欢状态
                    catchesNewOtherItem.getmCatchesEntity().setLiked(catchesEntity.isLiked());
                    if (null != newcatchesEntity)
                        newcatchesEntity.setLiked(catchesEntity.isLiked());
                    LikeEvent event = new LikeEvent();
                    event.setId(catchesEntity.getId());
                    event.setLiked(catchesEntity.isLiked());
                    event.setLikeCount(catchesEntity.getLikeCount());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as for liking, with a message about unliking.
                if (getActivity() != null) {
                    if (error.networkResponse == null) {
                        return;
                    }
                    String errStr = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errStr)) {
                        try {
                            JSONObject errJson = new JSONObject(errStr);
                            NetError netError = new NetError(errJson);
                            if (!netError.getError().equals("common_error")) {
                                Toast.makeText(getActivity(), "取消点赞失败，请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onCommentClick(GeneralCatchesNewOtherItem catchesNewOtherItem) {
        // Focuses the comment input and toggles the soft keyboard. The host must be
        // HarvestDetailFragmentActivity, because of the unchecked cast.
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) (((HarvestDetailFragmentActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onCollectionClick(GeneralCatchesNewOtherItem catchesNewOtherItem, View view) {

    }


    @Override
    public void onShareClick(GeneralCatchesNewOtherItem catchesNewOtherItem) {
        // Sharing requires a login (LOGIN_OPRERATION). Both success paths hide the keyboard if
        // some view has focus, then pass the share to the host activity.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                InputMethodManager imm = (InputMethodManager) (((HarvestDetailFragmentActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE));
                View currentFocus = ((HarvestDetailFragmentActivity) getActivity()).getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ((HarvestDetailFragmentActivity) getActivity()).onHarvestDetailShareClick();
            }

            @Override
            public void onUserAleadyLoggin() {
                InputMethodManager imm = (InputMethodManager) (((HarvestDetailFragmentActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE));
                View currentFocus = ((HarvestDetailFragmentActivity) getActivity()).getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ((HarvestDetailFragmentActivity) getActivity()).onHarvestDetailShareClick();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    @Override
    public void onYuHuoClick(GeneralCatchesNewOtherItem catchesNewOtherItem, CatchDetailsResponse response, String userName) {
        // Opens the catch detail screen with the response and user name given by the row.
        FishDetailActivity.launchActivity(getActivity(), response, userName);
    }

    @Override
    public void onDiaoDianClick(GeneralCatchesNewOtherItem catchesNewOtherItem, double spotLon, double spotLat, int diaoErrorType, String actorUserName, String actorName) {
        // Type 1: anyone may see the spot. Type 2: only the author (user names compared ignoring
        // case), and other users get a dialog instead. Any other type does nothing. A latitude of
        // exactly 0 is treated as missing and shows a toast; the longitude is not checked.
        if (diaoErrorType == 1) {//说明，可以直接看
            if (spotLat != 0) {
                gotoMap(spotLat, spotLon, actorName);
            } else {
                Toast.makeText(getActivity(), "获取钓点位置失败,请稍后重试!", Toast.LENGTH_LONG).show();
            }
        } else if (diaoErrorType == 2) {//仅发布者本人可以查看
            if (!TextUtils.isEmpty(actorUserName) && actorUserName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                if (spotLat != 0) {
                    gotoMap(spotLat, spotLon, actorName);
                } else {
                    Toast.makeText(getActivity(), "获取钓点位置失败,请稍后重试!", Toast.LENGTH_LONG).show();
                }
            } else {
                onShowDialog();
            }
        }
    }

    @Override
    public void setLikeImage(ImageView like_imageView) {
        this.like_imageView = like_imageView;
    }

    private void gotoMap(double spotLat, double spotLon, String actorName) {
        DiaodianMapActivity.launchActivity(getActivity(), spotLat, spotLon, actorName);
    }


    public void onShowDialog() {
        // Single-button dialog whose button only dismisses it. It is cancelable by back and by
        // touching outside.
        final ZYSingleDialogBuilder mBuilder = ZYSingleDialogBuilder.getInstance(getActivity());
        mBuilder.withMessage("看看别的吧").withTitle("该钓友未公开钓点").withDuration(700)
                .isCancelable(true).isCancelableOnTouchOutside(true).withButton1Text("确定").setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
            }
        }).show();
    }


    /**
     * 自动滑动后变换主题
     *
     * @param previous
     * @param current
     */
    @Override
    public void onScroll(int previous, int current) {
        // The fragment must be attached, because getResources throws otherwise. When the scroll
        // moved further than the top bar height, the top bar switches to its translated state;
        // otherwise it goes back to its top state. Example: with a 150 px bar, previous 0 and
        // current 200 gives the translated state.
        super.onScroll(previous, current);

        if (null != mHarvestTopBarChangeUIListener && isShouldUpdateTopBarStatus && isAdded()) {
            int topBarHeight = getResources().getDimensionPixelOffset(R.dimen.harvest_detail_top_bar_height);
            if (Math.abs(current - previous) > topBarHeight) {
                mHarvestTopBarChangeUIListener.harvestTopBarWithChangeTranslationStatus();//移动到某一个位置
            } else {
                mHarvestTopBarChangeUIListener.harvestTopBarWithChangeBlueStatus();//顶部状态
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that a destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * header自动滑动监听
     *
     * @param previous
     * @param current
     */
    @Override
    public void onExpandableHeaderLayoutScrollDirection(boolean previous, boolean current) {
        super.onExpandableHeaderLayoutScrollDirection(previous, current);
        if (onViewPagerChangeListener != null) {
            // Sends the last selected picture page and the page count along with the direction
            // flags. For a video the values are 0 and 1.
            onViewPagerChangeListener.onHeadScrollerChange(cacheViewPagerPosition, cacheMaxViewPagerPosition, previous, current);
        }
    }

    /**
     * layout自动滑动监听
     *
     * @param previous
     * @param current
     */
    @Override
    public void onExpandableLayoutScrollDirection(boolean previous, boolean current) {
        super.onExpandableLayoutScrollDirection(previous, current);
        if (onViewPagerChangeListener != null) {
            onViewPagerChangeListener.onLayoutScrollerChange(previous, current);
        }
    }

    /**
     * EventBus 2 refuses to register a subscriber that has no onEvent methods, so this empty
     * handler lets the registration in onCreate succeed. Because it takes Object, every posted
     * event reaches it and is ignored.
     */
    public void onEventMainThread(Object objectEvent) {
    }

    /**
     * HeadViewPager切换监听的回掉，需要更新样式
     */
    public interface HarvestTopBarChangeUIListener {
        void harvestTopBarWithChangeTranslationStatus();

        void harvestTopBarWithChangeBlueStatus();

        /**
         * shouldAnimation is true when the initial state is shown and false for a change made
         * later.
         */
        void harvestTopBarWithAttetionStatusChange(int isAttention, boolean shouldAnimation);

        void harvestTopBarWithLikeStatusChange(boolean like);

        void harvestTopBarWithAvatartChange(String url);

        void harvestTopBarWithGone();

        /**
         * Called with true only when a video header is built.
         */
        void harvestVideoLayout(boolean isVisibility);

        /**
         * Called with false for a short header or no media, and with true for an empty picture
         * list.
         */
        void harvestTopBarAutoScroller(boolean isScrollable);

        /**
         * Called with true only when a picture header with at least one page is about to be built.
         */
        void harvestTopBarAutoScroller2(boolean isScrollable);

    }

    /**
     * Header的监听切换
     */
    public interface OnViewPagerChangeAndScrollerChangeListener {
        /**
         * Fired only by the picture pager's onPageSelected; the video pager's listener does not
         * call it.
         */
        void onViewPagerChange(int position);

        /**
         * The position and page count come from cacheViewPagerPosition and
         * cacheMaxViewPagerPosition, not from the pager itself.
         */
        void onHeadScrollerChange(int position, int maxViewPagePosition, boolean previous, boolean next);

        void onLayoutScrollerChange(boolean previous, boolean next);
    }


}
