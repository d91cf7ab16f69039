/*
 * Hosts the home feed screen: a three-page pager with a tab strip, a top-bar avatar and a popup
 * menu opened from the release button. initialize binds the views, builds the three child
 * fragments into the pager adapter, and inflates the popup layout once with its pixel size. Each
 * release click builds a new CustomPopWindow around that same layout, shows the host activity's
 * backdrop view, and hides it again in onDismiss. The avatar loads through Glide when a user is
 * logged in, and onResume reloads it from the activity's URL when one is set. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.NewestAttetionFragment;
import com.cyririo.zyfish.fragment.NewestFragment;
import com.cyririo.zyfish.fragment.SkillHarvestFragment;
import com.cyririo.zyfish.mvp.model.TanSuoInterestListJSONModel;
import com.cyririo.zyfish.mvp.view.adapter.ViewPagerWithControllerHarvestAdapter;
import com.cyririo.zyfish.mvp.view.widget.CustomPopWindow;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ControllerHarvestFragment extends AbsFragment implements PopupWindow.OnDismissListener, ViewPager.OnPageChangeListener, IconTvPagerSlidingTabStrip.OnDoubleKillClickListener {

    /**
     * Passed to ZYHarvestPresenter to choose which feed a fragment serves; the map-area fragment
     * uses EXPLORE_MAP_HARVEST.
     */
    public enum HarvestType{
        MARVELLOUS_HARVEST,
        FOLLOW_HARVEST,
        EXPLORE_HARVEST,
        EXPLORE_TYPE_HARVEST,
        BE_INTERESTED_HARVEST,
        EXPLORE_MAP_HARVEST,
        EXPLORE_MAP_FISHMEN_HARVEST,
        EXPLORE_TAN_SUO_MAP_FISHMEN_HARVEST,
    }
    /**
     * These fields are public and filled in by ControllerHarvestFragment_ViewBinding during
     * ButterKnife.bind, so they stay null until initialize runs.
     */
    @BindView(R.id.controller_viewpager)
    public CustomViewPager mViewPager;

    @BindView(R.id.controller_pagerslingtabstrip)
    public IconTvPagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.release_linearlayout)
    public LinearLayout releaseLinearLayout;

    @BindView(R.id.controller_harvest_linearlayout)
    public LinearLayout controllerHarvestLinearLayout;

    @BindView(R.id.ts_sj_iv)
    public ImageView tsSJIv;

    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which nulls every bound view field
     * above.
     */
    private Unbinder unbinder;

    /**
     * The three child fragments are kept so that tab taps in onSingleKillClick can be forwarded to
     * each of them.
     */
    private NewestFragment newestFragment;

    private SkillHarvestFragment skillFragment;
    private NewestAttetionFragment newestAttetionFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy; onEventMainThread below is the subscriber method
        // that registration picks up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_harvet_fragment;
    }

    @Override
    protected void initialize(Bundle savedInstance) {
        // Must run before any bound field is touched; mRootView comes from AbsFragment.
        unbinder = ButterKnife.bind(this, mRootView);

        FragmentActivity activity = getActivity();
        // The backdrop view is only obtained from a MainFragmentActivity host, and handleLogic and
        // onDismiss both use it, so the release popup relies on that host.
        if(activity instanceof MainFragmentActivity){
            bacgroudColorView = ((MainFragmentActivity) activity).getBackgroudColorView();
        }

        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an analytics event, then posts TopBarAvatarClickEvent so that whichever
                // subscriber handles it can react.
                MobclickAgent.onEvent(ControllerHarvestFragment.this.getContext(), "drawer_mine", "首页");
                EventBus.getDefault().post(new TopBarAvatarClickEvent());
            }
        });

        updateAvatar();

        newestFragment = new NewestFragment();
        skillFragment = new SkillHarvestFragment();
        newestAttetionFragment = new NewestAttetionFragment();

        // The adapter gets the fragments in the order skill, newest, attention, which fixes their
        // page positions 0, 1 and 2.
        ViewPagerWithControllerHarvestAdapter adapter = new ViewPagerWithControllerHarvestAdapter(
                getActivity().getSupportFragmentManager(),skillFragment, newestFragment,newestAttetionFragment);
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnDoubleKillClickListener(this);

        // A limit of 3 is at least pages minus one (2), so all three pages stay alive and
        // switching tabs never recreates them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // Converts 140 by 270 dp to pixels once; at a density of 2.0 this gives about 280 by 540
        // px for every popup.
        mPopWidth = DisplayUtils.dip2px(mContext,140);
        mPopHeight = DisplayUtils.dip2px(mContext,270);

        // Zero offset, so showAsDropDown places the popup directly under the release button.
        mYOffset = DisplayUtils.dip2px(mContext,0);


        // Inflated once without a parent; every CustomPopWindow reuses this view, so handleLogic
        // re-sets its click listeners for each new window.
        popLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_layout1, null);
        xyhLayout = (LinearLayout) popLayout.findViewById(R.id.xyh_layout);

        dpsLayout = (LinearLayout) popLayout.findViewById(R.id.dsp_layout);
        xglLayout = (LinearLayout) popLayout.findViewById(R.id.xgl_layout);
        mbbLayout = (LinearLayout) popLayout.findViewById(R.id.mbb_layout);
        fhdLayout = (LinearLayout) popLayout.findViewById(R.id.fhd_layout);

        stt_layout = (LinearLayout) popLayout.findViewById(R.id.stt_layout);
    }

    @OnClick(R.id.release_linearlayout)
    public void onReleaseLinearLayout(View clickView){
        // Any exception while building or showing the popup is caught here, so the click then has
        // no visible effect.
        try{
            showPopWindow(clickView);
        }catch (Exception e){

        }
    }
    private View popLayout;

    private LinearLayout xyhLayout;

    private LinearLayout dpsLayout,xglLayout,mbbLayout,fhdLayout,stt_layout;

    private View bacgroudColorView ;
    private int mPopHeight;
    private int mPopWidth;
    private int mYOffset;

    private void showPopWindow(View clickView) {

        // Focusable and outside-touchable, so a tap outside dismisses the window, and this
        // fragment's onDismiss then hides the backdrop.
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popLayout)
                .size(mPopWidth, mPopHeight)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(this)
                .create();


        // Runs before showing so that the backdrop is visible and the rows are wired to this
        // window when it appears.
        handleLogic(mPopWindow);
        mPopWindow.showAsDropDown(clickView , -mYOffset,mYOffset);
    }

    /**
     * The listener captures this specific window, so a tap closes the window that is currently
     * shown and not an earlier one.
     */
    private void handleLogic(CustomPopWindow mPopWindow) {
            bacgroudColorView.setVisibility(View.VISIBLE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers onDismiss, which hides the backdrop before the chosen
                // action starts.
                if (mPopWindow != null){
                    mPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.xyh_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takePhoto();
                        break;
                    case R.id.dsp_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takeVideo("");
                        break;
                    case R.id.xgl_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takeRaiders();
                        break;
                    case R.id.mbb_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takeEquipment();
                        break;
                    case R.id.fhd_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takeActivity();
                        break;
                    case R.id.stt_layout:
                        MainFragmentUtilsOperationSingle.getInstance().takeSttActivity();
                        break;
                }
            }
        };
        // One shared listener serves all six rows; the switch on the view id picks the action.
        xyhLayout.setOnClickListener(onClickListener);
        dpsLayout.setOnClickListener(onClickListener);
        xglLayout.setOnClickListener(onClickListener);
        mbbLayout.setOnClickListener(onClickListener);
        fhdLayout.setOnClickListener(onClickListener);
        stt_layout.setOnClickListener(onClickListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views here, in onDestroy, after the fragment itself is finished.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss() {
        // Pairs with the VISIBLE set in handleLogic; it runs however the popup closes, whether by
        // an outside tap or a row tap.
        bacgroudColorView.setVisibility(View.GONE);
    }

    /**
     * Set once a bitmap has been delivered; onResume then skips calling updateAvatar again.
     */
    private boolean isSetAvatar = false;
    /**
     * Tells the attention fragment about the login, then reloads the avatar for the new user.
     */
    public void updateUserLoginSuccess(){
        newestAttetionFragment.onNotificationLogin();
        updateAvatar();
    }

    private void updateAvatar(){
        // Only loads when a current user name exists; otherwise the image view keeps what it
        // already shows.
        if(!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            // Appends a fixed size query to the stored avatar URL.
            String avatorUrl = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar+"?imageView2/1/w/100/h/100";
            // Uses the application context, so this load is not tied to the fragment's lifecycle.
            Glide.with(ZYApplication.getAppContext())
                    .asBitmap()
                    .load(avatorUrl)
                    .apply(new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.title_avatar_icon)//占位图片
                            .error(R.drawable.title_avatar_icon)//加载失败显示的图片
                            .dontAnimate()
                            .dontTransform()
                    )
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable itself.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                isSetAvatar = true;
                                avatarIv.setImageBitmap(resource);
                            } catch (Exception e) {
                            }
                            // Returning true tells Glide the bitmap was handled, so the image is
                            // set by hand above and isSetAvatar is recorded.
                            return true;
                        }
                    }).into(avatarIv);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position == 1){
            tsSJIv.setVisibility(View.INVISIBLE);
        }else {
            tsSJIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void onEventMainThread(TanSuoInterestListJSONModel jsonModel){

    }

    @Override
    public void onSingleKillClick(int position) {
        newestFragment.onTopSingleClickCallBack(position);
        newestAttetionFragment.onTopSingleClickCallBack(position);
        skillFragment.onTopSingleClickCallBack(position);
        if(position == 1){
            MobclickAgent.onEvent(this.getContext(), "new_ziya_h", "钓技");
        }else if(position == 0){
            MobclickAgent.onEvent(this.getContext(), "new_ziya_h", "渔获");
        }else if(position == 2){
            MobclickAgent.onEvent(this.getContext(), "new_ziya_h", "关注");
        }
    }

    @Override
    public void onDoubleKillClick(int position) {

    }

    @Override
    public void onResume() {
        // Prefers the avatar URL held by the activity; if it is null, updateAvatar runs only while
        // no avatar has been set yet. This load is bound to the fragment's lifecycle.
        MainFragmentActivity activity = (MainFragmentActivity)getActivity();
        if(activity.get_avatarUrl() != null){
            Glide.with(this)
                    .asBitmap()
                    .load(activity.get_avatarUrl())
                    .apply(new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.title_avatar_icon)//占位图片
                            .error(R.drawable.title_avatar_icon)//加载失败显示的图片
                            .dontAnimate()
                            .dontTransform()
                    )
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            avatarIv.setImageBitmap(resource);
                            return true;
                        }
                    }).into(avatarIv);

        }else if(!isSetAvatar){
            updateAvatar();
        }
        super.onResume();
    }
}
