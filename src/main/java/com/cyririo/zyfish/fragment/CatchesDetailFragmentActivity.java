/*
 * Shows one post as a scrolling list: header rows, a section bar that pins to the top, and below
 * it a comments, rewards or likes list, plus a bottom bar for commenting, replying and liking.
 * onCreate first renders any locally stored copy of the post and then always asks the server for
 * it; both results go through onHandleMainThreadDetailCatches, which rebuilds the comment adapter
 * from scratch. The reward and like adapters are built only on the first tap of their tab, and
 * they reuse the comment adapter's section index sectionPostion, so each adapter keeps its section
 * row at that same index. Most network replies are moved onto the main thread before they touch an
 * adapter. Changes to likes, comments, follows, rewards, view counts and deletion are posted on
 * the default EventBus, and follow and reward events also come back into this activity through
 * onEventMainThread.
 */
package com.cyririo.zyfish.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeEntity;
import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeResponeEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesDisplayEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesReplyEntity;
import com.cyririo.zyfish.domain.catches.CommentEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.domain.reward.RewardJSONModel;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.CatchesDetailEvent;
import com.cyririo.zyfish.event.CatchesDetailMoreCommentEvent;
import com.cyririo.zyfish.event.CatchesLikeResponseEvent;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.ComentEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.DetailLikeEvent;
import com.cyririo.zyfish.event.LikeEvent;
import com.cyririo.zyfish.event.LookCountEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.adapter.CatchesCommentAdapter;
import com.cyririo.zyfish.fragment.adapter.CatchesLikeAdapter;
import com.cyririo.zyfish.fragment.adapter.CatchesShareAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailCommentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailCommentItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailReplyItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailSectionItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailSectionItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLikeItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLikeItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesRewardItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesRewardItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestDetailTipsItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.ProductItem;
import com.cyririo.zyfish.fragment.listviewitem.ProductItemLayout;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.fragment.zyListView.SuspendListView;
import com.cyririo.zyfish.fragment.zyListView.SuspendListViewLayout;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.guideview.Guide;
import com.cyririo.zyfish.thirdparty.guideview.GuideBuilder;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;
import com.cyririo.zyfish.ui.widget.emojicon.EmojiconEditText;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.PopUtils;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestDetailViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself implements every list-item, popup, share and video callback, so it passes
 * `this` to each row it creates and to each adapter's insertCommonItem. Three adapters share one
 * SuspendListView, and only one is attached at a time, chosen by sectionItemType.
 */
