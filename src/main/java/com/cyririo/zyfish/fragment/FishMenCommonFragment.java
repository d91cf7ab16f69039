/*
 * Shows a fishing user's profile header and, below it, two child fragments (released catches and
 * pictures) that the user switches between with radio buttons. When the view is created, the
 * header is first filled from the locally stored AccountModel for the username. A Volley GET
 * request then fetches fresh profile data. That response is saved to the database, drawn into the
 * header, passed to the AccountInfoFetchedListener and used to set up the host's right action
 * button. Follow and unfollow calls go through AccountViewModel, and their responses are posted as
 * AttentionEvent, which this fragment's own event handler uses to adjust the counters without
 * another fetch. Scroll callbacks from both child list views move the header and toggle a pinned
 * copy of the tab bar, and accountInfo is the shared state read by the click, event and popup
 * handlers.
 */
package com.cyririo.zyfish.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItemLayout;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.interfaces.AppNetworkListener;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.PicturePreviewActivity;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYSingleDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Serves as the scroll listener for both child list views and as the click listener for the
 * header, the tab buttons, the bottom bar and the popup window, because SelectPopupWindow is built
 * with this fragment as its listener.
 */
public class FishMenCommonFragment extends Fragment implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Tab buttons come in two pairs: one pair sits in the main layout and the other inside
     * supundView, the pinned copy of the tab bar. Every tab click sets both pairs to the same
     * checked state so the two bars always agree.
     */
    private RadioButton onPictureFishRadioButton;
    private RadioButton onReleaseFishRadioButton;
    private RadioButton onsupendPicTureFishRadioButton;
    private RadioButton onsupendReleaseFishRadioButton;
    /**
     * Tab indicator views inside supundView. The matching *CommonView fields below are the same
     * ids looked up in the main layout, and each tab click switches both sets together.
     */
    private View catcheView;
    private View campaingView;
    private View photoView;
    private View catcheCommonView;
    private View campaingCommonView;
    private View photoCommonView;

    /**
     * Taken from the release-catches child fragment in the delayed runnable of onActivityCreated,
     * then given this fragment as its scroll listener.
     */
    private ZYFishListView releaseListView;
    private TextView attentTv, fanTv, accountNick, fishAge, accountScore, arecTv,
            accountProvince, accountCity, accountAear;

    private CircleImageView accountAvatarImageView;
    private ImageView accountSex, actorRoleImage;

    private ImageView accountCountryFlag;

    private TagTextGroupView tagGroupView;

    private SelectPopupWindow mSelectPopupWindow;

    /**
     * Assigned only in updateUserInfo. The follow and attention handlers, the right-button click
     * handler and UserInfoUpdateEvent all read it or write back into it.
     */
    protected AccountInfoEntity accountInfo;

    private RelativeLayout commonTopLayout;

    /**
     * Holds the two child fragments. When isMeOrFishMen is 119 it gets a 48dp bottom margin so the
     * chat/follow bar does not cover it.
     */
    FrameLayout fishmenComonFragmentView;


    private LinearLayout chatLayout, attetionLayout, addressLayout,fishAgeLayout;

    /**
     * Bottom bar with the chat and follow buttons. It is hidden when the profile being shown
     * belongs to the logged-in user.
     */
    LinearLayout chatOrAttetionLayout;

    /**
     * Looked up by the same id as commonTopLayout, so both fields refer to one view.
     */
    private RelativeLayout comomTopLayout;
    /**
     * Profile username from the fragment arguments. Every comparison against it ignores case.
     */
    private String stringUserNameExtra;
    /**
     * Read from the arguments. Only the value 119 turns on the right action button and the bottom
     * margin of the fragment container.
     */
    private int isMeOrFishMen;
    protected AccountInfoFetchedListener accountInfoFetchedListener;
    protected AccountViewModel accountViewModel;

    /**
     * supundView is shown once the list has scrolled more than 205dp and hidden again above that.
     */
    private View viewLine, supundView;

    private ZYListView pictureListView;

    /**
     * Looked up by tag in onActivityCreated, so after a recreation the existing children are
     * reused and not added a second time.
     */
    private UserDetailPictureFragment pictureFragment;
    private UserDetailReleaseCatcheFragment releaseCatchesFragment;

    private View commonView;


    RequestQueue requestQueue;

    /**
     * Shared by the profile fetch and the chat check. Each one overwrites this field with its own
     * request before adding it to the queue.
     */
    private AppStringRequest<FishMenAccoutInfoRepsonseEntity> mFishMenUserInfoRequest;

    /**
     * Starts false. The first onScroll callback only sets it to true, so the header starts moving
     * from the second callback on.
     */
    private boolean isAllowAutoTranslate = false;


    /**
     * The listener must be set before the profile response arrives. Otherwise onAccountInfoFetched
     * is skipped and the right button is never configured for that fetch.
     */
    public void setAccountInfoFetchedListener(AccountInfoFetchedListener listener) {
        accountInfoFetchedListener = listener;
    }

    /**
     * The argument keys written here are read back in getintentData, which onCreate calls before
     * any view is built.
     */
    public static FishMenCommonFragment newInstance(String name, int FishMenOrMeInfo) {
        final FishMenCommonFragment f = new FishMenCommonFragment();
        final Bundle args = new Bundle();
        args.putString("fishmen_username", name);
        args.putInt("fishmen_or_me_info", FishMenOrMeInfo);
        f.setArguments(args);
        return f;
    }

    /**
     * Pending view-model requests are cancelled and the network receiver is unregistered. The
     * EventBus registration made in onCreate is undone here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        accountViewModel.cancelAll();
        if (mAppNetworkListener != null) {
            mAppNetworkListener.unregisterReceiver();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountViewModel = new AccountViewModel(getActivity());
        // Must run before onCreateView, because view setup and obtainData both use
        // stringUserNameExtra and isMeOrFishMen.
        getintentData();
        requestQueue = AppVolleyManage.getRequestQueue();
        // With this EventBus the onEventMainThread methods below receive UserInfoUpdateEvent and
        // AttentionEvent on the main thread. The registration lasts until onDestroy.
        EventBus.getDefault().register(this);
        // A shared listener from SingleObject. Its receiver is registered here and unregistered in
        // onDestroy.
        mAppNetworkListener = SingleObject.getInstance().getmAppNetworkListener();
        mAppNetworkListener.registerReceiver();

    }

    private void obtainData() {
        String url = AppApi.getUrl_getFishMen_userInfo(stringUserNameExtra);
        networkFishMenUserInfoRequest(url);

    }

    /**
     * Sends a GET for the profile at the given URL at high priority with caching turned off. Only
     * the first entity of a non-empty result reaches onHandleMainThread.
     */
    protected void networkFishMenUserInfoRequest(String url) {

        mFishMenUserInfoRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(
                getActivity(),
                Request.Method.GET,
                url,
                FishMenAccoutInfoRepsonseEntity.class,
                new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {
                    @Override
                    public void onResponse(final FishMenAccoutInfoRepsonseEntity result) {
                        // Only the first entity of the response is used. An empty list is
                        // ignored, and errors are silently dropped.
                        if (result.getEntities().isEmpty()) {
                            return;
                        }
                        onHandleMainThread(result.getEntities().get(0));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }
        ) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        // Turning off Volley's response cache makes every profile load go to the server, so follow
        // counts and follow state are current.
        mFishMenUserInfoRequest.setShouldCache(false);
        requestQueue.add(mFishMenUserInfoRequest);


    }


    /**
     * The order inside the runnable matters. The entity is saved first, then drawn, which also
     * sets accountInfo, then passed to the listener, and only then is the right button configured,
     * because its click handler reads accountInfo.
     */
    public void onHandleMainThread(final AccountInfoEntity result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // Saving the entity lets the next onCreateView for this username show these values
                // straight away from AccountModel, before the network reply arrives.
                AccountModel.insertOrUpdateEntity(result);
                updateUserInfo(result);
                if (accountInfoFetchedListener != null) {
                    accountInfoFetchedListener.onAccountInfoFetched(result);
                }
                configRightActionButton();
            }
        });
    }


    /**
     * Does anything only when isMeOrFishMen is 119 and a listener is set. Each click builds a new
     * popup. When follow is 0 or 3 the first button is hidden; for any other value it is shown
     * with its unfollow text. The second button always leads to the report action. The popup
     * buttons come back to onClick as popupwind_first_item and popupwind_second_item.
     */
    private void configRightActionButton() {
        if (isMeOrFishMen == 119) {
            if (accountInfoFetchedListener != null) {
                accountInfoFetchedListener.setRightButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int follow = accountInfo.getFollow();
                        //是否有follow关系
                        if ((follow == 0 || follow == 3)) {

                            mSelectPopupWindow = new SelectPopupWindow(getActivity(), FishMenCommonFragment.this);
                            mSelectPopupWindow.setPopupWindFirstBtnVisible(View.GONE);
                            mSelectPopupWindow.setPopupWindSecondBtnText("举报");

                        } else {
                            mSelectPopupWindow = new SelectPopupWindow(getActivity(), FishMenCommonFragment.this);
                            mSelectPopupWindow.setPopupWindFirstBtnVisible(View.VISIBLE);
                            mSelectPopupWindow.setPopupWindFirstBtnText("取消关注");
                            mSelectPopupWindow.setPopupWindSecondBtnText("举报");

                        }
                        // The popup is anchored to the root view fishmen_common_main and shown at
                        // the bottom center with no offset.
                        mSelectPopupWindow.showAtLocation((View) commonView.findViewById(R.id.fishmen_common_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
            }
        }
    }

    /**
     * Runs only when the event's username matches this profile. The new values come from the
     * logged-in user's stored model and not from the event, so this only shows the right data on
     * the logged-in user's own profile.
     */
    public void onEventMainThread(UserInfoUpdateEvent event) {

        if (event.getUsername().equalsIgnoreCase(stringUserNameExtra)) {
            AccountModel entity = LoginUserModel.getLoginUserInfo().accountInfoEntity;

            // Adds an image-processing query suffix to the raw avatar URL so a small thumbnail is
            // loaded. accountInfo keeps the raw URL.
            String url = entity.avatar + "?imageView2/1/w/100/h/100";
            String nick = entity.nick;
            String fishAge = entity.fishAge;
            String sex = entity.sex;

            String actorImageRole = entity.actorRoleImage;
            if (!TextUtils.isEmpty(actorImageRole)) {
                actorRoleImage.setVisibility(View.VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), actorImageRole, actorRoleImage);
            } else {
                actorRoleImage.setVisibility(View.INVISIBLE);
            }

            accountNick.setText(nick);
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ZYApplication.getAppContext(), url, accountAvatarImageView);
            if(!TextUtils.isEmpty(sex)) {
                accountSex.setImageResource(AppUtils.judgeSex(sex));
            }
            // The fish-age row is only ever made visible here. An empty age leaves the row and its
            // old text as they were.
            if(!TextUtils.isEmpty(fishAge)){
                fishAgeLayout.setVisibility(View.VISIBLE);
                this.fishAge.setText(fishAge);
            }

            // Copies the new values into accountInfo so later reads, such as the avatar preview,
            // use them. accountInfo must already be set by an earlier updateUserInfo.
            accountInfo.setAvatarUrl(entity.avatar);
            accountInfo.setNick(nick);
            accountInfo.setFishAge(fishAge);
            accountInfo.setSex(sex);
        }
    }

    /**
     * Called twice for each view creation: first with the entity rebuilt from the database, then
     * with the server result. Each call replaces accountInfo with the entity passed in.
     */
    private void updateUserInfo(AccountInfoEntity accountInfoEntity) {
        accountInfo = accountInfoEntity;
        String url = accountInfoEntity.getThumbnailAvatorUrl();

        // The local names are crossed with the labels. attentTv ends up showing followingNum and
        // fanTv shows followedNum, which matches how onEventMainThread reads the same two fields.
        int attentNum = accountInfoEntity.getFollowedNum();
        int fansNum = accountInfoEntity.getFollowingNum();

        int arecNum = accountInfoEntity.getCredits();
        int score = accountInfoEntity.getScore();
        String nickName = accountInfoEntity.getNick();
        String sex = accountInfoEntity.getSex();
        String fishAge = accountInfoEntity.getFishAge();

        CatchesGpsInfoEntity gpsInfoEntity = accountInfoEntity.getGpsEntity();
        // Passing the profile's own username makes attetionIsVisible act, so the follow button and
        // chat button match the fetched follow value.
        attetionIsVisible(accountInfoEntity.getFollow(), stringUserNameExtra);
        // Every location view is hidden first. Without this, a location drawn from the cached pass
        // would stay on screen when the fresh data has none.
        addressLayout.setVisibility(View.GONE);
        accountCity.setVisibility(View.GONE);
        accountAear.setVisibility(View.GONE);
        accountProvince.setVisibility(View.GONE);
        accountCountryFlag.setVisibility(View.GONE);
        // getResources needs an attached activity, so the flag lookup is skipped while the
        // fragment is detached.
        if (getActivity() != null) {
            Map<String, CountryEntity> coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();

            if (gpsInfoEntity != null) {
                String countryCode = gpsInfoEntity.getCountryCode();
                String address = gpsInfoEntity.getAddress();
                // Both country code and address must be non-empty. If the country code is not in
                // the country map, the address row becomes visible but the flag and address text
                // stay hidden.
                if((!TextUtils.isEmpty(countryCode)) && (!TextUtils.isEmpty(address))){
                    addressLayout.setVisibility(View.VISIBLE);
                    CountryEntity entity = coutryEntityMap.get(countryCode);
                    if(entity != null){
                        String imageStr = entity.getImage();
                        // Resolves the country's image name to a drawable id in the app package.
                        // An unknown name gives 0.
                        int imageId = getResources().getIdentifier(imageStr, "drawable", "com.cyririo.zyfish");
                        accountProvince.setVisibility(View.VISIBLE);
                        accountCountryFlag.setVisibility(View.VISIBLE);
                        accountCountryFlag.setImageResource(imageId);
                        accountProvince.setText(""+address);
                    }
                }
            }

        }

        String actorImageUrl = accountInfoEntity.getActorRoleImage();
        if (!TextUtils.isEmpty(actorImageUrl)) {
            actorRoleImage.setVisibility(View.VISIBLE);
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ZYApplication.getAppContext(), actorImageUrl, actorRoleImage);
        } else {
            actorRoleImage.setVisibility(View.INVISIBLE);
        }

        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(
                ZYApplication.getAppContext(),
                url,
                accountAvatarImageView);


        attentTv.setText("关注\n" + fansNum);
        fanTv.setText("粉丝\n" + attentNum);
        accountNick.setText(nickName);
        accountScore.setText("" + score);
        arecTv.setText("" + arecNum);

        if(!TextUtils.isEmpty(sex)) {
            accountSex.setImageResource(AppUtils.judgeSex(sex));
        }
        if(!TextUtils.isEmpty(fishAge)){
            fishAgeLayout.setVisibility(View.VISIBLE);
            this.fishAge.setText(fishAge);
        }

        // Uses this.accountInfo, which was just set to the same entity. Tags are drawn at text
        // size 10.
        List<String> tagStrList = this.accountInfo.getFishingSkillEntities();
        tagGroupView.setDataAndTextSize(tagStrList,10);



    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        commonView = inflater.inflate(R.layout.fishman_common_fragment_activity, container, false);
        fishmenComonFragmentView = (FrameLayout) commonView.findViewById(R.id.fishmen_common_fragment_container);

        commonTopLayout = (RelativeLayout) commonView.findViewById(R.id.common_top_layout);
        chatOrAttetionLayout = (LinearLayout) commonView.findViewById(R.id.chat_or_attention_layout);
        attetionLayout = (LinearLayout) commonView.findViewById(R.id.attention_layout);
        chatLayout = (LinearLayout) commonView.findViewById(R.id.chat_layout);
        comomTopLayout = (RelativeLayout) commonView.findViewById(R.id.common_top_layout);

        tagGroupView = (TagTextGroupView) commonView.findViewById(R.id.tag_group_view);

        chatLayout.setOnClickListener(this);
        attetionLayout.setOnClickListener(this);


        viewLine = commonView.findViewById(R.id.view_line);

        // The pinned tab bar. Its radio buttons and indicators are looked up inside it, while the
        // other set is looked up from commonView.
        supundView = commonView.findViewById(R.id.supend_view);

        attentTv = (TextView) commonView.findViewById(R.id.attention_tv);
        fanTv = (TextView) commonView.findViewById(R.id.fans_tv);

        accountAvatarImageView = (CircleImageView) commonView.findViewById(R.id.account_avatar_image);
        actorRoleImage = (ImageView) commonView.findViewById(R.id.actor_role_image);

        attentTv.setOnClickListener(this);
        fanTv.setOnClickListener(this);
        accountAvatarImageView.setOnClickListener(this);

        accountNick = (TextView) commonView.findViewById(R.id.account_nickName);
        fishAge = (TextView) commonView.findViewById(R.id.fish_age);
        fishAgeLayout = (LinearLayout) commonView.findViewById(R.id.fish_age_layout);
        accountSex = (ImageView) commonView.findViewById(R.id.account_sex);

        accountScore = (TextView) commonView.findViewById(R.id.account_score);
        arecTv = (TextView) commonView.findViewById(R.id.arec_score);

        accountCountryFlag = (ImageView) commonView.findViewById(R.id.account_country_lag);


        accountProvince = (TextView) commonView.findViewById(R.id.account_province);
        accountCity = (TextView) commonView.findViewById(R.id.account_city);
        accountAear = (TextView) commonView.findViewById(R.id.account_area);

        addressLayout = (LinearLayout) commonView.findViewById(R.id.address_layout);


        onPictureFishRadioButton = (RadioButton) commonView.findViewById(R.id.onPicTureFishRadioButton);
        onReleaseFishRadioButton = (RadioButton) commonView.findViewById(R.id.onReleaseFishRadioButton);

        onsupendPicTureFishRadioButton = (RadioButton) supundView.findViewById(R.id.onPicTureFishRadioButton);
        onsupendReleaseFishRadioButton = (RadioButton) supundView.findViewById(R.id.onReleaseFishRadioButton);

        catcheView = supundView.findViewById(R.id.catche_view);
        campaingView = supundView.findViewById(R.id.campaing_view);
        photoView = supundView.findViewById(R.id.photo_view);

        catcheCommonView = commonView.findViewById(R.id.catche_view);
        campaingCommonView = commonView.findViewById(R.id.campaing_view);
        photoCommonView = commonView.findViewById(R.id.photo_view);

        onPictureFishRadioButton.setOnClickListener(this);
        onReleaseFishRadioButton.setOnClickListener(this);

        onsupendPicTureFishRadioButton.setOnClickListener(this);
        onsupendReleaseFishRadioButton.setOnClickListener(this);

        // Both bars start on the release tab. This matches onActivityCreated, which adds the
        // picture fragment hidden.
        onReleaseFishRadioButton.setChecked(true);

        onsupendReleaseFishRadioButton.setChecked(true);
        onPictureFishRadioButton.setChecked(false);

        onsupendPicTureFishRadioButton.setChecked(false);


        // These params are applied to the container only in the 119 case just below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // leave room for the bottom chat/follow bar
        if (isMeOrFishMen == 119) {
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(getActivity(), 48));
            fishmenComonFragmentView.setLayoutParams(layoutParams);
        }

        // On the user's own profile the chat/follow bar is hidden, whatever value isMeOrFishMen
        // has.
        if (stringUserNameExtra.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(getActivity(), 0));
            chatOrAttetionLayout.setVisibility(View.GONE);
        }

        // Shows stored data at once if any exists. obtainData then replaces it when the server
        // replies.
        AccountModel accountInfo = AccountModel.accountWithUsername(stringUserNameExtra);
        if (accountInfo != null) {
            AccountInfoEntity infoEntity = AccountInfoEntity.entityWithDBModel(accountInfo);
            updateUserInfo(infoEntity);
        }
        obtainData();
        return commonView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The commit uses commitAllowingStateLoss, so no exception is thrown if the host's state
        // has already been saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        releaseCatchesFragment = (UserDetailReleaseCatcheFragment) getChildFragmentManager().findFragmentByTag("fishmen_release_catches");
        pictureFragment = (UserDetailPictureFragment) getChildFragmentManager().findFragmentByTag("fishmen_picture");

        if (releaseCatchesFragment == null) {
            releaseCatchesFragment = UserDetailReleaseCatcheFragment.newInstance(stringUserNameExtra);
            fragmentTransaction.add(R.id.fishmen_common_fragment_container, releaseCatchesFragment, "fishmen_release_catches");
        }
        if (pictureFragment == null) {
            pictureFragment = UserDetailPictureFragment.newInstance(stringUserNameExtra);
            fragmentTransaction.add(R.id.fishmen_common_fragment_container, pictureFragment, "fishmen_picture");
            fragmentTransaction.hide(pictureFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();


        // After a 500 ms delay, both children's mNewestListView are read and given this fragment
        // as their scroll listener. This depends on both children having created their list views
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseListView = releaseCatchesFragment.mNewestListView;
                releaseListView.setOnListViewScrollListener(FishMenCommonFragment.this);

                pictureListView = pictureFragment.mNewestListView;
                pictureListView.setOnListViewScrollListener(FishMenCommonFragment.this);

            }
        }, 500);

    }

    /**
     * The follow response is turned into an AttentionEvent and posted on EventBus. This fragment's
     * own handler then updates the counters and buttons. Errors are ignored, so a failed request
     * changes nothing on screen.
     */
    public void networkAttentionRequest() {
        accountViewModel.follow(stringUserNameExtra, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                int follow = response.getFollow();
                String followed = response.getFollowed();
                String following = response.getFollowing();
                // The response's following name becomes the event's userName and its followed name
                // becomes followedName. attetionIsVisible and the counter logic depend on that
                // mapping.
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setUserName(following);
                attentionEvent.setFollowedName(followed);

                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Same as networkAttentionRequest but for unfollow. The response is posted the same way, so
     * one event handler covers both outcomes.
     */
    public void networkCancleAttentionRequest() {
        accountViewModel.unfollow(stringUserNameExtra, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                int follow = response.getFollow();
                String followed = response.getFollowed();
                String following = response.getFollowing();
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setUserName(following);
                attentionEvent.setFollowedName(followed);

                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Follow counts are updated here from the event, with no new fetch from the server. The
     * direction depends on whether this profile is the followed side (adjusting the attention
     * counter) or some other user is (adjusting the fan counter). Values 0 and 3 reduce the
     * counter and any other value raises it on either side. Both counters stop at zero. The
     * result is written back into accountInfo, so accountInfo
     * must already be set when an event arrives.
     */
    public void onEventMainThread(AttentionEvent attentionEvent) {
        if (!TextUtils.isEmpty(stringUserNameExtra)) {
            String userName = attentionEvent.getUserName();
            String followedName = attentionEvent.getFollowedName();
            int follow = attentionEvent.getFollow();

            // The buttons change only when the event's userName equals this profile's username.
            // Events about other user pairs only move the counters.
            attetionIsVisible(follow, userName);
            int attentNum = accountInfo.getFollowingNum();
            int fansNum = accountInfo.getFollowedNum();
            if (!TextUtils.isEmpty(followedName) && followedName.equalsIgnoreCase(stringUserNameExtra)) {
                // Example: followedName is this profile, follow is 3 and attentNum is 0. The
                // counter stays 0 and the label is left unchanged.
                if (follow == 0 || follow == 3) {
                    if (attentNum > 0) {
                        attentNum--;
                        attentTv.setText("关注\n" + attentNum);
                    }
                } else {
                    attentNum++;
                    attentTv.setText("关注\n" + attentNum);
                }
            } else if (!TextUtils.isEmpty(followedName)) {
                if (follow != 0 && follow != 3) {
                    fansNum++;
                    fanTv.setText("粉丝\n" + fansNum);

                } else {
                    if (fansNum >= 1) {
                        fansNum--;
                        fanTv.setText("粉丝\n" + fansNum);
                    }
                }
            }
            // Written back even when neither counter changed, so accountInfo.getFollow always
            // holds the value from the last event.
            accountInfo.setFollowedNum(fansNum);
            accountInfo.setFollowingNum(attentNum);
            accountInfo.setFollow(follow);

        }

    }

    /**
     * The choice rests on accountInfo's current follow value. For 0 or 3 a follow is sent, and for
     * any other value an unfollow. The resulting event updates that value for the next click.
     */
    private void sendFollowRequest() {

        int follow = accountInfo.getFollow();
        if (follow == 0 || follow == 3) {

            CatchesFollowingEntity entity = new CatchesFollowingEntity();
            entity.setFollowing(stringUserNameExtra);

            networkAttentionRequest();

        } else {
            networkCancleAttentionRequest();
        }


    }

    /**
     * Acts only when username equals this profile's username. For 0 or 3 the follow button is
     * shown. For other values it is hidden, and the chat button is shown for 2. The chat button is
     * never hidden here, and the divider is hidden in every branch.
     */
    private void attetionIsVisible(int follow, String username) {

        if (username.equalsIgnoreCase(stringUserNameExtra)) {
            if (follow == 0 || follow == 3) {
                attetionLayout.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            } else {
                attetionLayout.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                if (username.equalsIgnoreCase(stringUserNameExtra) && (follow == 2)) {
                    chatLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Written by onScroll only when the first visible position changes. autoPlayVideo reads them.
     */
    private int mFirstVisible = 0;
    private int mVisibleCount = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            CommonUtil.isWifiConnected(getActivity());
        }
    }

    /**
     * Goes through the first mVisibleCount children. The first video item whose center (item top
     * plus half the player height) is above 0 while on Wi-Fi ends the search. That item's player
     * is started if its state allows it. If no child qualifies, every video is released. Example:
     * top -100 and player height 300 give a center of 50, which qualifies. Top -200 gives -50,
     * which does not.
     */
    private void autoPlayVideo(AbsListView view) {

        for (int i = 0; i < mVisibleCount; i++) {

            if (view != null && view.getChildAt(i) != null) {
                View listItem = view.getChildAt(i);
                if (listItem instanceof CatchesVideoItemLayout) {

                    CatchesVideoItemLayout catchesVideoItemLayout = (CatchesVideoItemLayout) listItem;
                    SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) catchesVideoItemLayout.findViewById(R.id.videoplayer);
                    Rect rect = new Rect();
                    gsyVideoPlayer.getLocalVisibleRect(rect);

                    int centerY = catchesVideoItemLayout.getTop() + gsyVideoPlayer.getHeight() / 2;
                    if (centerY > 0 && CommonUtil.isWifiConnected(getActivity())) {

                        // start only from the normal, completed or error state
                        if (gsyVideoPlayer.mCurrentState == 0 || gsyVideoPlayer.mCurrentState == 6
                                || gsyVideoPlayer.mCurrentState == 7) {
                            // All other videos are released before this player starts, so only one
                            // plays at a time.
                            gsyVideoPlayer.releaseAllVideos();
                            gsyVideoPlayer.mStartButton.performClick();
                        }

                        return;
                    }
                }
            }
        }
        SampleCoverVideo.releaseAllVideos();
    }


    /**
     * The scroll offset in pixels drives everything here. The header moves up by the offset, while
     * the follow label slides right and the fans label slides left by the same amount. Example: an
     * offset of 300px at density 2 is 150dp, so the pinned bar stays hidden. An offset of 500px is
     * 250dp, so it is shown.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        if (isAllowAutoTranslate) {
            int offset = getScrollY(view);

            int offsetToDP = DisplayUtils.px2dip(getActivity(), offset);

            if (offset >= 0 && offsetToDP <= 205) {
                supundView.setVisibility(View.GONE);
            } else {
                supundView.setVisibility(View.VISIBLE);
            }


            commonTopLayout.setTranslationY(-offset);
            attentTv.setTranslationX(offset);
            fanTv.setTranslationX(-offset);

        } else {
            isAllowAutoTranslate = !isAllowAutoTranslate;
        }


        // The visible range is recorded only when the first visible position changes. Repeated
        // callbacks at the same position keep the older count.
        if (mFirstVisible == firstVisibleItem) {
            return;
        }


        mFirstVisible = firstVisibleItem;
        mVisibleCount = visibleItemCount;
    }

    /**
     * Estimates the scroll distance by assuming every row is as tall as the first visible child,
     * and adds the list height once the first row is off screen. Example: position 0 with top -40
     * gives 40. Position 2 with top -10, row height 100 and list height 800 gives 10 + 200 + 800 =
     * 1010.
     */
    public int getScrollY(AbsListView absListView) {
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        int y = 0;
        if (firstVisiblePosition >= 1) {
            y = absListView.getHeight();
        }
        return -top + firstVisiblePosition * c.getHeight() + y;
    }

    /**
     * Actions that need a login go through UserOperationSingle. It calls onUserOperationSuccess
     * after a login or onUserAleadyLoggin right away, and each path clears the listener once it
     * has acted. Taps on the counters, the avatar and the tabs only log an analytics event and act
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.account_avatar_image:
                MobclickAgent.onEvent(getActivity(), "mePreviewPhotoClick");
                if (accountInfo != null) {
                    PicturePreviewActivity.launchActivity(getActivity(), accountInfo.getAvatarUrl(), accountInfo.getAvatarUrl());
                }
                break;

            // The first popup button leads to follow or unfollow through onSendFollowOpration,
            // once a login is confirmed.
            case R.id.popupwind_first_item:

                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onSendFollowOpration();
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onSendFollowOpration();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
                break;

            // The second popup button opens the report screen through onSendReportOperation, once
            // a login is confirmed.
            case R.id.popupwind_second_item:
                UserOperationSingle.getInstance()
                        .setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                onSendReportOperation();
                            }

                            @Override
                            public void onUserAleadyLoggin() {
                                onSendReportOperation();
                            }

                            @Override
                            public void onUserOperationFail() {

                            }
                        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                break;

            // The bottom-bar follow button calls sendFollowRequest directly, without a popup, so
            // it works even when no popup was ever created.
            case R.id.attention_layout:
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {

                        sendFollowRequest();
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserAleadyLoggin() {

                        sendFollowRequest();
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);


                break;

            case R.id.chat_layout:

                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onChatOpreation();
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onChatOpreation();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                break;

            // The fans and attention counters open the same activity with this username. Only the
            // number passed differs: 85 here and 102 below.
            case R.id.fans_tv:
                MobclickAgent.onEvent(getActivity(), "accountFansClick");
                FishMenAttentionAndFansActivity.launchActivity(getActivity(), stringUserNameExtra, 85);
                break;

            case R.id.attention_tv:

                MobclickAgent.onEvent(getActivity(), "accountFollowClick");
                FishMenAttentionAndFansActivity.launchActivity(getActivity(), stringUserNameExtra, 102);
                break;


            // Unchecks all four tab buttons, shows only the campaign indicator in both bars and
            // hides both child fragments.
            case R.id.onCampaignFishRadioButton:
                MobclickAgent.onEvent(getActivity(), "accountJoinHarvest");
                onReleaseFishRadioButton.setChecked(false);
                onsupendReleaseFishRadioButton.setChecked(false);
                onPictureFishRadioButton.setChecked(false);
                onsupendPicTureFishRadioButton.setChecked(false);

                photoView.setVisibility(View.INVISIBLE);
                catcheView.setVisibility(View.INVISIBLE);
                campaingView.setVisibility(View.VISIBLE);

                photoCommonView.setVisibility(View.INVISIBLE);
                catcheCommonView.setVisibility(View.INVISIBLE);
                campaingCommonView.setVisibility(View.VISIBLE);


                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.hide(pictureFragment);
                fragmentTransaction.hide(releaseCatchesFragment);
                fragmentTransaction.commit();
                break;
            // Checks the release button in both bars, moves both indicators to it and shows only
            // the release-catches fragment.
            case R.id.onReleaseFishRadioButton:
                MobclickAgent.onEvent(getActivity(), "accountMineHarvest");
                onReleaseFishRadioButton.setChecked(true);
                onsupendReleaseFishRadioButton.setChecked(true);
                onPictureFishRadioButton.setChecked(false);
                onsupendPicTureFishRadioButton.setChecked(false);

                photoView.setVisibility(View.INVISIBLE);
                catcheView.setVisibility(View.VISIBLE);
                campaingView.setVisibility(View.INVISIBLE);

                photoCommonView.setVisibility(View.INVISIBLE);
                catcheCommonView.setVisibility(View.VISIBLE);
                campaingCommonView.setVisibility(View.INVISIBLE);

                FragmentTransaction fragmentTransaction2 = getChildFragmentManager().beginTransaction();
                fragmentTransaction2.hide(pictureFragment);
                fragmentTransaction2.show(releaseCatchesFragment);
                fragmentTransaction2.commit();
                break;
            // Checks the picture button in both bars, moves both indicators to it and shows only
            // the picture fragment.
            case R.id.onPicTureFishRadioButton:
                MobclickAgent.onEvent(getActivity(), "accountImageHarvest");
                onReleaseFishRadioButton.setChecked(false);
                onsupendReleaseFishRadioButton.setChecked(false);
                onPictureFishRadioButton.setChecked(true);

                onsupendPicTureFishRadioButton.setChecked(true);
                photoView.setVisibility(View.VISIBLE);
                catcheView.setVisibility(View.INVISIBLE);
                campaingView.setVisibility(View.INVISIBLE);

                photoCommonView.setVisibility(View.VISIBLE);
                catcheCommonView.setVisibility(View.INVISIBLE);
                campaingCommonView.setVisibility(View.INVISIBLE);


                FragmentTransaction fragmentTransaction3 = getChildFragmentManager().beginTransaction();
                fragmentTransaction3.hide(releaseCatchesFragment);
                fragmentTransaction3.show(pictureFragment);
                fragmentTransaction3.commit();
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the profile again so chat is judged on the current follow value, not on the stored
     * accountInfo. A value of 2 with accountInfo set opens a single chat. Any other value shows
     * the dialog. The login listener is cleared as soon as the request is queued.
     */
    private void onChatOpreation() {
        mFishMenUserInfoRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(
                getActivity(),
                Request.Method.GET,
                AppApi.getUrl_getFishMen_userInfo(stringUserNameExtra),
                FishMenAccoutInfoRepsonseEntity.class,
                new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {


                    @Override
                    public void onResponse(final FishMenAccoutInfoRepsonseEntity result) {

                        if (getActivity() == null) {
                            return;
                        }
                        // Uses the first entity of the fresh result. Its follow value alone
                        // decides between chat and dialog.
                        AccountInfoEntity entity = result.getEntities().get(0);
                        if (2 == entity.getFollow()) {
                            if (accountInfo != null) {
                                ChatEntity chatEntity = new ChatEntity();
                                chatEntity.setUsername(stringUserNameExtra);
                                chatEntity.setAvatarUrl(accountInfo.getAvatarUrl());
                                chatEntity.setUserNick(accountInfo.getNick());

                                GroupChatActivity.launchChatUI(getActivity(),
                                        chatEntity,
                                        GroupChatActivity.CHATTYPE_SINGLE);

                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();

                        } else {

                            // The dialog is posted to the UI thread through the activity. A
                            // response that arrives after the fragment has been detached is
                            // ignored above.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onShowDialog();
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }
        ) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        mFishMenUserInfoRequest.setShouldCache(false);
        requestQueue.add(mFishMenUserInfoRequest);
        UserOperationSingle.getInstance().cleanUserOperationListner();

    }

    /**
     * Builds a single-button dialog from the activity with a black message and a 700 duration
     * setting. It can be closed by its button, the back key or a touch outside.
     */
    public void onShowDialog() {

        ZYSingleDialogBuilder singleDialogBuilder = ZYSingleDialogBuilder.getInstance(getActivity());
        singleDialogBuilder.withMessage("只有相互关注才能聊天")
                .withMessageColor(getResources().getColor(R.color.black))
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton1Text("确定")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singleDialogBuilder.dismiss();
                    }
                }).show();


    }

    /**
     * The report screen opens only if a popup was created and is then dismissed. The login
     * listener is cleared either way.
     */
    private void onSendReportOperation() {
        if (mSelectPopupWindow != null) {
            mSelectPopupWindow.dismiss();
            CatcheReportActivity.launchActivity(getActivity(), stringUserNameExtra, null, "photoPickerActionNormal", "user_report");
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * The follow request is sent only if a popup exists. The popup is dismissed after the request
     * is queued.
     */
    private void onSendFollowOpration() {
        if (mSelectPopupWindow != null) {
            sendFollowRequest();
            mSelectPopupWindow.dismiss();
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Expects arguments set by newInstance. A fragment created without them has no Bundle to read
     * here.
     */
    public void getintentData() {
        stringUserNameExtra = getArguments().getString("fishmen_username");
        isMeOrFishMen = getArguments().getInt("fishmen_or_me_info");
    }


    /**
     * Implemented by the host. It receives each fetched profile and, only when isMeOrFishMen is
     * 119, the click handler for its right action button.
     */
    public interface AccountInfoFetchedListener {
        void onAccountInfoFetched(AccountInfoEntity accountInfoEntity);

        void setRightButtonClickListener(View.OnClickListener listener);
    }

    /**
     * Set in onCreate from SingleObject and unregistered in onDestroy when not null.
     */
    public AppNetworkListener mAppNetworkListener;


}