public class CatchesDetailFragmentActivity extends CustomTitleBarActivity
        implements AppCatchesDetailEmojiconFragment.OnEmojiconClickedListener,
        View.OnClickListener,
        CatchesTitleLayout.OnCatchesAvatarClickListener,
        CatchesTitleLayout.OnCatchesAttenttionClickListener,
        ZYListView.OnLastItemVisibleListener,
        CatchesDetailCommentItemLayout.OnCommentItemLayoutClickListener,
        CatchesDetailSectionItemLayout.OnCommentClickListener,
        CatchesDetailSectionItemLayout.OnLikeClickListener,
        CatchesDetailSectionItemLayout.OnShareClickListener,
        SuspendListView.OnLastItemVisibleListener,
        View.OnTouchListener,
        CatchesPictuceLayout.onCatchesImageClickListener,
        CatchesDetailCommentItemLayout.OnCommentItemAvatarClickListener,
        CatchesLikeItemLayout.OnLikeAvatarClickListener,
        RewardPopupWindow.OnRewardItemClickListener,
        CatchesRewardItemLayout.OnRewardItemAvatarClickListener,
        CatcheDetailShareWindow.OnShareItemClickListener,
        PlatformActionListener,
        HarvestDetailTipsItemLayout.OnHarvestDetailTipClickListener,
        ProductItemLayout.OnProductItemClickListner,
        ZYBaseAdapter.OnVideoLayoutLocationChangeListener,
        CatchesVideoItemLayout.OnFullScreenClickListener {
    /**
     * Container that owns the pinned-section list; mNewestListView is taken from it in
     * InitListView.
     */
    private SuspendListViewLayout mListViewLayout;
    private SuspendListView mNewestListView;
    /**
     * Post id read from the "CATCHES_POST_ID" intent extra; every request, event and share report
     * in this class uses it.
     */
    private String postID;

    private RelativeLayout progressLoadLayout;
    private ImageView catcheLike;
    /**
     * Liked and collected state mirror the last server answer and decide whether the next tap
     * sends a like or unlike, collect or uncollect request.
     */
    private boolean isCollect  = false;
    private boolean isLiked    = false;
    /**
     * Cleared just before a like or unlike request and set again in its callbacks, so taps made
     * while a request is in flight send nothing.
     */
    private boolean isAllowdLikeRequest = true;
    /**
     * Same gate for sending a comment or reply: onSendCommentOperation clears it and the response
     * or error handlers set it back.
     */
    private boolean isAllowdSendCommentRequest = true;
    /**
     * True until the reward tab is first opened; onShareClick then builds mShareAdapter and loads
     * page one, and later taps only reattach it.
     */
    private boolean isShareRequestData = true;
    /**
     * True until the like tab is first opened, after which onLikeClick only reattaches
     * mLikeAdapter instead of rebuilding it.
     */
    private boolean isLikeRequestData = true;
    /**
     * COMMENT and REPLY are the two send modes; SENDTYPE switches to REPLY when a comment row is
     * tapped and back to COMMENT once a reply is sent.
     */
    private int COMMENT = 0x01;
    private int REPLY  = 0x02;
    private int SENDTYPE = COMMENT;
    /**
     * Paging gate read by onLastItemVisible: false until the first post render, closed while a
     * page request is in flight and reopened by that request's callbacks.
     */
    private boolean isAllowdRequestData = false;
    private LinearLayout suspendLayout;
    private TextView ShareTv;
    private TextView CommentTv;
    private TextView LikeTv;
    private TextView ShareTitleTv;
    private TextView CommentTitleTv;
    private TextView LikeTitleTv;
    private ImageView ShareTriangle;
    private ImageView CommentTriangle;
    private ImageView likeTriangle;
    private LinearLayout shareLayout;
    private RelativeLayout commentLayout;
    private LinearLayout likeLayout;
    private FrameLayout detailEmptyLayout;
    private HarvestDetailViewModel harvestViewModel;
    private AccountViewModel accountViewModel;
    private HarvestViewModel mHarvestViewModel;

    /**
     * One loading row shared by comment paging and reward paging; the show methods insert it and
     * the hide methods remove it and set the field back to null.
     */
    CommonLoadingItem commonLoadingItem ;
    //当前滑动到第几个Item了
    private int firstVisible;
    /**
     * Filled by the list's onScroll; visibleCount bounds the child scan in shouldStopVideoPlayer.
     */
    private int visibleCount;
    private int totalCount;
    //区分当前Item的类型，评论，喜欢，分享
    public enum SectionItemType {
        SHARE,COMMENT,LIKE,
    }
    SectionItemType sectionItemType;
    private CatchesLikeAdapter   mLikeAdapter;
    private CatchesCommentAdapter mCommentBaseAdapter;
    private CatchesShareAdapter mShareAdapter;
    /**
     * Bottom input bar, hidden once the post is known to be deleted.
     */
    private LinearLayout barBottom;
    /**
     * First visible index and its top offset, saved before an adapter swap and restored after, so
     * switching tabs keeps the list at the same scroll position.
     */
    private int listViewFirstIndex;
    private int listViewFirstTopY;
    /**
     * List height in pixels, 0 until the list has been laid out; placeholder heights are computed
     * from it.
     */
    private int listViewHeight;
    /**
     * Equals the number of rows placed before the section row in the comment adapter; the reward
     * and like adapters read their section row at this same index.
     */
    private int sectionPostion = 0;//悬浮条Item所在的位置
    /**
     * Counts shown on the section bars; they are kept locally and bumped on success rather than
     * re-fetched.
     */
    private int mLikeCount;
    private  int mRewardCount;
    private  int mCommentCount;
    /**
     * Username of the post's author, compared with follow events and with the logged-in user to
     * decide whether the menu offers delete.
     */
    private String username;
    private com.cyririo.zyfish.ui.widget.emojicon.EmojiconEditText etComment;
    private Button mBtnSendComment;
    /**
     * Panel that holds the emoji fragment and swaps with the soft keyboard.
     */
    private KPSwitchPanelLinearLayout mPanelRoot;
    private boolean isHide;
    private ToggleButton mEmojiButton;
    /**
     * Comment being replied to, set by onCommentItemLayoutClick and used by onSendCommentOperation
     * when SENDTYPE is REPLY.
     */
    private CatchesDetailCommentItem mReplyCommentItem;
    private String replyActorName;
    /**
     * Post kind from the server; "post" and "tool" pick the title and the type passed to
     * GangActivity, and any other value is handled like "post".
     */
    private String mold;
    /**
     * Screen height used to judge whether a video row is more than half on screen.
     */
    private int displayHeight;
    private AppCatchesDetailEmojiconFragment emojiconFragment ;
    private ZYFishProgressView showProgressView;
    private ShareInfoViewModel mShareInfoViewModel;
    /**
     * Latest post entity; the lazily built adapters, the share and group actions and the local
     * count updates all read it.
     */
    private CatchesEntity mEntity;
    /**
     * Reward button, shown only for posts whose isHot is 1.
     */
    private ImageButton rewardIb;
    /**
     * Whether the last render came from the local copy; while true, onVideoLayoutLocationChange
     * does not auto-start videos.
     */
    private boolean copyisDataFromDB = false;

    public String getPostID(){
        return postID;
    }

    /**
     * Starts this activity with the post id under the extra key that InitInentData reads back.
     */
    public static void launchActivity(Context context ,String postID ) {
        Intent intent = new Intent(context,CatchesDetailFragmentActivity.class);
        intent.putExtra("CATCHES_POST_ID",postID);
        context.startActivity(intent);
    }
    /**
     * The Init calls must run before any render, because rendering uses catcheLike from InitAppUI
     * and the section bar views, list and comment adapter from InitListView. The EventBus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnVisible();
        setContentView(R.layout.catche_detail_activity);
        setRightTitleBarIcon(R.drawable.catch_share_icon);
        setReturnOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setRightTitleBarOnClickListener(this);
        // The comment tab is selected on open, so the first render attaches mCommentBaseAdapter.
        sectionItemType = SectionItemType.COMMENT;
        harvestViewModel = new HarvestDetailViewModel(this);
        accountViewModel = new AccountViewModel(this);
        mHarvestViewModel = new HarvestViewModel(this);
        mShareInfoViewModel = new ShareInfoViewModel(this);
        EventBus.getDefault().register(this);
        InitInentData();
        InitAppUI();
        InitEmjoy();
        InitListView();
        displayHeight = DisplayUtils.getDisplayHeight(this);

        // A locally deleted post only shows the empty view; the server fetch below still runs and
        // may replace it.
        if(CatchModel.isCatchDeleted(postID)){
            // 该post 已经被删除
            showDetailEmptyView();
        }else{
            //从数据库中查询数据
            CatchModel catchModel = CatchModel.queryWithUUID(postID);
            // A stored copy is shown at once with isDataFromDB true, so an empty comment list
            // shows a loading row instead of the no-comment row, and video autoplay stays off
            // until the server copy arrives.
            if(catchModel != null){
                CatchesDetailEvent result = new CatchesDetailEvent();
                CatchesEntity entity = CatchesEntity.entityWithDBModel(catchModel);
                result.setCatchesEntity(entity);
                //有数据就展示数据
                onHandleMainThreadDetailCatches(result,true);
                updateNullItemIfNeed(mCommentBaseAdapter);
            }else{
                // With nothing stored, a progress overlay covers the screen until the server reply
                // or error hides it.
                showProgreeLayout();
            }
        }
        //无论何时都要从网络上获取数据
        fetchCatchInfoFromServer();
    }
    private void InitInentData() {
        // Null when the activity was started without the extra, as launchActivity always supplies
        // it.
        postID = getIntent().getStringExtra("CATCHES_POST_ID");
    }

    private void InitListView() {
        // Binds the pinned section bar, whose tab layouts route taps through onClick, and wires
        // the list's touch, scroll and last-item callbacks.
        mListViewLayout = (SuspendListViewLayout)findViewById(R.id.listview_layout);
        suspendLayout = (LinearLayout)findViewById(R.id.suspend_layout);
        ShareTv = (TextView)findViewById(R.id.share_section);
        CommentTv = (TextView)findViewById(R.id.comment_section);
        LikeTv   = (TextView)findViewById(R.id.like_section);
        ShareTitleTv = (TextView)findViewById(R.id.share_title_section);
        CommentTitleTv = (TextView)findViewById(R.id.comment_title_section);
        LikeTitleTv   = (TextView)findViewById(R.id.like_title_section);
        ShareTriangle = (ImageView)findViewById(R.id.share_triangle);
        CommentTriangle = (ImageView)findViewById(R.id.comment_triangle);
        likeTriangle   = (ImageView)findViewById(R.id.like_triangle);
        shareLayout = (LinearLayout)findViewById(R.id.share_layout);
        commentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
        likeLayout = (LinearLayout)findViewById(R.id.like_layout);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        mNewestListView = mListViewLayout.getListView();//获取ListView
        mNewestListView.setOnTouchListener(this);
        // When scrolling stops, shouldStopVideoPlayer decides which video, if any, keeps playing.
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if(i== AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    shouldStopVideoPlayer(absListView);
                }
            }
            @Override
            public void onScroll(final AbsListView absListView , final int firstItem , final int item
                    ,int totalCount) {
                // Positions are stored only when the first visible index changes, so visibleCount
                // can lag behind while the same row stays first.
                if (firstVisible == firstItem ) {
                    return;
                }
                firstVisible = firstItem;
                visibleCount = item;
                CatchesDetailFragmentActivity.this.totalCount = totalCount;
            }
        });
        // Only the comment adapter exists from the start; the reward and like adapters are created
        // on first use of their tabs.
        mCommentBaseAdapter = new CatchesCommentAdapter(CatchesDetailFragmentActivity.this);
        mCommentBaseAdapter.setOnVideoLayoutLocationChangeListener(this);
        mNewestListView.setOnLastItemVisibleListener(this);
        rewardIb = (ImageButton)findViewById(R.id.reward_ib);
        rewardIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is held by UserOperationSingle; success after logging in and an
                // already-logged-in user both lead to onRewardOperation, which clears it.
                UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onRewardOperation();
                    }
                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onRewardOperation();
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            }
        });

    }

    /**
     * Scans the visible children in order and acts on the first video row that is more than half
     * on screen: it starts that player or leaves it as it is. When no visible video row qualifies,
     * every video is released.
     */
    private void shouldStopVideoPlayer(AbsListView absListView) {
        for(int i = 0 ; i< visibleCount ; i++){
            if(absListView != null && absListView.getChildAt(i) != null) {
                View view = absListView.getChildAt(i);
                if(view instanceof CatchesVideoItemLayout) {
                    CatchesVideoItemLayout catchesVideoItemLayout = (CatchesVideoItemLayout) view;
                    SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) catchesVideoItemLayout.findViewById(R.id.videoplayer);
                    Rect rect = new Rect();
                    gsyVideoPlayer.getLocalVisibleRect(rect);
                    int top = catchesVideoItemLayout.getTop();
                    int height = gsyVideoPlayer.getHeight() / 2;
                    int surplusTop = displayHeight - top;
                    // Example: displayHeight 1920, row top -100 and player height 600 give a half
                    // of 300; -100 + 300 = 200 > 0 and 1920 + 100 = 2020 > 300, so the row counts
                    // as visible.
                    if((top + height > 0) && (surplusTop > height)){//视频一半以上在屏幕内
                        // A player whose state is anything other than 0, 6 or 7 is left untouched,
                        // and the method returns without releasing other videos.
                        if(gsyVideoPlayer.mCurrentState != 0 && gsyVideoPlayer.mCurrentState != 6 && gsyVideoPlayer.mCurrentState != 7){
                            return;
                        }
                        // All players are released before this one is started by clicking its
                        // start button, so only one video plays.
                        GSYVideoView.releaseAllVideos();
                        gsyVideoPlayer.mStartButton.performClick();
                        return;
                    }
                }
            }
        }
        // Reached only when no visible video row met the half-on-screen test.
        GSYVideoView.releaseAllVideos();
    }
    /**
     * Runs after the login check; it logs the analytics event, opens the reward popup and clears
     * the login listener so it cannot run again later.
     */
    private void onRewardOperation() {
        //打赏
        MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harvestDetailAward");
        showRewardSelectView(postID);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    private void fetchCatchInfoFromServer(){
        // Only the first returned entity is used; an empty list means the server no longer has the
        // post.
        harvestViewModel.fetchHarvestInfoFromServer(postID,new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse entityResponse) {
                List<CatchesEntity> catchesEntities = entityResponse.getEntities();
                if(catchesEntities != null && catchesEntities.size() > 0){
                    CatchesEntity catchesEntity = catchesEntities.get(0);
                    CatchesDetailEvent result = new CatchesDetailEvent();
                    result.setCatchesEntity(catchesEntity);
                    onHandleMainThreadDetailCatches(result,false);
                }else{
                    //该捕获已经被删除
                    showDetailEmptyView();
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgreeLayout();
                if(error.networkResponse != null) {
                    String errorData = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String errorContent = netError.getErrorDescription();
                            if(errorContent.equals("invalid post data")){
                                // 无效的数据
                              showDetailEmptyView();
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
     * Hides the title-bar menu icon and the input bar, shows the empty overlay and tells the user
     * the post was deleted.
     */
    private void showDetailEmptyView() {
        setRightIconGone();
        detailEmptyLayout.setVisibility(View.VISIBLE);
        barBottom.setVisibility(View.GONE);
        Toast.makeText(CatchesDetailFragmentActivity.this,"该渔获已被删除",Toast.LENGTH_SHORT).show();
    }
    /**
     * copyisDataFromDB is set at once on the calling thread, while the rebuild runs later on the
     * main thread. The posted work reopens paging, sets the title, copies counts into the fields,
     * rebuilds the comment adapter and posts the counts on EventBus.
     */
    public void onHandleMainThreadDetailCatches(final CatchesDetailEvent result,final boolean isDataFromDB) {
        copyisDataFromDB = isDataFromDB;
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    isAllowdRequestData = true;
                    CatchesEntity catchesEntity = result.getCatchesEntity();
                    mold = catchesEntity.getMold();
                    // mold is compared without case; "tool" gets the equipment title, and "post"
                    // or any other value gets the post title.
                    if(!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("post")){
                        setHeaderTitle(R.string.title_fish_detail);
                    }else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("tool")) {
                        setHeaderTitle("装备详情");
                    }else{
                        setHeaderTitle(R.string.title_fish_detail);
                    }
                    parseDetailCatchResponse(catchesEntity);
                    // The reward button is only ever made visible here, so a post once rendered as
                    // hot keeps the button even if a later copy is not.
                    if(catchesEntity.getIsHot() == 1){
                        rewardIb.setVisibility(View.VISIBLE);
                    }
                    hideProgreeLayout();
                    updateItemsInCommentAdapter(catchesEntity,isDataFromDB);
                    // When the user is on the reward or like tab, the comment adapter is rebuilt
                    // but not attached, so the visible tab is not switched.
                    if(sectionItemType ==  SectionItemType.COMMENT){
                        mNewestListView.setAdapter(mCommentBaseAdapter);
                        mCommentBaseAdapter.notifyDataSetChanged();
                        updateNullItemIfNeed(mCommentBaseAdapter);
                    }
                    postDisplayCountChangedNotification(catchesEntity);
                }
            });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Posts a LookCountEvent with the post's current counts and liked flag, so other screens
     * showing this post can sync with the detail data.
     */
    private void postDisplayCountChangedNotification(CatchesEntity entity){
        LookCountEvent countEvent = new LookCountEvent();
        countEvent.setPostId(entity.getId());
        countEvent.setCommentCount(entity.getCommentCount());
        countEvent.setLikeCount(entity.getLikeCount());
        countEvent.setRewardCount(entity.getRewardCount());
        countEvent.setLookCount(entity.getDisplayCount());
        countEvent.setLiked(entity.isLiked());
        countEvent.setShareCout(entity.getShareCount());
        EventBus.getDefault().post(countEvent);
    }
    /**
     * Copies the liked, collected and author state and the three counts into fields, then fills
     * the pinned bar and like icon. getActor() is dereferenced without a check, so an entity
     * without an actor cannot be shown.
     */
    private void parseDetailCatchResponse(CatchesEntity entity) {

        isLiked = entity.isLiked();
        isCollect = entity.isCollect();
        username = entity.getActor().getUsername();
        mEntity = entity;

        mRewardCount = entity.getRewardCount();
        mCommentCount = entity.getCommentCount();
        mLikeCount    = entity.getLikeCount();
        LikeTv.setText(""+mLikeCount);
        // The share tab shows the reward count, because that tab lists rewards.
        ShareTv.setText(""+mRewardCount);
        CommentTv.setText(""+mCommentCount);

        if(isLiked == true){
            catcheLike.setImageResource(R.drawable.like_press);
        }else{
            catcheLike.setImageResource(R.drawable.like_normol);
        }

    }

    //重新填充评论列表
    private void updateItemsInCommentAdapter(CatchesEntity catchesEntity, boolean isDataFromDB) {
        // Clearing first makes each render a full rebuild, so a server result replaces the local
        // copy's rows instead of stacking on them.
        mCommentBaseAdapter.removeAllItems();
        configCommentAdapter(catchesEntity, isDataFromDB);
    }

    /**
     * Lets the root view fit the system windows on API 14 and higher; InitAppUI calls it with
     * true.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void adaptFitsSystemWindows(boolean enable) {
        if (enable && Build.VERSION.SDK_INT >= 14) {
            View rootView = findViewById(R.id.rootView);
            rootView.setFitsSystemWindows(true);
        }

    }
    //列表高度未知时等布局完成后再更新占位Item的高度
    private void updateNullItemIfNeed(final ZYBaseAdapter adapter) {
        // Until the first layout listViewHeight is 0, so the update is posted to the list and runs
        // after it has been measured; later calls reuse the stored height.
        if (listViewHeight == 0) {
            mNewestListView.post(new Runnable() {
                @Override
                public void run() {
                    listViewHeight = mNewestListView.getHeight();
                    updateLastNullItemHeight(adapter);
                }
            });
        } else {
                updateLastNullItemHeight(adapter);
        }

    }
    //更新ItemHeight
    private void updateLastNullItemHeight(ZYBaseAdapter adapter) {
        // Resizes the trailing placeholder so the section row can scroll to the top even with
        // little content below it. Example: list height 1600 and rows from the section down
        // measuring 900 give a 700 px placeholder; at 1600 or more the measure is capped and the
        // placeholder gets 0. Nothing changes when the last row is not a placeholder.
        ZYListViewItem zyListViewItem = lastListViewItem(adapter);
        if (zyListViewItem instanceof  CatchesAddNullItem) {
            CatchesAddNullItem catchesAddNullItem = (CatchesAddNullItem) zyListViewItem;
            int height = getLastTotalHeight(adapter,sectionPostion,listViewHeight);
            catchesAddNullItem.setNullViewHeight(listViewHeight - height);
            adapter.notifyDataSetChanged();
        }
    }

    //评论Adapter的配置信息
    private void configCommentAdapter(CatchesEntity entity,boolean isDataFromDB ) {
        mCommentBaseAdapter.insertCommonItem(entity, this, this, this, this, this,this);
        sectionItemType = SectionItemType.COMMENT;


        CatchesDetailSectionItem catchesDetailSectionItem = detailSectionItem(sectionItemType);  //插入悬停在最上面的item
        // Read before the section row is inserted, so the value is exactly that row's index.
        sectionPostion = mCommentBaseAdapter.getListItems().size();//将当前的数据大小返回SectionPostion
        // The list pins suspendLayout once the row at this index scrolls past the top.
        mNewestListView.setSuspendIndex(sectionPostion);           //设置悬停Item的位置
        mNewestListView.setSuspendView(suspendLayout );
        mCommentBaseAdapter.insertItem(catchesDetailSectionItem);
        setSupendDataStatus(sectionItemType);
        // Becomes true only when comments came back with a non-empty cursor; then paging will
        // append more rows and no placeholder is added.
        boolean isHasRequestData = false;
        CatchesCommentEntityResponse commentEntityResponse = entity.getComment();
        // A non-null comment block is assumed to have a non-null content list.
        if(commentEntityResponse != null && commentEntityResponse.getContent().size()>0) {
            List<ZYListViewItem> commentItems = commentListViewItems(commentEntityResponse.getContent());
            mCommentBaseAdapter.addItems(commentItems);
            String cursor = commentEntityResponse.getCursor();
            if(!TextUtils.isEmpty(cursor)) {
                isHasRequestData = true;
            }
        }else{
            // A stored copy with no comments shows a loading row, since the server copy may still
            // bring comments. A server copy with none gets a CatchesDetailCommentItem without an
            // entity, which deleteCommentHintItemIfNeed later finds and removes as the no-comment
            // row.
            if(isDataFromDB){
                CommonLoadingItem commonLoadingItem = getCommonLoadingItem();
                mCommentBaseAdapter.insertItem(commonLoadingItem);
            }else{
                CatchesDetailCommentItem catchesDetailCommentItem = new CatchesDetailCommentItem();
                mCommentBaseAdapter.insertItem(catchesDetailCommentItem);
            }
        }
        // Without more pages the list ends with a placeholder that fills the rest of the screen.
        if(!isHasRequestData){
            // 没有更多评论时补充占位Item
            CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
            mCommentBaseAdapter.insertItem(catchesAddNullItem);
            updateNullItemIfNeed(mCommentBaseAdapter);
        }

    }

    //把Adapter 至于无数据情况 悬浮条放至最上方
    private void adapterInsertNullView(ZYBaseAdapter adapter) {
        // Used on load errors: the placeholder is sized with the current listViewHeight straight
        // away. Example: before the first layout both values are 0, so the placeholder gets height
        // 0.
        int height = getLastTotalHeight(adapter,sectionPostion,listViewHeight);
        CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
        catchesAddNullItem.setNullViewHeight(listViewHeight - height);
        adapter.insertItem(catchesAddNullItem);
        adapter.notifyDataSetChanged();
    }

    //这个item是悬浮条的位置
    private CatchesDetailSectionItem detailSectionItem(SectionItemType sectionItemType) {
        // Marks exactly one of the three tabs as the selected one and copies the current counts.
        // Counts are copied once at creation, so later changes must be set on each adapter's
        // section row.
        CatchesDetailSectionItem catchesDetailSectionItem = new CatchesDetailSectionItem();
        catchesDetailSectionItem.setOnCommentClickListener(this);
        catchesDetailSectionItem.setOnLikeClickListener(this);
        catchesDetailSectionItem.setOnShareClickListener(this);

        if(sectionItemType == SectionItemType.LIKE){
            catchesDetailSectionItem.setIsLikeAdapter(true);
        }else{
            catchesDetailSectionItem.setIsLikeAdapter(false);
        }

        if(sectionItemType == SectionItemType.COMMENT){
            catchesDetailSectionItem.setIsCommentAdapter(true);
        }else{
            catchesDetailSectionItem.setIsCommentAdapter(false);
        }

        if(sectionItemType == SectionItemType.SHARE){
            catchesDetailSectionItem.setIsShareAdapter(true);
        }else{
            catchesDetailSectionItem.setIsShareAdapter(false);
        }

        catchesDetailSectionItem.setLikeCount(mLikeCount);
        catchesDetailSectionItem.setRewardCount(mRewardCount);
        catchesDetailSectionItem.setCommentCount(mCommentCount);
        return catchesDetailSectionItem;
    }
    //评论请求数据
    private void networkCommentRequest(final boolean isRefresh) {

        // Success is wrapped in a CatchesDetailMoreCommentEvent and appended on the main thread;
        // on error the paging gate is reopened and the loading row removed, so the next scroll to
        // the end can try again.
        harvestViewModel.fetchCommentsFromServer(postID, isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>() {
            @Override
            public void onResponse(CatchesMoreCommentEntityResponse moreCommentEntityReponse) {
                CatchesDetailMoreCommentEvent moreCommentEvent = new CatchesDetailMoreCommentEvent();
                moreCommentEvent.setMoreCommentEntityReponse(moreCommentEntityReponse);
                onHandleMainThreadMoreComment(moreCommentEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowdRequestData = true;
                hideListViewLoadingView();
                mCommentBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reopens the paging gate, removes the loading row and appends one comment row plus its reply
     * rows for each returned comment.
     */
    public void onHandleMainThreadMoreComment(final CatchesDetailMoreCommentEvent moreCommentEvent) {

            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    isAllowdRequestData = true;
                    CatchesMoreCommentEntityResponse moreCommentEntityReponse = moreCommentEvent.getMoreCommentEntityReponse();
                    CatchesCommentEntityResponse jsonCommentResponse = new CatchesCommentEntityResponse();
                    jsonCommentResponse.setContent(moreCommentEntityReponse.getEntities());
                    jsonCommentResponse.setCursor(moreCommentEntityReponse.getCursor());
                    hideListViewLoadingView();
                    List<ZYListViewItem> commentItems = commentListViewItems(moreCommentEntityReponse.getEntities());
                    mCommentBaseAdapter.addItems(commentItems);
                    mCommentBaseAdapter.notifyDataSetChanged();
                }
            });
    }
    //评论

    private void networkReleaseCommentRequest(CommentEntity commentEntity) {
        // On success the sending dialog is closed and the new comment is inserted. On error the
        // send gate is reopened, and a toast appears unless the server error code is
        // "common_error" or the body does not parse.
        harvestViewModel.commentCatch(commentEntity, new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>() {
            @Override
            public void onResponse(CatchesMoreCommentEntityResponse jsonCommentResponse) {
                dismissProgressView();
               onHandleMainThreadinsertCommentItem(jsonCommentResponse);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowdSendCommentRequest = true;
                dismissProgressView();
                if(CatchesDetailFragmentActivity.this != null) {
                    if (error.networkResponse != null) {
                        String errorData = new String(error.networkResponse.data);
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String error1 = netError.getError();
                            if (error1.equals("common_error")) {
                            } else {
                                Toast.makeText(CatchesDetailFragmentActivity.this, "发送评论失败,请重试...", Toast.LENGTH_SHORT).show();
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
     * Closes the dialog that onSendCommentOperation shows while a comment or reply is sent.
     */
    private void dismissProgressView() {
        if(showProgressView != null || showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }

    /**
     * Runs after the server accepts a new comment: it clears and hides the input, raises the
     * comment count by one locally, updates all three adapters and mEntity, posts a ComentEvent
     * and inserts the new rows.
     */
    public void onHandleMainThreadinsertCommentItem(final CatchesMoreCommentEntityResponse jsonCommentResponse) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                hideEmoji();
                resetInput();
                //直接在UI线程更新数据 并且添加到列表中
                //评论成功后直接更新评论成功

                mCommentCount = mCommentCount + 1;
                // The count is raised here rather than re-fetched, so it stays one ahead of the
                // last server value until the next reload.
                CommentTv.setText(""+mCommentCount);

                // Each adapter holds its own section row at sectionPostion, so every adapter that
                // exists needs the new count set on it.
                CatchesDetailSectionItem catchesDetailSectionItem = (CatchesDetailSectionItem)mCommentBaseAdapter.
                        getItem(sectionPostion);
                catchesDetailSectionItem.setCommentCount(mCommentCount);
                mCommentBaseAdapter.notifyDataSetChanged();

                if(mShareAdapter != null){
                    CatchesDetailSectionItem catchesShareSectionItem = (CatchesDetailSectionItem)mShareAdapter.
                            getItem(sectionPostion);
                    catchesShareSectionItem.setCommentCount(mCommentCount);
                    mShareAdapter.notifyDataSetChanged();
                }
                if(mLikeAdapter != null){
                    CatchesDetailSectionItem likeSectionItem = (CatchesDetailSectionItem)mLikeAdapter.
                            getItem(sectionPostion);
                    likeSectionItem.setCommentCount(mCommentCount);
                    mLikeAdapter.notifyDataSetChanged();
                }
                mEntity.setCommentCount(mCommentCount);
                ComentEvent comentEvent = new ComentEvent();
                comentEvent.setPostId(postID);
                comentEvent.setCommentCount(mCommentCount);
                EventBus.getDefault().post(comentEvent);
                // Removes the no-comment row if present and returns its old index, so the new
                // comment takes that slot.
                int hintItemPosition = deleteCommentHintItemIfNeed();
                // The first entity of the reply is the new comment; detailCommentItems turns it
                // into its comment row plus any reply rows.
                List<ZYListViewItem> items = detailCommentItems(jsonCommentResponse.getEntities().get(0));
                // With no no-comment row, the new rows go in front of the first existing comment,
                // which puts them at the top of the comments.
                if (hintItemPosition < 0) {
                    hintItemPosition = mCommentBaseAdapter.findFirstItemPositionWithClass(CatchesDetailCommentItem.class);
                }
                // When neither position is found, no rows are inserted, although the count was
                // already raised.
                if (hintItemPosition >= 0) {
                    mCommentBaseAdapter.insertItems(hintItemPosition, items);
                }
                mCommentBaseAdapter.notifyDataSetChanged();
                updateNullItemIfNeed(mCommentBaseAdapter);
                isAllowdSendCommentRequest = true;

            }
        });
    }
    //回复
    private void networkReplyCommentRequest(CatchesReplyEntity catchesReplyEntity, final CatchesDetailCommentItem commentItem) {
        // The server answers with the parent comment and its full reply list, which
        // onHandleMainThreadupdateCommentAndReplyItem uses to redraw that comment's block. Errors
        // reopen the send gate and toast unless the code is "common_error".
        harvestViewModel.replyCatchComment(catchesReplyEntity, new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>() {
            @Override
            public void onResponse(CatchesMoreCommentEntityResponse jsonCommentResponse) {
                dismissProgressView();
                onHandleMainThreadupdateCommentAndReplyItem(jsonCommentResponse,commentItem);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                isAllowdSendCommentRequest = true;
                if(CatchesDetailFragmentActivity.this != null ) {
                    if (error.networkResponse != null) {
                        String errorData = new String(error.networkResponse.data);
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String error1 = netError.getError();
                            if (error1.equals("common_error")) {
                            } else {
                                Toast.makeText(CatchesDetailFragmentActivity.this, "发送回复失败,请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    //网络请求，打赏列表
    private void networkRewardRequest(final boolean isRefresh) {

        // isRefresh is true for the first page from onShareClick and false for paging. On error
        // every row below the section is replaced by one empty reward row and a sized placeholder,
        // and the paging gate reopens.
        mHarvestViewModel.fetchRewardHarvest(postID, isRefresh, new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel model) {

             onHandleMainThreadRewardResponse(model,isRefresh);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowdRequestData = true;
                removeSectionAfterItem(mShareAdapter);
                CatchesRewardItem catchesRewardItem = new CatchesRewardItem();
                mShareAdapter.insertItem(catchesRewardItem);
                adapterInsertNullView(mShareAdapter);
                if (CatchesDetailFragmentActivity.this != null) {
                    if (error.networkResponse != null) {
                        String errorData = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(errorData)) {
                            try {
                                JSONObject jsonObject = new JSONObject(errorData);
                                NetError netError = new NetError(jsonObject);
                                String error1 = netError.getError();
                                if (error1.equals("common_error")) {

                                } else {
                                    Toast.makeText(CatchesDetailFragmentActivity.this, "获取元宝数据失败，请重试...", Toast.LENGTH_SHORT).show();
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
    /**
     * Modifies the adapter directly instead of posting to the main thread. A refresh replaces
     * everything below the section, and it adds a placeholder when there are no rows or no cursor.
     * A page from paging removes the loading row and appends.
     */
    private void onHandleMainThreadRewardResponse(final RewardEntityResponseJSONModel model, final boolean isRefresh) {

            boolean isHasRequestData = false;
            isShareRequestData = false;
            isAllowdRequestData = true;
            if (isRefresh) {
                recordLastAdapterListViewPosition();
                removeSectionAfterItem(mShareAdapter);
                List<ZYListViewItem> zyListViewItems = rewardListViewItems(model.getEntities());
                mShareAdapter.addItems(zyListViewItems);
                if((model != null) && (model.getEntities() != null) && (model.getEntities().size() > 0)) {
                    // More pages exist only when rows were returned and the cursor is non-empty.
                    // Example: 10 rows with an empty cursor mean no more pages, so a placeholder
                    // ends the list.
                    isHasRequestData = TextUtils.isEmpty(model.getCursor()) ? false : true;
                }
                if (!isHasRequestData) {
                    //没有更多的数据
                    CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
                    mShareAdapter.insertItem(catchesAddNullItem);
                    updateNullItemIfNeed(mShareAdapter);
                }
            } else {
                hideListViewRewardLoadingView();
                List<ZYListViewItem> commentItems = rewardListViewItems(model.getEntities());
                mShareAdapter.addItems(commentItems);
            }
            mShareAdapter.notifyDataSetChanged();

    }
    //获取点赞列表
    private void fetchLikeListFromServer() {
        // Likes are always requested with refresh true, and onLastItemVisible never pages the like
        // tab, so only the first page is ever shown. On error the rows below the section become
        // one empty like row and a placeholder.
        harvestViewModel.fetchPraisesFromServer(postID,true, new BaseViewModel.BaseRequestCallBack<CatchesAdapterLikeResponeEntity>() {
            @Override
            public void onResponse(CatchesAdapterLikeResponeEntity jsonCatchesShareResponse) {
                CatchesLikeResponseEvent likeResponseEvent = new CatchesLikeResponseEvent();
                likeResponseEvent.setShareResponeEntity(jsonCatchesShareResponse);
                onHandleMainThreadLikeResponse(likeResponseEvent);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                removeSectionAfterItem(mLikeAdapter);
                CatchesLikeItem catchesLikeItem = new CatchesLikeItem();
                mLikeAdapter.insertItem(catchesLikeItem);
                adapterInsertNullView(mLikeAdapter);
            }
        });
    }
    /**
     * Replaces every row below the section with the returned likes, or one empty like row when
     * none came back, and always ends with a placeholder.
     */
    private void onHandleMainThreadLikeResponse(final CatchesLikeResponseEvent likeResponseEvent) {
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    isLikeRequestData = false;
                    CatchesAdapterLikeResponeEntity shareResponeEntity = likeResponseEvent.getShareResponeEntity();
                    removeSectionAfterItem(mLikeAdapter);
                    List<ZYListViewItem> zyListViewItems = likeListViewItems(shareResponeEntity.getEntities());
                    mLikeAdapter.addItems(zyListViewItems);
                    CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
                    mLikeAdapter.insertItem(catchesAddNullItem);
                    updateNullItemIfNeed(mLikeAdapter);
                    mLikeAdapter.notifyDataSetChanged();
                }
            });
    }

    // 删除sectionItem下面的所有Item
    private void removeSectionAfterItem(ZYBaseAdapter adapter) {
        // Walks from the end down to just past the section so earlier indices stay valid while
        // removing. Example: 8 rows and sectionPostion 3 remove indices 7, 6, 5 and 4 and keep the
        // section row.
        for (int i = adapter.getListItems().size() - 1; i > sectionPostion; i--) {
            adapter.removeItem(i);
        }
    }
    //关注请求
    private void networkAttentionRequest(String userName) {
        // The server's follow state is posted as an AttentionEvent, which this activity also
        // receives through onEventMainThread; errors are ignored.
        accountViewModel.follow(userName, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse followingEntityResponse) {
                int follow = followingEntityResponse.getFollow();
                String username = followingEntityResponse.getFollowing();
                String followedName = followingEntityResponse.getFollowed();
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setFollowedName(followedName);
                attentionEvent.setUserName(username);
                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }
    /**
     * Same as networkAttentionRequest but sends an unfollow; the result also comes back through
     * the same AttentionEvent handler.
     */
    private void networkCancleAttentionRequest(String userName) {
        accountViewModel.unfollow(userName, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse followingEntityResponse) {
                int follow = followingEntityResponse.getFollow();
                String username = followingEntityResponse.getFollowing();
                String followedName = followingEntityResponse.getFollowed();
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setFollowedName(followedName);
                attentionEvent.setUserName(username);
                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Acts only when the event is about the post's author, compared without case. Each adapter's
     * title row is taken at index 1, which assumes insertCommonItem places it there in all three,
     * and its follow state and mEntity's are set to the event value.
     */
    public void onEventMainThread(AttentionEvent attentionEvent) {

        int follow = attentionEvent.getFollow();

        if (attentionEvent.getUserName().equalsIgnoreCase(username)) {
            ZYListViewItem listViewItem = (ZYListViewItem) mCommentBaseAdapter.getItem(1);
            CatchesTitleItem catchesTitleItem = (CatchesTitleItem) listViewItem;
            catchesTitleItem.getCatchesEntity().getActor().setFollow(follow);

            mCommentBaseAdapter.notifyDataSetChanged();
            if (mShareAdapter != null) {
                ZYListViewItem shareListViewItem = (ZYListViewItem) mShareAdapter.getItem(1);
                CatchesTitleItem shareTitleItem = (CatchesTitleItem) shareListViewItem;
                shareTitleItem.getCatchesEntity().getActor().setFollow(follow);
                mShareAdapter.notifyDataSetChanged();
            }
            if (mLikeAdapter != null) {
                ZYListViewItem likeListViewItem = (ZYListViewItem) mLikeAdapter.getItem(1);
                CatchesTitleItem likeTitleItem = (CatchesTitleItem) likeListViewItem;
                likeTitleItem.getCatchesEntity().getActor().setFollow(follow);
                mLikeAdapter.notifyDataSetChanged();
            }
            mEntity.getActor().setFollow(follow);
        }
    }
    //点赞操作
    private void networkLikeRequest() {

        // The like state and count come from the first returned entity and are applied on the main
        // thread by onHandleMainThreadLike; error bodies other than "common_error" show a toast.
        harvestViewModel.praiseHarvest(postID, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse catchesLikedReponse) {
                if ((catchesLikedReponse != null) && (catchesLikedReponse.getEntities() != null) && (catchesLikedReponse.getEntities().size() > 0)) {
                    isAllowdLikeRequest = true;
                    CatchesEntity catchesEntity = catchesLikedReponse.getEntities().get(0);
                    DetailLikeEvent detailLikeEvent = new DetailLikeEvent();
                    detailLikeEvent.setId(catchesEntity.getId());
                    detailLikeEvent.setLiked(catchesEntity.isLiked());
                    detailLikeEvent.setLikeCount(catchesEntity.getLikeCount());
                    onHandleMainThreadLike(detailLikeEvent);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowdLikeRequest = true;
                if(CatchesDetailFragmentActivity.this != null && error.networkResponse != null){
                    String errorData = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(errorData)){
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String error1 = netError.getError();
                            if (error1.equals("common_error")) {

                            } else {
                                Toast.makeText(CatchesDetailFragmentActivity.this, "点赞失败，请重试...", Toast.LENGTH_SHORT).show();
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
     * After a rotation, auto-start of videos is turned off for the rest of this activity's life.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shouldInterceteAutoPlay = true;
    }
    //取消点赞
    private void networkCancleLikeRequest() {

        // Mirrors networkLikeRequest for removing a like; getEntities().get(0) is read without a
        // size check.
        harvestViewModel.cancelPraiseHarvest(postID, new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse jsonPostLikedCancelReponse) {
                isAllowdLikeRequest = true;
                CatchesEntity catchesEntity = jsonPostLikedCancelReponse.getEntities().get(0);
                DetailLikeEvent detailLikeEvent = new DetailLikeEvent();
                detailLikeEvent.setId(catchesEntity.getId());
                detailLikeEvent.setLiked(catchesEntity.isLiked());
                detailLikeEvent.setLikeCount(catchesEntity.getLikeCount());
                onHandleMainThreadLike(detailLikeEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowdLikeRequest = true;
                if(CatchesDetailFragmentActivity.this != null){
                    if(error.networkResponse != null){
                        String errorData = new String(error.networkResponse.data);
                        if(!TextUtils.isEmpty(errorData)){
                            try{
                                JSONObject jsonObject = new JSONObject(errorData);
                                NetError netError = new NetError(jsonObject);
                                String error1 = netError.getError();
                                if(error1.equals("common_error")){

                                }else{
                                    Toast.makeText(CatchesDetailFragmentActivity.this,"取消点赞失败，请重试...",Toast.LENGTH_SHORT).show();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                    }
                }

            }
        });
    }
    /**
     * The server's liked flag decides the outcome: true sets the pressed icon and false the normal
     * icon. In both cases the pinned bar count, the in-list rows and a LikeEvent for other screens
     * are updated with the server count.
     */
    private void onHandleMainThreadLike(final DetailLikeEvent reponse) {
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    String id = reponse.getId();
                    boolean isLikeCancel = reponse.isLiked();
                    int count = reponse.getLikeCount();
                    if (isLikeCancel) {
                        isLiked = true;
                        dynamicChangeLikeCount(isLikeCancel,count);
                        mLikeCount = count;
                        LikeTv.setText(""+mLikeCount);
                        catcheLike.setImageResource(R.drawable.like_press);
                    } else {
                        isLiked = false;
                        dynamicChangeLikeCount(isLikeCancel,count);
                        mLikeCount = count;
                        LikeTv.setText(""+mLikeCount);
                        catcheLike.setImageResource(R.drawable.like_normol);
                    }
                    LikeEvent likeEvent = new LikeEvent();
                    likeEvent.setLikeCount(count);
                    likeEvent.setLiked(isLikeCancel);
                    likeEvent.setId(id);
                    EventBus.getDefault().post(likeEvent);
                }
            });
    }
    //收藏
    private void networkCollectRequest() {

        // The response body is ignored; any success is treated as collected and confirmed on the
        // main thread.
        harvestViewModel.collectHarvest(postID, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(CatchesDetailFragmentActivity.this != null && error.networkResponse != null){
                    String errorData = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(errorData)){
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String error1 = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if(error1.equals("common_error")){

                            }else{
                                Toast.makeText(CatchesDetailFragmentActivity.this,"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    //取消收藏
    private void networkCancleCollectRequest() {

        // Any success is treated as uncollected; the failure toast is skipped for the
        // "common_error" code.
        harvestViewModel.cancelCollectHarvest(postID, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(CatchesDetailFragmentActivity.this != null && error.networkResponse != null) {
                    String errorData = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(errorData)){
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            NetError netError = new NetError(jsonObject);
                            String error1 = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if(error1.equals("common_error")){

                            }else{
                                Toast.makeText(CatchesDetailFragmentActivity.this,"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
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
     * Stores the new collected state, which changeCollectionPlatform reads the next time the menu
     * opens, and confirms it with a toast.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                isCollect = collectEvent.isCollect();
                if (isCollect) {
                    if(CatchesDetailFragmentActivity.this != null){
                        Toast.makeText(CatchesDetailFragmentActivity.this, "收藏成功",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    if(CatchesDetailFragmentActivity.this != null){
                        Toast.makeText(CatchesDetailFragmentActivity.this, "取消收藏成功",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Receives every RewardJSONModel posted on the default bus, including the one
     * onRewardItemClick posts after a successful reward, and adds it to this screen.
     */
    public void onEventMainThread(RewardJSONModel rewardJSONModel)
    {
        dynamicChangeRewardCount(rewardJSONModel);
    }
    //点赞状态变化时更新各列表
    private void dynamicChangeLikeCount(final boolean live,final int count){
        // Updates like counts in the visible section row, the reward adapter and the like adapter,
        // then adds or removes the logged-in user's row in the like list and resizes its
        // placeholder.
        int listViewFirstVisiblePosition = mNewestListView.getFirstVisiblePosition();
        int listViewLastVisiblePosition  = mNewestListView.getLastVisiblePosition();
        // When the section row is on screen, its view is edited directly because rows are not
        // rebound; the child index is the position minus the first visible position. Example:
        // section 3 with first visible 1 gives child 2.
        if(sectionPostion >=  listViewFirstVisiblePosition
                && sectionPostion <= listViewLastVisiblePosition){
            //获取实时数据更改显示
            View item = mNewestListView.getChildAt(sectionPostion - listViewFirstVisiblePosition);
            TextView textView = (TextView) item.findViewById(R.id.like_section);
            textView.setText(""+count);
        }
        if(mShareAdapter != null ){
            CatchesDetailSectionItem shareSectionItem = ((CatchesDetailSectionItem)mShareAdapter.getItem(sectionPostion));
            shareSectionItem.setLikeCount(count);
            mShareAdapter.notifyDataSetChanged();
        }

        if(mLikeAdapter != null){

            CatchesDetailSectionItem likeDetailSectionItem = ((CatchesDetailSectionItem)mLikeAdapter.getItem(sectionPostion));
            likeDetailSectionItem.setLikeCount(count);
            int nextPosition = sectionPostion + 1 ;
            List<ZYListViewItem> listViewItems  = mLikeAdapter.getListItems();
            int listViewItemsSize = listViewItems.size();
            // An empty like row right under the section is the no-likes state, so it is removed
            // before the user's own row is added.
            if(listViewItemsSize > nextPosition ){
                ZYListViewItem zyListViewItem = (ZYListViewItem)mLikeAdapter.getItem(nextPosition);
                if(zyListViewItem instanceof CatchesLikeItem){
                    CatchesAdapterLikeEntity catchesAdapterLikeEntity = ((CatchesLikeItem)zyListViewItem).getmCatchesLikeEntity();
                    if(catchesAdapterLikeEntity == null){
                        mLikeAdapter.removeItem(nextPosition);
                    }
                }
            }
            // The new row is built from the logged-in user's stored info and goes at nextPosition,
            // the top of the like list.
            if(live){//如果当前被点赞了
                CatchesLikeItem catchesLikeItem = new CatchesLikeItem();
                CatchesAdapterLikeEntity catchesAdapterLikeEntity = new CatchesAdapterLikeEntity();
                AccountInfoEntity accountInfoEntity= new AccountInfoEntity();
                accountInfoEntity.setUsername(LoginUserModel.getLoginUserInfo().username);
                accountInfoEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
                accountInfoEntity.setNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
                accountInfoEntity.setActorRoleImage(LoginUserModel.getLoginUserInfo().accountInfoEntity.actorRoleImage);
                catchesAdapterLikeEntity.setActor(accountInfoEntity);
                catchesLikeItem.setOnLikeClickListener(this);
                catchesLikeItem.setmCatchesLikeEntity(catchesAdapterLikeEntity);
                mLikeAdapter.insertItem(nextPosition, catchesLikeItem);
            }else{
                // Removes the logged-in user's like row. The size - 2 == nextPosition test matches
                // a list that held only that row and the placeholder after the section, and then
                // an empty like row is put back. Example: section 3, nextPosition 4 and size 6
                // give 6 - 2 = 4.
                for(int i=nextPosition; i<listViewItemsSize; i++) {
                    ZYListViewItem zyListViewItem = listViewItems.get(nextPosition);
                    if(zyListViewItem instanceof CatchesLikeItem) {
                        CatchesAdapterLikeEntity catchesAdapterLikeEntity = ((CatchesLikeItem) zyListViewItem).getmCatchesLikeEntity();
                        if (catchesAdapterLikeEntity != null) {
                            if (catchesAdapterLikeEntity.getActor().getUsername().equals(LoginUserModel.getLoginUserInfo().username)) {
                                mLikeAdapter.removeItem(i);
                                if (listViewItemsSize - 2 == nextPosition) {
                                    CatchesLikeItem catchesLikeItem = new CatchesLikeItem();
                                    mLikeAdapter.insertItem(nextPosition, catchesLikeItem);
                                }
                            }
                        }
                    }
                }
            }
            // The placeholder is rebuilt because the rows above it changed height.
            updateNullView(mLikeAdapter, listViewItems);
            mLikeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the reward count and puts the new reward at the top of the reward list, replacing the
     * empty reward row if it is there. Then the count is pushed to the like adapter, mEntity and
     * the pinned bar.
     */
    private void dynamicChangeRewardCount(RewardJSONModel rewardEntityResposeItem){
        int count ;
        int listViewFirstVisiblePosition = mNewestListView.getFirstVisiblePosition();
        int listViewLastVisiblePosition  =  mNewestListView.getLastVisiblePosition();
        if(sectionPostion >=  listViewFirstVisiblePosition
                && sectionPostion <= listViewLastVisiblePosition){
            // The new count is the comment adapter's section reward count plus one, computed only
            // when the section row is on screen; otherwise mRewardCount keeps its value. Example:
            // a stored count of 4 becomes 5.
            CatchesDetailSectionItem likeListViewItem= (CatchesDetailSectionItem)mCommentBaseAdapter.getItem(sectionPostion);
            count = likeListViewItem.getRewardCount() + 1 ;
            mRewardCount = count;
            likeListViewItem.setRewardCount(mRewardCount);
            //获取实时数据更改显示
            View item = mNewestListView.getChildAt(sectionPostion - listViewFirstVisiblePosition);
            TextView textView = (TextView) item.findViewById(R.id.share_section);
            textView.setText("" + count);
        }
        if(mShareAdapter != null){

            CatchesDetailSectionItem shareDetailSectionItem= ((CatchesDetailSectionItem)mShareAdapter.getItem(sectionPostion));
            shareDetailSectionItem.setRewardCount(mRewardCount);
            int nextPosition = sectionPostion + 1 ;
            List<ZYListViewItem> listViewItems  = mShareAdapter.getListItems();
            CatchesRewardItem catchesRewardItem = new CatchesRewardItem();
            catchesRewardItem.setRewardJSONModel(rewardEntityResposeItem);
            catchesRewardItem.setOnRewardItemAvatarClickListener(this);
            int listViewItemsSize = listViewItems.size();

            // An empty reward row right under the section is the no-rewards state and is dropped
            // before the real row is inserted.
            if(listViewItemsSize > nextPosition ) {
                ZYListViewItem zyListViewItem = (ZYListViewItem) mShareAdapter.getItem(nextPosition);
                if (zyListViewItem instanceof CatchesRewardItem) {
                    RewardJSONModel rewardJSONModel = ((CatchesRewardItem)zyListViewItem).getRewardJSONModel();
                    if (rewardJSONModel == null) {
                        mShareAdapter.removeItem(nextPosition);
                    }
                }
            }

            mShareAdapter.insertItem(nextPosition, catchesRewardItem);
            mShareAdapter.notifyDataSetChanged();
            updateNullView(mShareAdapter,listViewItems);
        }
        if(mLikeAdapter != null){

            CatchesDetailSectionItem catchesRewardItem = (CatchesDetailSectionItem)mLikeAdapter.getItem(sectionPostion);
            count = mRewardCount;
            catchesRewardItem.setRewardCount(count);
            mLikeAdapter.notifyDataSetChanged();
        }
        mEntity.setRewardCount(mRewardCount);
        ShareTv.setText(""+mRewardCount);

    }
    private ZYListViewItem lastListViewItem(ZYBaseAdapter adapter) {
        // Returns the adapter's last row; the placeholder logic relies on the placeholder being
        // appended last.
        return (ZYListViewItem) adapter.getItem(adapter.getCount() - 1);
    }
    // app UI

    private void InitEmjoy(){
        // Adds the emoji grid into ll_face_container; its clicks return through onEmojiconClicked
        // and onEmojiconDeleteClicked to edit etComment.
        emojiconFragment = new AppCatchesDetailEmojiconFragment();
        emojiconFragment.setmOnEmojiconClickedListener(this);
        getFragmentManager().beginTransaction().add(R.id.ll_face_container,emojiconFragment).commit();
    }
    /**
     * Binds the input bar and attaches the keyboard helpers: KeyboardUtil matches the panel to the
     * keyboard height, and KPSwitchConflictUtil swaps between the emoji panel and the keyboard
     * when the emoji toggle is pressed.
     */
    private void InitAppUI() {
        adaptFitsSystemWindows(true);
        mPanelRoot = (KPSwitchPanelLinearLayout) this.findViewById(R.id.panel_root);
        mPanelRoot.setIgnoreRecommendHeight(false);
        progressLoadLayout = (RelativeLayout) findViewById(R.id.progress_load_layout);
        catcheLike = (ImageView)findViewById(R.id.catche_like);

        detailEmptyLayout = (FrameLayout)findViewById(R.id.detail_empty_layout);

        barBottom = (LinearLayout)findViewById(R.id.bar_bottom);
        etComment = (EmojiconEditText) findViewById(R.id.et_comment);
        mEmojiButton = (ToggleButton) findViewById(R.id.emojiButton);
        mBtnSendComment = (Button) findViewById(R.id.send_comment_or_reply);
        // The send button starts disabled unless the box already holds non-blank text.
        mBtnSendComment.setEnabled(etComment.getText().toString().trim().length() == 0 ? false : true);
        // attach the util class of KeyBoard
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {}
        });

        // bind the emotion keyboard, add listener of EmotionButton

        KPSwitchConflictUtil.attach(mPanelRoot, mEmojiButton, etComment,
        new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // Moving to the emoji panel drops focus so the keyboard goes away; returning to
                // the keyboard focuses the box again.
                if (switchToPanel) {
                    etComment.clearFocus();
                } else {
                    etComment.requestFocus();
                }
            }
        });
        etComment.setHint(R.string.chat_input_hint);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed after trimming, so text made only of spaces counts as empty.
                // Example: "  a b " gives "ab", length 2, and shows the send button; "   " gives 0
                // and shows the like icon again.
                int length = s.toString().trim().replaceAll(" ","").length();
                setInCommnetOrReply(length != 0 ? true : false);
            }
        });
    }
    /**
     * Hides both the emoji panel and the keyboard.
     */
    private void hideKeyboard(){
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }
    /**
     * Shows the keyboard for etComment, replacing the emoji panel if it was open.
     */
    private void showKeyboard(){
        KPSwitchConflictUtil.showKeyboard(mPanelRoot,etComment);
    }

    /**
     * Inserts the chosen emoji into the comment box through the emoji fragment.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        emojiconFragment.inputEmojicon(etComment,emojicon);
    }

    /**
     * Deletes the character before the cursor in the comment box, handled by the emoji fragment.
     */
    @Override
    public void onEmojiconDeleteClicked() {
        emojiconFragment.deleteEmojicon(etComment);
    }

    /**
     * The title-bar icon opens the menu and the three pinned tabs switch lists; each branch logs
     * its own analytics event first.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ly_title_bar_right:
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harvestDetailMore");
                showShareSelectView();
                break;
            case R.id.comment_layout:
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harvestDetailCommentList");
                onCommentClick();

                break;
            case R.id.share_layout:
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harvestDetailAwardList");
                onShareClick();
                break;
            case R.id.like_layout:
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harvestDetailLikeList");
                onLikeClick();
                break;
            default:
                break;
        }
    }

    /**
     * The author gets the platform list that offers deletion; everyone else gets the list whose
     * collect entry is relabeled from isCollect.
     */
    private void showShareSelectView() {

        List<NBSharePlatform> nbSharePlatforms;
        CatcheDetailShareWindow popupWindow ;
        if(!TextUtils.isEmpty(username) && username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            //显示可删除的shareList
            nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
             popupWindow = new CatcheDetailShareWindow(this, nbSharePlatforms);
        }else{
            //根据当前的收藏状态显示
            nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            nbSharePlatforms = changeCollectionPlatform(nbSharePlatforms,isCollect);
            popupWindow = new CatcheDetailShareWindow(this, nbSharePlatforms);
        }
        popupWindow.setShareItemClickListener(this);
        popupWindow.showAtLocation((View) this.findViewById(R.id.rootView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Relabels the first COLLECT entry in place to "uncollect" or "collect" and returns the same
     * list object it was given.
     */
    private List<NBSharePlatform> changeCollectionPlatform( List<NBSharePlatform> nbSharePlatforms,boolean isCollection){
        for (NBSharePlatform nbSharePlatform : nbSharePlatforms) {
            if (nbSharePlatform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)) {
                if (isCollection) {
                    nbSharePlatform.setPlatformTitle("取消收藏");
                } else {
                    nbSharePlatform.setPlatformTitle("收藏");
                }
                break;
            }
        }
        return nbSharePlatforms;
    }
    private void networkDeletePostRequest() {

        // On error, a "common_error" code with non-empty content shows the server text; any other
        // body, or no network response at all, shows a generic failure toast.
        harvestViewModel.deleteHarvest(postID, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(CatchesDetailFragmentActivity.this != null) {
                    if (error.networkResponse != null) {
                        String errorData = new String(error.networkResponse.data);
                        if(!TextUtils.isEmpty(errorData)){
                            try {
                                JSONObject jsonObject = new JSONObject(errorData);
                                NetError netError = new NetError(jsonObject);
                                String error1 = netError.getError();
                                String errorContent = netError.getErrorContent();
                                if(error1.equals("common_error") && !TextUtils.isEmpty(errorContent)){
                                    Toast.makeText(CatchesDetailFragmentActivity.this,""+errorContent,Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(CatchesDetailFragmentActivity.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(CatchesDetailFragmentActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Lowers the locally cached post count, posts a DeletePostEvent so lists can drop the post,
     * and closes the screen.
     */
    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(postID);
                EventBus.getDefault().post(deletePostEvent);
                finish();
            }
        });
    }

    /**
     * Null-checked so it can run from a server callback whatever the state of the views.
     */
    private void hideProgreeLayout(){
        if(progressLoadLayout != null){
            progressLoadLayout.setVisibility(View.GONE);
        }
    }
    private void showProgreeLayout(){
        if(progressLoadLayout != null){
            progressLoadLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Set to true after a rotation, entering or leaving fullscreen or a fullscreen toggle, and
     * never set back to false in this class, so auto-start works only before the first of these.
     */
    private boolean shouldInterceteAutoPlay = false;
    /**
     * Forwards the resume to the shared video manager so a paused video can continue.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
    /**
     * Pauses playback through the shared video manager while the activity is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }
    /**
     * Unregisters from EventBus, cancels pending requests of the detail and account view models
     * and releases every video before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        harvestViewModel.cancelAll();
        accountViewModel.cancelAll();
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onCatchesImageClick(CatchesPageEntity page, CatchesPictuceItem item, boolean isScrollCover) {
        String imageUrl= page.getImageUrl();
        List<CatchesPageEntity> catchesPageEntities = item.getCatchesEntity().getPage();
        String id = item.getPostId();
        String nick = item.getCatchesEntity().getActor().getNick();
        // 9 is only the starting capacity; posts with more pages still get every page.
        List<PhotoModel> photoModels = new ArrayList<PhotoModel>(9);
        PhotoModel catchesPhotoModel;
        for(CatchesPageEntity catchesPageEntity : catchesPageEntities){
            catchesPhotoModel = new PhotoModel();
            if(!TextUtils.isEmpty(catchesPageEntity.getImageUrl()) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))){
                catchesPhotoModel.setOriginalPath(catchesPageEntity.getImageUrl());
                catchesPhotoModel.setWidth(catchesPageEntity.getWidth());
                catchesPhotoModel.setHegith(catchesPageEntity.getHeight());
            }
            photoModels.add(catchesPhotoModel);
        }
        photoModleOpre(photoModels,imageUrl,id,nick);
    }

    /**
     * Opens the profile of the post's author.
     */
    @Override
    public void onCatchesAvatarClick(CatchesTitleItem catchesTitleItem) {
        UserDetailCommonFragmentActivity.launchActivity(CatchesDetailFragmentActivity.this,
                catchesTitleItem.getCatchesEntity().getActor().getUsername());
    }

    /**
     * Follow and unfollow need a login; after logging in, or if already logged in,
     * onAttentionOperation runs.
     */
    @Override
    public void onCatchesAttenttionClick(final CatchesTitleItem catchesTitleItem) {
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAttentionOperation(catchesTitleItem);
            }
            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                onAttentionOperation(catchesTitleItem);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    /**
     * Follow values 0 and 3 send a follow request and any other value sends an unfollow; the
     * listener is cleared afterwards.
     */
    private void onAttentionOperation(CatchesTitleItem catchesTitleItem) {
        String userName = catchesTitleItem.getCatchesEntity().getActor().getUsername();
        int follow = catchesTitleItem.getCatchesEntity().getActor().getFollow();
        if (follow == 0 || follow == 3) {
            networkAttentionRequest(userName);
        } else {
            networkCancleAttentionRequest(userName);
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * The comment adapter always exists, so this tab only swaps it in and restores the saved
     * scroll position.
     */
    @Override
    public void onCommentClick() {
        sectionItemType = SectionItemType.COMMENT;
        recordLastAdapterListViewPosition();//记录当前ListView的位置
        // All adapters start with the same header rows and section index, so restoring the same
        // index and top offset keeps the header where it was.
        mNewestListView.setAdapter(mCommentBaseAdapter);
        //恢复记录的ListView位置
        mNewestListView.setSelectionFromTop(listViewFirstIndex,listViewFirstTopY);
        setSupendDataStatus(sectionItemType);

    }

    @Override
    public void onLikeClick() {
        sectionItemType = SectionItemType.LIKE;
        // On the first visit the like adapter is built with a loading row, shown and filled from
        // the server; on later visits it is only reattached.
        if(isLikeRequestData) {
            recordLastAdapterListViewPosition();
            configLikeAdapter(mEntity);
            mNewestListView.setAdapter(mLikeAdapter);
            mLikeAdapter.notifyDataSetChanged();
            mNewestListView.setSelectionFromTop(listViewFirstIndex, listViewFirstTopY);
            fetchLikeListFromServer();
            isLikeRequestData = false;
        }else{
            recordLastAdapterListViewPosition();
            mNewestListView.setAdapter(mLikeAdapter);
            mNewestListView.setSelectionFromTop(listViewFirstIndex, listViewFirstTopY);
        }
        setSupendDataStatus(sectionItemType);//更新textView的颜色
    }

    /**
     * Lays the like adapter out like the comment adapter: header rows, section row (which lands at
     * sectionPostion), a loading row and a placeholder.
     */
    private void configLikeAdapter(CatchesEntity entity) {
        if(mLikeAdapter  == null){
        mLikeAdapter = new CatchesLikeAdapter(CatchesDetailFragmentActivity.this);
        }
        mLikeAdapter.insertCommonItem(entity,this,this,this,this,this,this);
        CatchesDetailSectionItem likeSectionItem= detailSectionItem(SectionItemType.LIKE);
        mLikeAdapter.insertItem(likeSectionItem);
        CommonLoadingItem commonLoadingItem = getCommonLoadingItem();
        mLikeAdapter.insertItem(commonLoadingItem);
        CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
        mLikeAdapter.insertItem(catchesAddNullItem);
        updateNullItemIfNeed(mLikeAdapter);

    }

    /**
     * On the first visit the reward adapter is built, shown and page one requested; on later
     * visits it is only reattached.
     */
    @Override
    public void onShareClick() {
        sectionItemType = SectionItemType.SHARE;
        if(isShareRequestData) {
            recordLastAdapterListViewPosition();
            configShareAdapter(mEntity);
            mNewestListView.setAdapter(mShareAdapter);
            mShareAdapter.notifyDataSetChanged();
            mNewestListView.setSelectionFromTop(listViewFirstIndex, listViewFirstTopY);
            networkRewardRequest(true);
            isShareRequestData = false;

        }else{
            recordLastAdapterListViewPosition();
            mNewestListView.setAdapter(mShareAdapter);
            mNewestListView.setSelectionFromTop(listViewFirstIndex, listViewFirstTopY);
        }
        setSupendDataStatus(sectionItemType);//更新textView的颜色

    }
    //配置Share界面
    private void configShareAdapter(CatchesEntity entity) {
        // Same layout as configLikeAdapter, with the section row marked as the reward tab; the
        // loading row stays until the reward response clears the rows below the section.
        if(mShareAdapter == null){
            mShareAdapter = new CatchesShareAdapter(CatchesDetailFragmentActivity.this);
        }
        mShareAdapter.insertCommonItem(entity,this,this,this,this,this,this);
        CatchesDetailSectionItem shareSectionItem = detailSectionItem(SectionItemType.SHARE);
        mShareAdapter.insertItem(shareSectionItem);
        CommonLoadingItem commonLoadingItem = getCommonLoadingItem();
        mShareAdapter.insertItem(commonLoadingItem);
        CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
        mShareAdapter.insertItem(catchesAddNullItem);
        updateNullItemIfNeed(mShareAdapter);

    }

    //设置悬浮条各项的选中状态
    private void setSupendDataStatus(SectionItemType sectionItemType) {
        // Resets all three tabs of the pinned bar to the default color and hides their triangles,
        // then marks the chosen one black with its triangle and rewrites the three counts.
        ShareTriangle.setVisibility(View.INVISIBLE);
        CommentTriangle.setVisibility(View.INVISIBLE);
        likeTriangle.setVisibility(View.INVISIBLE);
        LikeTv.setTextColor(getResources().getColor(R.color.gren_color));
        ShareTv.setTextColor(getResources().getColor(R.color.gren_color));
        CommentTv.setTextColor(getResources().getColor(R.color.gren_color));
        LikeTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        ShareTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        CommentTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        if(sectionItemType ==  SectionItemType.LIKE){
            likeTriangle.setVisibility(View.VISIBLE);
            LikeTv.setTextColor(getResources().getColor(R.color.black));
            LikeTitleTv.setTextColor(getResources().getColor(R.color.black));
        }else if(sectionItemType == SectionItemType.COMMENT){
            CommentTriangle.setVisibility(View.VISIBLE);
            CommentTv.setTextColor(getResources().getColor(R.color.black));
            CommentTitleTv.setTextColor(getResources().getColor(R.color.black));
        }else if(sectionItemType == SectionItemType.SHARE){
            ShareTriangle.setVisibility(View.VISIBLE);
            ShareTv.setTextColor(getResources().getColor(R.color.black));
            ShareTitleTv.setTextColor(getResources().getColor(R.color.black));
        }
        LikeTv.setText(""+mLikeCount);
        ShareTv.setText(""+mRewardCount);
        CommentTv.setText(""+mCommentCount);
    }
    private CommonLoadingItem getCommonLoadingItem() {
       // A fresh loading row each time, so each adapter holds its own instance.
       return new CommonLoadingItem();

    }
    /**
     * The top offset comes from the first child; with no children attached it falls back to 0.
     */
    private void recordLastAdapterListViewPosition() {
        listViewFirstIndex = mNewestListView.getFirstVisiblePosition();
        View view = mNewestListView.getChildAt(0);
        listViewFirstTopY = view != null ? view.getTop() : 0;
    }

    /**
     * Runs only while the paging gate is open. The reward tab pages when mHarvestViewModel reports
     * more and the comment tab when harvestViewModel does; the like tab never pages. The gate then
     * stays closed until the request's callback reopens it.
     */
    @Override
    public void onLastItemVisible() {
        if(isAllowdRequestData) {
            if (sectionItemType == SectionItemType.SHARE && mHarvestViewModel.isHasMore()) {
                showListViewRewardLoadingView();
                networkRewardRequest(false);
                isAllowdRequestData = !isAllowdRequestData;
            } else if (sectionItemType == SectionItemType.COMMENT && harvestViewModel.hasMoreComments()) {
                showListViewLoadingView();
                networkCommentRequest(false);
                isAllowdRequestData = !isAllowdRequestData;
            }
        }
    }

    /**
     * Removes the shared loading row from the comment adapter and forgets it, so the next show
     * creates a new one.
     */
    protected void  hideListViewLoadingView() {
        if(commonLoadingItem != null){
            mCommentBaseAdapter.removeItem(commonLoadingItem);
            this.commonLoadingItem = null;
        }

    }
    /**
     * Removes the shared loading row from the reward adapter and forgets it.
     */
    protected void  hideListViewRewardLoadingView() {
        if(commonLoadingItem != null){
            mShareAdapter.removeItem(commonLoadingItem);
            this.commonLoadingItem = null;
        }

    }
    /**
     * Appends the loading row and scrolls the list by one loading-row height over 100 ms so it
     * comes into view.
     */
    protected void  showListViewLoadingView() {
        if(this.commonLoadingItem == null){
            this.commonLoadingItem = new CommonLoadingItem();
            mCommentBaseAdapter.insertItem(commonLoadingItem);
        }else{
            mCommentBaseAdapter.insertItem(commonLoadingItem);
        }
        mCommentBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height),100);
    }
    /**
     * Reward-tab twin of showListViewLoadingView, appending to mShareAdapter.
     */
    protected void  showListViewRewardLoadingView() {
        if(commonLoadingItem == null){
            this.commonLoadingItem = new CommonLoadingItem();
            mShareAdapter.insertItem(commonLoadingItem);
        }else{
            mShareAdapter.insertItem(commonLoadingItem);
        }
        mShareAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height),100);
    }
    //区分是评论还是回复在悬浮条的评论上面点击
    public void onSendCommentClick(View v) {
        // Sending needs a login; after logging in, or if already logged in, onSendCommentOperation
        // picks comment or reply.
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onSendCommentOperation();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                onSendCommentOperation();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_COMMENT);
    }

    /**
     * Shows a non-cancelable sending dialog and closes the send gate before the request, so
     * repeated taps do nothing until a callback reopens it. The login listener is cleared in every
     * case.
     */
    private void onSendCommentOperation() {
        if (SENDTYPE == COMMENT) {//评论
            if (isAllowdSendCommentRequest) {
                showProgressView = ZYFishProgressView.show(CatchesDetailFragmentActivity.this, "正在发送数据...", false, null);
                isAllowdSendCommentRequest = !isAllowdSendCommentRequest;
                sendCommentData();
            }
        } else if(SENDTYPE == REPLY) {//回复
            if(isAllowdSendCommentRequest) {
                showProgressView = ZYFishProgressView.show(CatchesDetailFragmentActivity.this, "正在发送数据...", false, null);
                isAllowdSendCommentRequest = !isAllowdSendCommentRequest;
                sendReplyData(mReplyCommentItem);
            }
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    //发送评论信息点

    private void sendCommentData() {
        // Hides the keyboard and sends the trimmed text of the box as a new comment on this post.
        hideKeyboard();
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setPostId(postID);
        commentEntity.setContent(etComment.getText().toString().trim());
        networkReleaseCommentRequest(commentEntity);

    }
    //设置评论回复得到的内容
    @Override
    public void onCommentItemLayoutClick(CatchesDetailCommentItem mReplyCommentItem) {
        // Puts "@" plus the comment author's nick as the hint, opens the keyboard and switches to
        // reply mode; the send button label changes at the next text edit.
        this.mReplyCommentItem = mReplyCommentItem;
        String nick = mReplyCommentItem.getCommentEntity().getActor().getNick();
        etComment.setHint("@"+ nick);
        etComment.requestFocus();
        showKeyboard();
        SENDTYPE = REPLY;//设置为回复
    }

    @Override
    public void onCommentItemAvatarClick(CatchesDetailCommentItem catchesDetailCommentItem) {
        UserDetailCommonFragmentActivity.launchActivity(CatchesDetailFragmentActivity.this,
                                catchesDetailCommentItem.getCommentEntity().getActor().getUserName());
    }

    @Override
    public void onLikeAvatarClick(CatchesLikeItem catchesLikeItem) {
        UserDetailCommonFragmentActivity.launchActivity(CatchesDetailFragmentActivity.this,
                catchesLikeItem.getmCatchesLikeEntity().getActor().getUsername());
    }
    //Reply 回复请求
    private void sendReplyData(CatchesDetailCommentItem catchesDetailCommentItem) {
        // The parent comment's id goes into the toIndex list and the post id into the to field.
        // SENDTYPE goes back to COMMENT as soon as the request is sent, not when it succeeds.
        String id = catchesDetailCommentItem.getCommentEntity().getId();
        CatchesReplyEntity catchesReplyEntity = new CatchesReplyEntity();
        catchesReplyEntity.setContent(etComment.getText().toString().trim());
        List<String>toIndex = new ArrayList<String>();
        toIndex.add(id);
        catchesReplyEntity.setToIndex(toIndex);
        catchesReplyEntity.setTo(postID);
        networkReplyCommentRequest(catchesReplyEntity,catchesDetailCommentItem);
        SENDTYPE = COMMENT;
    }
    //点赞操作
    public void onCatcheLikeClick(final android.view.View view) {

        // Liking needs a login; the tapped view is passed on so its animation can play.
        UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onLikeOperation(view);
            }
            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                onLikeOperation(view);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }

    /**
     * isLiked chooses between unlike and like, and both need the open gate; the animation plays on
     * every tap, even when no request is sent.
     */
    private void onLikeOperation(android.view.View view) {
        if (isLiked && isAllowdLikeRequest) {
            isAllowdLikeRequest = !isAllowdLikeRequest;
            networkCancleLikeRequest();
        } else {
            if (isAllowdLikeRequest) {
                isAllowdLikeRequest = !isAllowdLikeRequest;
                networkLikeRequest();
            }
        }
        PopUtils.likeLayoutAnimation(CatchesDetailFragmentActivity.this, view);
    }
    //分享成功后上报
    private void networkPostShareRequest(CatchesPostShareEntity catchesPostShareEntity) {

        // Reports a completed share to the server; both the result and any error are ignored.
        harvestViewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(CatchesPostShareResponseEntity entity) {

            }
        });

    }
    //更新数据就是让最后一个的Item的Null条目充满屏幕
    private void updateNullView(ZYBaseAdapter adapter, List<ZYListViewItem> zyListViewItems) {
        // Scans backward for the last placeholder and removes it, then appends a new one sized to
        // the free space. Example: list height 1600 and measured rows of 1200 give a 400 px
        // placeholder.
        int itemCount = zyListViewItems.size();
        for (int i=itemCount - 1;i>=0;i--)  {
            ZYListViewItem item = zyListViewItems.get(i);
            if (item instanceof CatchesAddNullItem) {
                adapter.removeItem(i);
                break;
            }
        }
        int height = getLastTotalHeight(adapter,sectionPostion,listViewHeight);
        CatchesAddNullItem item = new CatchesAddNullItem();
        item.setNullViewHeight(listViewHeight - height);
        adapter.insertItem(item);
        adapter.notifyDataSetChanged();
    }
    //处理请求后的回复
    public void onHandleMainThreadupdateCommentAndReplyItem(final CatchesMoreCommentEntityResponse jsonCommentResponse, final CatchesDetailCommentItem catchesDetailCommentItem) {
            // Redraws the replied-to comment's block from the server copy. The block is taken to
            // be as many rows as the new reply count: the parent row plus the old replies.
            // Example: parent at 5 with 2 old replies (rows 5 to 7) and 3 replies now removes rows
            // 7, 6 and 5, then inserts the parent and 3 reply rows at 5.
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    hideEmoji();
                    resetInput();
                    CatchesCommentEntity catchesCommentEntity = jsonCommentResponse.getEntities().get(0);
                    List<CatchesCommentEntity> replyCommentsEntities = catchesCommentEntity.getReply();
                    //获取点击的位置 然后获取其下面是否有回复信息 删除之
                    int position = mCommentBaseAdapter.getPositionWithItem(catchesDetailCommentItem);
                    // getPositionWithItem returns -1 when the tapped comment is no longer in the
                    // list; the block is then left alone and the send gate is not reopened here.
                    if (position > 0) {
                        int commentsSize = replyCommentsEntities.size();
                        deleteCommentHintItemIfNeed();
                        for (int i = commentsSize + position -1 ; i >= position; i--) {
                            mCommentBaseAdapter.removeItem(i);
                        }
                        List<ZYListViewItem> itemList = detailCommentItems(catchesCommentEntity);
                        mCommentBaseAdapter.insertItems(position, itemList);
                        updateNullItemIfNeed(mCommentBaseAdapter);
                        isAllowdSendCommentRequest = true;
                    }
                }
            });
    }

    //删除提示Item
    private int deleteCommentHintItemIfNeed() {
        // The no-comment row is the first CatchesDetailCommentItem without an entity. It is
        // removed and its old index returned, or -1 when there is none.
        CatchesDetailCommentItem commentItem = ((CatchesDetailCommentItem)mCommentBaseAdapter.findFirstItemWithClass(CatchesDetailCommentItem.class));
        if(commentItem != null && commentItem.getCommentEntity() == null){
            int position = mCommentBaseAdapter.getPositionWithItem(commentItem);
            mCommentBaseAdapter.removeItem(commentItem);
            return position;
        }
        return -1;
    }
    //评论的列表信息
    private List<ZYListViewItem> commentListViewItems(List<CatchesCommentEntity> entities) {
        // Flattens each comment into its comment row and reply rows, in server order; null or
        // empty input gives an empty list.
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>() ;

        if (entities != null && entities.size() > 0) {
            CatchesCommentEntity catchesCommentEntity;
            for (int i = 0; i < entities.size(); i++) {
                catchesCommentEntity = entities.get(i);
                zyListViewItems.addAll(detailCommentItems(catchesCommentEntity));
            }
        }
        return zyListViewItems;
    }
    //评论的属性的生成
    private List<ZYListViewItem> detailCommentItems(CatchesCommentEntity catchesCommentEntity) {
        // One comment row followed by its reply rows; the divider under the comment is hidden when
        // replies follow it.
        List<ZYListViewItem>zyListViewItems = new ArrayList<ZYListViewItem>();
        CatchesDetailCommentItem commentItem = new CatchesDetailCommentItem();
        commentItem.setCommentEntity(catchesCommentEntity);
        commentItem.setOnCommentItemLayoutClickListener(this);
        commentItem.setOnCommentItemAvatarClickListener(this);
        List<CatchesCommentEntity> replyCommentsEntities = catchesCommentEntity.getReply();
        if (replyCommentsEntities != null && replyCommentsEntities.size() > 0) {
            commentItem.setLineVisibity(false);
        }else{
            commentItem.setLineVisibity(true);
        }
        zyListViewItems.add(commentItem);
        List<CatchesDetailReplyItem> zyListViewItems1 = replyItems(replyCommentsEntities);
        zyListViewItems.addAll(zyListViewItems1);
        return zyListViewItems;
    }
    //打赏Item的生成
    private List<ZYListViewItem>rewardListViewItems(List<RewardJSONModel> entities){
        // An empty or null input gives a single empty reward row, which the adapter shows as the
        // no-rewards state.
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if(entities != null && entities.size() > 0){
            RewardJSONModel rewardEntityResposeItem;
            for(Iterator iterator= entities.iterator(); iterator.hasNext();) {
                rewardEntityResposeItem = (RewardJSONModel)iterator.next();
                CatchesRewardItem catchesRewardItem = new CatchesRewardItem();
                catchesRewardItem.setRewardJSONModel(rewardEntityResposeItem);
                catchesRewardItem.setOnRewardItemAvatarClickListener(this);
                zyListViewItems.add(catchesRewardItem);
            }
        }else{
            CatchesRewardItem catchesRewardItem = new CatchesRewardItem();
            zyListViewItems.add(catchesRewardItem);
        }
        return zyListViewItems;
    }
    //喜欢界面Item的创建
    private List<ZYListViewItem>likeListViewItems(List<CatchesAdapterLikeEntity>entities) {
        // Same rule as rewardListViewItems: no likes gives one empty like row as the empty state.
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if (entities != null && entities.size() > 0) {
            CatchesAdapterLikeEntity catchesAdapterLikeEntity;
            for (Iterator iterator = entities.iterator(); iterator.hasNext(); ) {
                catchesAdapterLikeEntity = (CatchesAdapterLikeEntity) iterator.next();
                CatchesLikeItem catchesLikeItem = new CatchesLikeItem();
                catchesLikeItem.setOnLikeClickListener(this);
                catchesLikeItem.setmCatchesLikeEntity(catchesAdapterLikeEntity);
                zyListViewItems.add(catchesLikeItem);
            }
        }else{
            CatchesLikeItem catchesLikeItem = new CatchesLikeItem();
            zyListViewItems.add(catchesLikeItem);
        }
        return zyListViewItems;
    }
    //回复Item界面的创建
    private List<CatchesDetailReplyItem> replyItems(List<CatchesCommentEntity>replyEntity) {
        // Picks each reply's background from its place in the group. Example: one reply is single,
        // and three replies get first, mid and last. A null list gives no rows.
        List<CatchesDetailReplyItem>zyListViewItems = new ArrayList<CatchesDetailReplyItem>();
        if(replyEntity != null) {
            CatchesDetailReplyItem catchesDetailReplyItem;
            for (int i=0; i<replyEntity.size();i++){
                catchesDetailReplyItem = new CatchesDetailReplyItem();
                catchesDetailReplyItem.setReplyCommentEntity(replyEntity.get(i));
                int count = replyEntity.size();
                if(count == 1){
                    catchesDetailReplyItem.setBackground(CatchesDetailReplyItem.Background.isSingle);
                }else{
                    if(i == 0){
                        catchesDetailReplyItem.setBackground(CatchesDetailReplyItem.Background.isFirst);
                    }else if(i == replyEntity.size() - 1){
                        catchesDetailReplyItem.setBackground(CatchesDetailReplyItem.Background.isLast);
                    }else{
                        catchesDetailReplyItem.setBackground(CatchesDetailReplyItem.Background.isMid);
                    }
                }
                zyListViewItems.add(catchesDetailReplyItem);
            }
        }
        return zyListViewItems;
    }

    /**
     * Any finger lift on the list closes the emoji panel and keyboard. Returning false lets the
     * list handle the touch and scroll as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        if (isHide) {
            hideEmoji();
            resetInput();
            SENDTYPE = COMMENT;
            return false;
        }
        return false;
    }


    //从新设置Key返回的键盘事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key release while the emoji panel or keyboard panel is visible only closes it and
        // consumes the key; otherwise back goes on to onBackPressed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //隐藏Emoj状态
    private void hideEmoji() {
        // Unchecks the emoji toggle so its state matches the closed panel.
        isHide = false;
        mEmojiButton.setChecked(false);

    }

    /**
     * Clearing the text fires afterTextChanged, which swaps the send button back to the like icon;
     * the hint is reset.
     */
    private void resetInput() {
        hideKeyboard();
        etComment.setText("");
        etComment.setHint("回复评论");
    }

    //打赏用户头像点击
    @Override
    public void onShareItemAvatarClick(CatchesRewardItem rctchesShareItem) {
        // Opens the profile of the user shown on a reward row.
        UserDetailCommonFragmentActivity.launchActivity(CatchesDetailFragmentActivity.this,
                rctchesShareItem.getRewardJSONModel().getActor().getUsername());
    }
    //点击的第三方平台
    @Override
    public void onShareItemClick(NBSharePlatform nbSharePlatform) {

        // Report, group, delete and collect each need a login and run their action after it; any
        // other entry is a third-party platform and is shared through shareToPlatform.
        if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)) {
            UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this,
                    new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            CatcheReportActivity.launchActivity(CatchesDetailFragmentActivity.this, postID, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(CatchesDetailFragmentActivity.this, postID, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
        } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)) {
            UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this
                    , new UserOperationSingle.UserOperationListner() {

                        @Override
                        public void onUserOperationSuccess() {
                            onGroupOperation();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
        } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {
            UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                                @Override
                                public void onUserOperationSuccess() {
                                    networkDeletePostRequest();
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }

                                @Override
                                public void onUserOperationFail() {

                                }

                                @Override
                                public void onUserAleadyLoggin() {
                                    networkDeletePostRequest();
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }
                            }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
        } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)) {
            UserOperationSingle.getInstance().setUserOperationListner(CatchesDetailFragmentActivity.this,
                    new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {

                            if (!isCollect) {
                                networkCollectRequest();
                            } else {
                                networkCancleCollectRequest();
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (!isCollect) {
                                networkCollectRequest();
                            } else {
                                networkCancleCollectRequest();
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
        } else {
            // Turns the menu entry into the platform object used for sharing.
            Platform platform = nbSharePlatform.realPlatform();
            shareToPlatform(platform);
        }
    }
    //Group 的操作
    private void onGroupOperation() {
        // Sends the post to GangActivity with the first page's image, the author's nick and the
        // content, or a default text when there is none; mold chooses between the two type
        // strings.
        String imageUrl = "";
        String content = mEntity.getContent();
        String postId = mEntity.getId();
        String nick = mEntity.getActor().getNick();
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.share_defalut_content);
        }
        List<CatchesPageEntity> pageEntityLists = mEntity.getPage();
        if (pageEntityLists != null && pageEntityLists.size() > 0) {
            CatchesPageEntity catchesPageEntity = pageEntityLists.get(0);
            imageUrl = catchesPageEntity.getImageUrl();
        }
        if(!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("post")){
            GangActivity.launchActivity(this, true, postId, imageUrl, content, nick, "catche");
        }else if(!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("tool")) {
            GangActivity.launchActivity(this, true, postId, imageUrl, content, nick, "equitment");
        }else{
            GangActivity.launchActivity(this, true, postId, imageUrl, content, nick, "catche");
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }


    /**
     * Only proceeds when the platform's client is usable. The entity type becomes "video" when it
     * equals video without case and "post" otherwise, and each platform gets its own channel name
     * for the share-info request. Otherwise a "not installed" toast names the missing client.
     */
    private void shareToPlatform(Platform paramPlatform) {

        if (paramPlatform.isClientValid()) {
            String id = mEntity.getId();
            String name = paramPlatform.getName();
            String type = mEntity.getType();
            if(TextUtils.isEmpty(type) || !type.equalsIgnoreCase("video")){
                type = "post";
            }else{
                type = "video";
            }
            if (name.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(paramPlatform,id,type,"QQ");
            } else if (name.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(paramPlatform,id,type,"QQSpace");
            } else if (name.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(paramPlatform,id,type,"wechat");
            } else if (name.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(paramPlatform,id,type,"wechatMoment");
            } else if (name.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(paramPlatform,id,type,"sinaWeibo");
            }
        } else {
            if (paramPlatform.getName().equals(QQ.NAME) || paramPlatform.getName().equals(QZone.NAME)) {
                Toast.makeText(CatchesDetailFragmentActivity.this, "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (paramPlatform.getName().equals(WechatMoments.NAME) || paramPlatform.getName().equals(Wechat.NAME)) {
                Toast.makeText(CatchesDetailFragmentActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if (paramPlatform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(CatchesDetailFragmentActivity.this, "新浪微博未安装", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void feacheShareInfoSearver(final Platform paramPlatform,String postId ,String type ,String channel) {
        // Only the first returned entity is used for the share; an empty answer or an error ends
        // the share silently.
        mShareInfoViewModel.shareInfo(postId, type, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel shareEntityResponseJSOMModel) {
                if((shareEntityResponseJSOMModel != null) && (shareEntityResponseJSOMModel.getEntities() != null) && (shareEntityResponseJSOMModel.getEntities().size() > 0)){
                    ShareEntityJSOMModel shareEntityJSOMModel = shareEntityResponseJSOMModel.getEntities().get(0);
                    shareToPlatform(paramPlatform,shareEntityJSOMModel);

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Builds a webpage share from the server's title, text, image and URL, using the URL for link,
     * title link and site; the QZone share also gets a site URL. This activity receives the result
     * through onComplete, onError or onCancel.
     */
    private void shareToPlatform(Platform paramPlatform ,ShareEntityJSOMModel shareEntityJSOMModel ) {
        Platform.ShareParams localShareParams = new Platform.ShareParams();
        localShareParams.setShareType(Platform.SHARE_WEBPAGE);
        String imageUrl = shareEntityJSOMModel.getImageUrl();
        String shareUrl = shareEntityJSOMModel.getShareUrl();
        String shareMessage = shareEntityJSOMModel.getContent();
        String title = shareEntityJSOMModel.getTitle();
        localShareParams.setImageUrl(imageUrl);
        localShareParams.setUrl(shareUrl);
        localShareParams.setTitleUrl(shareUrl);
        localShareParams.setSite(shareUrl);
        localShareParams.setText(shareMessage);
        localShareParams.setTitle(title);
        if (paramPlatform.getName().equals(QZone.NAME)) {
            localShareParams.setSite(shareUrl);
            localShareParams.setSiteUrl(shareUrl);
        }
        paramPlatform.setPlatformActionListener(this);
        paramPlatform.share(localShareParams);
    }
    /**
     * Maps the platform name to the channel number reported to the server: QQ 0, SinaWeibo 1,
     * Wechat 2, WechatMoments 3, QZone 4. Any other name leaves the channel unset. The success
     * toast is skipped for the two Wechat platforms.
     */
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        String platfromName = platform.getName();
        CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
        catchesPostShareEntity.setPostId(postID);

        if (platfromName.equals("QZone")) {
            catchesPostShareEntity.setChannel(4);
        } else if (platfromName.equals("SinaWeibo")) {
            catchesPostShareEntity.setChannel(1);
        } else if (platfromName.equals("Wechat")) {
            catchesPostShareEntity.setChannel(2);
        } else if (platfromName.equals("WechatMoments")) {
            catchesPostShareEntity.setChannel(3);
        } else if (platfromName.equals("QQ")) {
            catchesPostShareEntity.setChannel(0);
        }
        // The toast goes through runOnUiThread so it shows on the main thread whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                    Toast.makeText(CatchesDetailFragmentActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        networkPostShareRequest(catchesPostShareEntity);
    }

    /**
     * Any share failure gets the same network-error toast on the main thread.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CatchesDetailFragmentActivity.this, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A cancelled share gets a toast on the main thread; nothing is reported to the server.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CatchesDetailFragmentActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //评论文字点击添加
    @Override
    public void onHarvestDetailTipClick() {
        // Focuses the comment box and opens the keyboard when the comment hint row is tapped.
        MobclickAgent.onEvent(this, "detail_comment_hint");
        etComment.requestFocus();
        showKeyboard();
    }

    /**
     * clickIndex selects which of the post's products was tapped and is used without a range
     * check. URLs the handler accepts with the prefix set here open in the app; all others open in
     * PromotionWebViewActivity.
     */
    @Override
    public void onProductItemClick(ProductItem productItem) {

        CatchesEntity catchesEntity = productItem.getCatchesEntity();
        int clickIndex = productItem.getClickIndex();
        List<ProductEntityJSOMModel> productEntityJSOMModels = catchesEntity.getProductEntityJSOMModel();
        if(productEntityJSOMModels != null && productEntityJSOMModels.size() > 0){
            String url = productEntityJSOMModels.get(clickIndex).getZiyaUrl();
            PromotionURLHandler urlHandler = new PromotionURLHandler();
            urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if(urlHandler.shouldOverrideUrlLoading(url)){
                HandleOpenUrlUtils.handleOpenUrl(CatchesDetailFragmentActivity.this,urlHandler );
            }else{
                PromotionWebViewActivity.launchActivity(this, url);
            }
        }

    }

    @Override
    public void onVideoLayoutLocationChange(View videoItemLayout) {

        // Auto-start runs only for server data and before auto-start has been turned off; the
        // tapped layout's player is kept in videoPlayerStandard for the fullscreen toggle.
        if(videoItemLayout!= null && videoItemLayout instanceof CatchesVideoItemLayout && !copyisDataFromDB && !shouldInterceteAutoPlay){
            CatchesVideoItemLayout catchesVideoItemLayout = (CatchesVideoItemLayout)videoItemLayout;
            videoPlayerStandard = (SampleCoverVideo) catchesVideoItemLayout.findViewById(R.id.videoplayer);

            showGuideView(videoPlayerStandard);

            // The player is started, with sound, only from states 0, 6 and 7.
            if(videoPlayerStandard != null && videoPlayerStandard.mStartButton != null &&
                    (videoPlayerStandard.mCurrentState == 0 ||
                            videoPlayerStandard.mCurrentState == 6 ||
                            videoPlayerStandard.mCurrentState == 7)){
                videoPlayerStandard.mStartButton.performClick();
                GSYVideoManager.instance().setNeedMute(false);
            }
        }
    }
    /**
     * Makes the guide overlay show at most once per activity instance.
     */
    private boolean enbleShowGuidView = true;
    /**
     * Highlights the given view with a guide overlay at alpha 130. List scrolling is blocked while
     * the guide is shown and allowed again when it is dismissed.
     */
    public void showGuideView(View view){

        if(enbleShowGuidView){
            enbleShowGuidView = false;
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(view)
                    .setAlpha(130)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(true);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    mNewestListView.shouldDisableScrooll = true;
                }
                @Override
                public void onDismiss() {
                    mNewestListView.shouldDisableScrooll = false;
                }
            });
            Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.show(this);
        }

    }
    /**
     * A video in window fullscreen is closed first and consumes the back press; only otherwise
     * does the activity go back.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Switches the video show type to 4 for the normal layout and turns off auto-start from then
     * on.
     */
    @Override
    public void onVideoPlayQuitFullscreen(StandardGSYVideoPlayer videoPlayer) {

        GSYVideoType.setShowType(4);
        videoPlayer.changeTextureViewShowType();
        shouldInterceteAutoPlay = true;
    }

    @Override
    public void onVideoPlayEnterFullscreen(StandardGSYVideoPlayer videoPlayer) {
        // Show type 0 is set while in fullscreen, and auto-start is turned off.
        GSYVideoType.setShowType(0);
        videoPlayer.changeTextureViewShowType();
        shouldInterceteAutoPlay = true;
    }

    /**
     * Last player kept by onVideoLayoutLocationChange; it stays null until a server-rendered video
     * row has been laid out with auto-start still on.
     */
    private SampleCoverVideo videoPlayerStandard = null;


    /**
     * Opens the kept player in fullscreen; the path argument is not used, and nothing happens
     * before a player has been kept.
     */
    @Override
    public void onVideoSampleClickUiToggle(String path) {

        if(videoPlayerStandard == null){
            return;
        }
        videoPlayerStandard.startWindowFullscreen(this,false,true);
        shouldInterceteAutoPlay = true;
    }

    @Override
    public void onVideoPrePareFullscreen(StandardGSYVideoPlayer sampleCoverVideo) {
        // Preparing fullscreen also turns off auto-start, so leaving fullscreen does not start
        // another video.
        shouldInterceteAutoPlay = true;
    }
    @Override
    public void onCatchesTGClick(View v, CatchesTitleItem catchesTitleItem) {

    }

    // 返回从指定位置到最后一个Item的总高度，最多为maxHeight
    private int getLastTotalHeight(ZYBaseAdapter adapter ,int firstVisiblePosition, int maxHeight ) {
        // Each row is created fresh with no recycled view and measured with no size limits, so the
        // cost grows with the number of rows until the cap is reached. Example: rows of 300, 500
        // and 900 with a cap of 1600 add up to 1700, which is capped to 1600.
        int totalHeight = 0;
        for (int i = firstVisiblePosition; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, mNewestListView);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
            if (totalHeight >= maxHeight) {
                totalHeight = maxHeight;
                break;
            }
        }
        return totalHeight;
    }
    /**
     * With text present, the send button is labeled from SENDTYPE, shown and enabled, and the like
     * icon is hidden; with no text the like icon comes back and the send button is hidden.
     */
    public void setInCommnetOrReply(boolean isComment){
        if(isComment){
                if (SENDTYPE == COMMENT) {
                    mBtnSendComment.setText("评论");
                } else if (SENDTYPE == REPLY) {
                    mBtnSendComment.setText("回复");
                }
                mBtnSendComment.setVisibility(View.VISIBLE);
                catcheLike.setVisibility(View.GONE);
                mBtnSendComment.setEnabled(true);
        }else{
                catcheLike.setVisibility(View.VISIBLE);
                mBtnSendComment.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a view of the post without waiting for the answer, then opens the photo preview. The
     * position key holds the index of the last path equal to the tapped URL without case, and it
     * is not set when nothing matches.
     */
    private void photoModleOpre(List<PhotoModel> photoModels ,String imageUrl,String postID ,String userNick){

        CatchesDisplayEntity displayEntity = new CatchesDisplayEntity(postID);
        mHarvestViewModel.displayCatchCount(displayEntity, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object o) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModels);
        bundle.putString("userNick",userNick);
        int listSize = photoModels.size();
        for(int i=0;i<listSize;i++){
            PhotoModel photoModel = photoModels.get(i);
            if(imageUrl.equalsIgnoreCase(photoModel.getOriginalPath())){
                bundle.putSerializable("position", i);
            }
        }
        bundle.putBoolean("isShowSave",true);
        CommonUtils.launchActivity(CatchesDetailFragmentActivity.this, PhotoPreviewActivity.class, bundle);

    }
    /**
     * Hides the keyboard so the popup is not covered, then shows the reward choices from
     * SingleObject with the post id attached, so the chosen option comes back with it.
     */
    private void showRewardSelectView(String postId) {
        hideKeyboard();
        RewardPopupWindow popupWindow = new RewardPopupWindow(this, SingleObject.getInstance().getRewardEntitySend());
        popupWindow.setRewardItemClickListener(this);
        popupWindow.setPostId(postId);
        popupWindow.showAtLocation((View) this.findViewById(R.id.rootView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    public void onRewardItemClick(final RewardEntity entity , final String postId) {

        // On success the first reward is posted on the bus, which this activity receives to update
        // its counts, and an UpdateShareEvent is posted for other screens. Errors show a dialog
        // for "common_error" with content, "credits not enough" and "credits other", and an empty
        // body shows a toast.
        mHarvestViewModel.rewardHarvest(postId, entity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel rewardEntityResponseJSONModel) {
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harestAwardSucceed");
                if((rewardEntityResponseJSONModel != null) && (rewardEntityResponseJSONModel.getEntities() != null) && (rewardEntityResponseJSONModel.getEntities().size() > 0)){
                    RewardJSONModel rewardJSONModel = rewardEntityResponseJSONModel.getEntities().get(0);
                    EventBus.getDefault().post(rewardJSONModel);
                }
                UpdateShareEvent shareEvent = new UpdateShareEvent();
                shareEvent.setPostId(postId);
                EventBus.getDefault().post(shareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                MobclickAgent.onEvent(CatchesDetailFragmentActivity.this, "harestAwardFailed");
                if(error.networkResponse != null){
                    String data = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(data)){
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            NetError netError = new NetError(jsonObject);
                            String errorDD = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if (errorDD.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                onShowDialog(errorContent);
                            }  else if(errorDD.equals("credits not enough")){

                                // This dialog also offers a button that opens the page for earning
                                // credits.
                                showErrorDialog(errorContent);

                            } else if (errorDD.equalsIgnoreCase("credits other")) {
                                onShowDialog(errorContent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{

                        if(CatchesDetailFragmentActivity.this != null){
                            Toast.makeText(CatchesDetailFragmentActivity.this, "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
    }

    private void showErrorDialog(String errorContent) {

        // A shaking dialog of 700 ms with the server message: one button only closes it, and the
        // other closes it and opens EarmGoldActivty for the current user.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(errorContent)
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("赚元宝")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        EarmGoldActivty.launchActivity(CatchesDetailFragmentActivity.this, LoginUserModel.getCurrentUserName());
                    }
                }).show();

    }


}
