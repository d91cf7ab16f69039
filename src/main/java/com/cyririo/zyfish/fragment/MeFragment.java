/*
 * Shows the logged-in user's own profile page: counters, level badge, order badges and a set of
 * entries that open other screens or web pages. onCreate subscribes to EventBus and reads the
 * logged-in user name. onCreateView binds the views and fills them from the cached AccountModel
 * row. Each onResume or unhide then fetches fresh account info through AccountViewModel, which
 * onHandleMainThread stores in the database and renders through updateUserInfo, keeping the entity
 * in accountInfo. AttentionEvent and UserInfoUpdateEvent later patch the shown values and that
 * same accountInfo object without a new fetch.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.AccoutInfoActivityOrder;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.ui.AddFishMenActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.MeLevelActivity;
import com.cyririo.zyfish.ui.NewRaidersActivity;
import com.cyririo.zyfish.ui.PersonInfoActivity;
import com.cyririo.zyfish.ui.SettingActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 这是“我”的界面
 */
public class MeFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView. Every lookup goes through it or through its sub-layouts
     * comomTopLayout and meOrderLayout, so none of the view fields are set before onCreateView has
     * run.
     */
    private  View viewGroup;
    private RelativeLayout meInfoTitleLayout;

    //顶部布局
    private LinearLayout comomTopLayout;
    private  LinearLayout catcheLayout,attentionLayout,fansLayout, accountLayout;//我的上半部分布局
    private TextView attentTv,fanTv,accountScore,catcheTv,zycodeView;
    private LinearLayout shopLayout,qianbaoLayout,shoucangLayout,orderLayout,tuikuangzhongLayout, daizhifuLayout,
            chulizhongLayout,daichuxingLayout;

    private CircleImageView accountAvatarImageView;
    private ImageView accountSex,levelIv,levelTextInfoIV,actorRoleImage,actorLevelImage;
    private TextView accountNick,inviteTextInfoTv,goldInfoTv,daizhifuTv,chulizhongTv,daichuxingTv,tuikuangzhongTv;
    private RelativeLayout goldLayout,zyPartnerLayout,zyShareLayout;

    private LinearLayout meOrderLayout;
    /**
     * Called on the main thread after each fetched entity has been saved and rendered; when null,
     * nobody is notified.
     */
    protected AccountInfoFetchedListener accountInfoFetchedListener;
    /**
     * Logged-in user name, read once in onCreate. It is the key for the cached row, the filter for
     * both event handlers and the argument passed to several launched screens.
     */
    private String stringUserNameExtra;
    /**
     * Last entity rendered by updateUserInfo. It stays null until a cached or fetched entity
     * arrives, and the event handlers edit it in place so their later arithmetic starts from the
     * patched counts.
     */
    protected AccountInfoEntity accountInfo;

    private AccountViewModel accountViewModel;

    /**
     * Contract for a host that wants each freshly fetched entity; onAccountInfoFetched runs from
     * onHandleMainThread.
     */
    public interface AccountInfoFetchedListener {
        void onAccountInfoFetched(AccountInfoEntity infoEntity);
        void setRightButtonClickListener(View.OnClickListener onClickListener);
    }

    public void setAccountInfoFetchedListener(AccountInfoFetchedListener accountInfoFetchedListener) {
        this.accountInfoFetchedListener = accountInfoFetchedListener;
    }

    /**
     * Packs the user name and origin code into the argument Bundle under "fishmen_username" and
     * "fishmen_or_me_info", so they survive the fragment being recreated by the system.
     */
    public static MeFragment newInstance(String fishmenUserName,int fromWhere){
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("fishmen_username",fishmenUserName);
        args.putInt("fishmen_or_me_info",fromWhere);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, this keeps both onEventMainThread handlers
        // subscribed for the whole fragment life, including while the fragment is hidden.
        EventBus.getDefault().register(this);
        // Read here, before onCreateView, because onCreateView uses it to look up the cached
        // account row.
        stringUserNameExtra = LoginUserModel.getLoginUserInfo().username;
        accountViewModel = new AccountViewModel(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            viewGroup =inflater.inflate(R.layout.fragment_me, container, false);

            ImageView setting = (ImageView) viewGroup.findViewById(R.id.setting_me_iv);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(),"settingClick");
                    SettingActivity.launchActivity(getActivity());
                }
            });

            //下面几个是一块的
            comomTopLayout = (LinearLayout) viewGroup.findViewById(R.id.common_top_layout);
            //我的订单
            meOrderLayout = (LinearLayout) viewGroup.findViewById(R.id.me_order_item);

            //子牙号
            zycodeView = (TextView) comomTopLayout.findViewById(R.id.zycode_view);

            // Searching inside comomTopLayout limits each lookup to the top block's subtree.
            meInfoTitleLayout = (RelativeLayout) comomTopLayout.findViewById(R.id.me_info_title_layout);
            //上视图
            catcheLayout = (LinearLayout) comomTopLayout.findViewById(R.id.catche_layout);
            attentionLayout = (LinearLayout) comomTopLayout.findViewById(R.id.attention_layout);
            fansLayout = (LinearLayout) comomTopLayout.findViewById(R.id.fans_layout);
            accountLayout = (LinearLayout) comomTopLayout.findViewById(R.id.account_layout);

            //赋予点击事件
            catcheLayout.setOnClickListener(this);
            attentionLayout.setOnClickListener(this);
            fansLayout.setOnClickListener(this);
            accountLayout.setOnClickListener(this);


            //都是textView
            attentTv = (TextView) comomTopLayout.findViewById(R.id.attention_tv);
            //都是textView
            fanTv = (TextView) comomTopLayout.findViewById(R.id.fans_tv);

            accountAvatarImageView = (CircleImageView) comomTopLayout.findViewById(R.id.account_avatar_image);
            actorRoleImage = (ImageView) comomTopLayout.findViewById(R.id.actor_role_image);
            accountNick = (TextView) comomTopLayout.findViewById(R.id.account_nickName);
            accountSex = (ImageView) comomTopLayout.findViewById(R.id.account_sex);
            accountScore = (TextView) comomTopLayout.findViewById(R.id.account_score);
            catcheTv = (TextView) comomTopLayout.findViewById(R.id.catche_tv);
            levelIv = (ImageView) comomTopLayout.findViewById(R.id.level_iv);
            actorLevelImage = (ImageView) comomTopLayout.findViewById(R.id.actor_level_image);
            //设置点击事件
            levelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeLevelActivity.launchActivity(getActivity());
                }
            });

            accountAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.launchActivity(getActivity());
                }
            });



            //这以下是商场 钱包 收藏
            inviteTextInfoTv = (TextView) viewGroup.findViewById(R.id.invite_text_info_tv);
            goldInfoTv = (TextView) viewGroup.findViewById(R.id.gold_info_tv);
            goldLayout = (RelativeLayout) viewGroup.findViewById(R.id.gold_layout);
            shopLayout = (LinearLayout) meOrderLayout.findViewById(R.id.shangcheng_layout);
            qianbaoLayout = (LinearLayout) meOrderLayout.findViewById(R.id.qibaoLayout);
            shoucangLayout= (LinearLayout) meOrderLayout.findViewById(R.id.me_colletion_layout);

            //邀请与分享
            zyPartnerLayout = (RelativeLayout) viewGroup.findViewById(R.id.zy_partner_layout);
            zyShareLayout = (RelativeLayout) viewGroup.findViewById(R.id.zy_share_layout);

            //下面都是我的订单
            daizhifuTv = (TextView) viewGroup.findViewById(R.id.daizhifu_tv_cout);
            chulizhongTv = (TextView) viewGroup.findViewById(R.id.chulizhong_tv_cout);
            daichuxingTv = (TextView) viewGroup.findViewById(R.id.daichuxing_tv_cout);
            tuikuangzhongTv = (TextView) viewGroup.findViewById(R.id.tuikuanzhong_tv_cout);
            orderLayout = (LinearLayout) viewGroup.findViewById(R.id.order_layout);
            daizhifuLayout = (LinearLayout) viewGroup.findViewById(R.id.daizhifu_layout);
            chulizhongLayout = (LinearLayout) viewGroup.findViewById(R.id.chulizhong_layout);
            daichuxingLayout= (LinearLayout) viewGroup.findViewById(R.id.daichuxing_layout);
            tuikuangzhongLayout = (LinearLayout) viewGroup.findViewById(R.id.tuikuanzhong_layout);


            orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Consts.SERVER_MYORDER_ALL_URL;
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            });


            daizhifuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Consts.SERVER_MYORDER_DAIZHIFU_URL;
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            });
            chulizhongLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Consts.SERVER_MYORDER_CHULIZHONG_URL;
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            });
            daichuxingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Consts.SERVER_MYORDER_DAICHUXING_URL;
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            });
            tuikuangzhongLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Consts.SERVER_MYORDER_TUIKUANZHONG_URL;
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            });


            //等级 相册 装备 草稿箱 活动

            RelativeLayout levelLayout = (RelativeLayout) viewGroup.findViewById(R.id.levelLayout);
            levelTextInfoIV = (ImageView) viewGroup.findViewById(R.id.level_text_info_tv);
            RelativeLayout personalPageLayout =(RelativeLayout) viewGroup.findViewById(R.id.me_photo_layout);
            //我的装备
            RelativeLayout levipangLayout =(RelativeLayout) viewGroup.findViewById(R.id.me_equitment_layout);
            //我的草稿箱
            RelativeLayout draftLayout =(RelativeLayout) viewGroup.findViewById(R.id.drafx_box_photo_layout);

            //我的活动
            RelativeLayout huodongTv = (RelativeLayout) viewGroup.findViewById(R.id.me_campaign_layout);

            //我的优惠券
            LinearLayout youhuoquanLayout = (LinearLayout) meOrderLayout.findViewById(R.id.huodong_layout);

            //客服电话
            RelativeLayout kefuLayout =(RelativeLayout) viewGroup.findViewById(R.id.me_tel_layout);
            kefuLayout.setOnClickListener(this);
            huodongTv.setOnClickListener(this);
            youhuoquanLayout.setOnClickListener(this);

            levelLayout.setOnClickListener(this);

            TextView telText = (TextView) viewGroup.findViewById(R.id.tel_tv);
            LinearLayout callLayout = (LinearLayout) viewGroup.findViewById(R.id.tel_layout);
            // Html.fromHtml turns the <u> tag into an underline span, so the number looks like a
            // tappable link.
            telText.setText(Html.fromHtml("客服电话:   "+"<u>"+"4000000000"+"</u>"));
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_CALL places the call directly without a dial screen. Without a
                        // SIM the user gets a toast instead. Any exception thrown by the launch,
                        // such as a SecurityException when the call permission is missing, is
                        // caught and ignored here.
                        if(AppUtils.hasSimCard(getActivity())) {
                            String telNumber = "4000000000";
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
                            getActivity().startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "未找到手机卡", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            meInfoTitleLayout.setOnClickListener(this);

            goldLayout.setOnClickListener(this);

            //邀请好友
            zyPartnerLayout.setOnClickListener(this);
            zyShareLayout.setOnClickListener(this);

            shopLayout.setOnClickListener(this);
            qianbaoLayout.setOnClickListener(this);
            shoucangLayout.setOnClickListener(this);

            //个人相册
            personalPageLayout.setOnClickListener(this);
            //我的装备
            levipangLayout.setOnClickListener(this);
            //草稿箱
            draftLayout.setOnClickListener(this);



            // Shows the locally stored copy at once, before the network fetch in onResume. On a
            // first launch there is no row, so the layout defaults stay until the fetch returns.
            AccountModel accountModel = AccountModel.accountWithUsername(stringUserNameExtra);

            if(accountModel != null){
                updateUserInfo(AccountInfoEntity.entityWithDBModel(accountModel));
            }

        return viewGroup;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in screens opened from here show up when the
        // user returns.
        feachUserInfoData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by hide/show does not get onResume, so becoming visible again
        // triggers the same refetch.
        if(!hidden){
            feachUserInfoData();
        }
    }

    private void feachUserInfoData() {
            String username = LoginUserModel.getCurrentUserName();
            // Uses the current user name at call time rather than stringUserNameExtra, so a user
            // change after onCreate still fetches the right account.
            accountViewModel.accountInfo(username, new BaseViewModel.BaseRequestCallBack<FishMenAccoutInfoRepsonseEntity>() {
                @Override
                public void onResponse(final FishMenAccoutInfoRepsonseEntity result) {
                    // Only the first entity of the response list is used. The callback may run off
                    // the main thread, so the work is handed to onHandleMainThread.
                    onHandleMainThread(result.getEntities().get(0));
                }
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }

    /**
     * Posts the work to the main thread because it touches views, and it may be called from a
     * network callback thread.
     */
    public void onHandleMainThread(final AccountInfoEntity result){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // The database is updated before rendering, so the cached row read by the next
                // onCreateView already holds this data.
                AccountModel.insertOrUpdateEntity(result);
                updateUserInfo(result);

                if(accountInfoFetchedListener != null) {
                    accountInfoFetchedListener.onAccountInfoFetched(result);
                }

            }
        });
    }


    /**
     * Adjusts the following and fans counters in place from a follow event, without a server round
     * trip. It works on the counts held in accountInfo, which is set by updateUserInfo; an event
     * that arrives before any update is ignored, and the next fetch shows the counts.
     */
    public void onEventMainThread(AttentionEvent event){

        if(TextUtils.isEmpty(stringUserNameExtra)){
            return;
        }
        String objUserName = event.getFollowedName();
        int follow = event.getFollow();

        if(accountInfo == null){
            return;
        }
        int attentionCount = accountInfo.getFollowingNum();
        int fansCount = accountInfo.getFollowedNum();

        // When the followed name is the viewer's own name, the following counter changes; any
        // other non-empty name changes the fans counter, and an empty name changes neither.
        if(!TextUtils.isEmpty(objUserName) && objUserName.equalsIgnoreCase(stringUserNameExtra)){
            // Any follow value other than 0 or 3 adds one. For example, a count of 5 with follow 1
            // shows 6, while follow 0 or 3 shows 4; a count of 0 is never lowered below zero.
            if(follow != 0 && follow != 3){
                attentionCount += 1;
                attentTv.setText(""+attentionCount);
            }else {
                //未关注
                if (attentionCount > 0) {
                    attentionCount -= 1;
                    attentTv.setText("" + attentionCount);
                }
            }
        }else if (!TextUtils.isEmpty(objUserName)){
            // Only follow == 1 adds a fan. Every other value removes one while the count is at
            // least 1, so fans 2 with follow 0 shows 1.
            if (follow == 1) {
                fansCount += 1;
                fanTv.setText("" + fansCount);
            } else if(fansCount>=1){
                fansCount-=1;
                fanTv.setText("" + fansCount);
            }
        }
        // The counts are written back even when neither branch changed them, so accountInfo always
        // holds what the two counters display.
        accountInfo.setFollowedNum(fansCount);
        accountInfo.setFollowingNum(attentionCount);
        accountInfo.setFollow(follow);

    }

    @Override
    public void onClick(View v) {

        // Most cases log an analytics event, then open a screen or a web page; ids without a case
        // fall to default and do nothing.
        switch (v.getId()){

            case R.id.catche_layout:
                //我的捕获
                MobclickAgent.onEvent(getActivity(),"mine_harvest");
                UserCatchesActivity.launchActivity(getActivity(),stringUserNameExtra);
                break;
            case R.id.attention_layout:
                MobclickAgent.onEvent(getActivity(),"mineFollowsClick");
                // The same screen opens for following and for fans; only the third argument
                // differs.
                FishMenAttentionAndFansActivity.launchActivity(getActivity(), stringUserNameExtra, 102);
                break;
            case R.id.fans_layout:
                MobclickAgent.onEvent(getActivity(),"mineFansClick");
                FishMenAttentionAndFansActivity.launchActivity(getActivity(), stringUserNameExtra, 85);
                break;

            case R.id.me_info_title_layout:
                MobclickAgent.onEvent(getActivity(),"loginAccountInfo");
                PersonInfoActivity.launchActivity(getActivity());
                break;

            //我的草稿箱
            case R.id.drafx_box_photo_layout:
                MobclickAgent.onEvent(getActivity(),"mine_draft");
                NewRaidersActivity.launchActivity(getActivity());
                break;


            //获取金币
            case R.id.earn_gold_layout:
                MobclickAgent.onEvent(getActivity(),"mine_task");
                EarmGoldActivty.launchActivity(getActivity(),stringUserNameExtra);
                break;

            //积分
            case R.id.account_layout:
                MobclickAgent.onEvent(getActivity(),"mineScoreClick");
                // The web page address is built by appending the current user name to a fixed
                // template, so an empty name leaves just the template.
                String url = AppApi.GET_SCORE_TEMPLATE+LoginUserModel.getCurrentUserName();
                PromotionWebViewActivity.launchActivity(getActivity(),url);
                break;
            case R.id.zy_partner_layout:
                MobclickAgent.onEvent(getActivity(),"mine_invite");
                String url1 = AppApi.GET_ZY_PARTER_TEMPLATE+LoginUserModel.getCurrentUserName();
                PromotionWebViewActivity.launchActivity(getActivity(),url1);
                break;
            case R.id.zy_share_layout:
                // Opened with a plain Intent and an "add_friend_key" extra instead of a
                // launchActivity helper.
                Intent intent = new Intent(getContext(), AddFishMenActivity.class);
                intent.putExtra("add_friend_key",102);
                startActivity(intent);
                break;
                //到金币商城
            case R.id.gold_layout:
                MobclickAgent.onEvent(getActivity(),"mine_shop");
                startCreditActivity();
                break;
            //等级提升
            case R.id.levelLayout:
                MeLevelActivity.launchActivity(getActivity());
                break;


            //个人相册
            case R.id.me_photo_layout:
                MobclickAgent.onEvent(getActivity(),"mine_album");
                UserPhotoActivity.launchActivity(getActivity(),stringUserNameExtra);
                break;
            //我的装备
            case R.id.me_equitment_layout:
                MobclickAgent.onEvent(getActivity(),"mine_equipment");
                UserEquipmentActivity.launchActivity(getActivity(),stringUserNameExtra);
                break;

                //商城
            case R.id.shangcheng_layout:
                MobclickAgent.onEvent(getActivity(),"mine_shop_order_tap");
                String shopUrl = Consts.SERVER_SHOP_URL+"/user.php?from=mine";
                PromotionWebViewActivity.launchActivity(getActivity(),shopUrl);
                break;

                //钱包
            case R.id.qibaoLayout:
                MobclickAgent.onEvent(getActivity(),"mine_wallet");
                String qianbaoUrl = Consts.SERVER_QIANBAO_SHOP_URL+LoginUserModel.getCurrentUserName();
                PromotionWebViewActivity.launchActivity(getActivity(),qianbaoUrl);
                break;

                //我的优惠券
            case R.id.huodong_layout:
                MobclickAgent.onEvent(getActivity(),"mine_orderlist");
                String youhuiquanUrl = Consts.SERVER_MYORDER_ALL_URL;
                PromotionWebViewActivity.launchActivity(getActivity(),youhuiquanUrl);
                break;


            case R.id.me_colletion_layout:
                MobclickAgent.onEvent(getActivity(),"mine_collect");
                UserCollectionActivity.launchActivity(getActivity(),stringUserNameExtra);
                break;
            case R.id.me_tel_layout:
                MobclickAgent.onEvent(getActivity(),"mine_draft");
                PromotionWebViewActivity.launchActivity(getActivity(),"https://www.fishing-app.example/static/hotline.html");
                break;



            //我的个人活动
            case R.id.me_campaign_layout:
                MobclickAgent.onEvent(getActivity(),"mine_activity");
                UserCampaignActivity.launchActivity(getActivity(),stringUserNameExtra);
                break;
            default:
                break;
        }
    }


    /**
     * Opens CreditActivity on the gold shop page, passing the navigation bar and title colors as
     * #AARRGGBB strings that the activity reads by key.
     */
    private void startCreditActivity(){

            Intent intent = new Intent();
            intent.setClass(getActivity(), CreditActivity.class);
            intent.putExtra("navColor", "#ffffffff");
            intent.putExtra("titleColor", "#ff000000");
            intent.putExtra("url", Consts.SERVER_GOLD_SHOP_URL);
            startActivity(intent);

    }

    /**
     * Keeps the entity as accountInfo, draws the header through updateUserSexAndAgeAndOther, and
     * fills the invite and shop texts only when they are non-empty, so older text stays otherwise.
     * It then passes the level and order counts to updateUserLevel.
     */
    private void updateUserInfo( final AccountInfoEntity accountInfo){


        this.accountInfo = accountInfo;
        updateUserSexAndAgeAndOther(accountInfo);

        String levelNum = accountInfo.getUseLevel();

        String inviteText = accountInfo.getInviteText();
        String shopText = accountInfo.getShopText();

        if(!TextUtils.isEmpty(inviteText)){
            inviteTextInfoTv.setText(""+inviteText);
        }
        if(!TextUtils.isEmpty(shopText)){
            goldInfoTv.setText(""+shopText);
        }

        AccoutInfoActivityOrder accoutInfoActivityOrder = accountInfo.getAccoutInfoActivityOrder();
        // Zero defaults mean a missing order object hides all four order badges in
        // updateUserLevel.
        int toPlay = 0, treating = 0,toStart = 0,refunding = 0;
        if(accoutInfoActivityOrder != null){
             toPlay = accoutInfoActivityOrder.getToPay();
             refunding = accoutInfoActivityOrder.getRefunding();
             toStart = accoutInfoActivityOrder.getToStart();
             treating = accoutInfoActivityOrder.getTreating();
        }

        updateUserLevel(levelNum,toPlay,treating,toStart,refunding);

    }

    /**
     * Sets both level images from a drawable chosen by name, then shows only the order badges with
     * a positive count.
     */
    private void updateUserLevel(String levelNum, int toPlay, int treating, int toStart, int refunding) {
        // isAdded guards getResources, which fails while the fragment is not attached to an
        // activity.
        if(!TextUtils.isEmpty(levelNum) && isAdded()){
            // Level "3" looks up the drawable named level_3_small. A result of -1 means no such
            // drawable, and then both images keep what they showed before.
            int levelResId = ZYResourceMan.getResId("level_"+levelNum+"_small", R.drawable.class);

            if(levelResId > -1) {
                Drawable levelDrawable = getResources().getDrawable(levelResId);
                levelIv.setImageDrawable(levelDrawable);
                levelTextInfoIV.setImageDrawable(levelDrawable);
            }

        }


        // Every badge is hidden first so a count that dropped to zero does not keep its old
        // number. For example, toPlay 2 with the rest 0 shows only daizhifuTv with "2".
        daizhifuTv.setVisibility(View.INVISIBLE);
        chulizhongTv.setVisibility(View.INVISIBLE);
        daichuxingTv.setVisibility(View.INVISIBLE);
        tuikuangzhongTv.setVisibility(View.INVISIBLE);

        if(toPlay>0){
            daizhifuTv.setVisibility(View.VISIBLE);
            daizhifuTv.setText(""+ toPlay);
        }
        if (treating>0){
            chulizhongTv.setVisibility(View.VISIBLE);
            chulizhongTv.setText(""+treating);
        }
        if(toStart>0){
            daichuxingTv.setVisibility(View.VISIBLE);
            daichuxingTv.setText(""+toStart);
        }
        if(refunding> 0){
            tuikuangzhongTv.setVisibility(View.VISIBLE);
            tuikuangzhongTv.setText(""+refunding);
        }


    }
    /**
     * 用于更新用户头像等信息的显示
     * @param accountInfoEntity  新的用户实体
     */
    private void updateUserSexAndAgeAndOther(AccountInfoEntity accountInfoEntity){
        String userAvatarUrl = accountInfoEntity.getThumbnailAvatorUrl();
        int attentionCount  = accountInfoEntity.getFollowingNum();
        int fansCount = accountInfoEntity.getFollowedNum();
        accountInfoEntity.getCredits();
        int medalCount = accountInfoEntity.getScore();
        String nickName =accountInfoEntity.getNick();
        String sex = accountInfoEntity.getSex();
        int catcheCount = accountInfoEntity.getCatcheCount();
        String actorRoleImageUrl = accountInfoEntity.getActorRoleImage();
        // The role image is loaded and shown only for a non-empty URL; otherwise it is made
        // invisible but still keeps its space.
        if(!TextUtils.isEmpty(actorRoleImageUrl)){
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),actorRoleImageUrl,
                    actorRoleImage);
            actorRoleImage.setVisibility(View.VISIBLE);
        }else {
            actorRoleImage.setVisibility(View.INVISIBLE);
        }
        // Loads the avatar as a Bitmap with hardware bitmaps disabled and no transform, and uses
        // the default avatar as both the placeholder and the error image.
        Glide.with(ZYApplication.getAppContext())
                .asBitmap()
                .load(userAvatarUrl)
                .apply(new RequestOptions()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .dontAnimate()
                        .dontTransform()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return  false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                accountAvatarImageView.setImageBitmap(resource);
                return false;
            }
        }).into(accountAvatarImageView);


        attentTv.setText(""+attentionCount);
        fanTv.setText(""+fansCount);
        accountNick.setText(""+nickName);
        accountScore.setText(""+medalCount);//添加当前用户的积分
        catcheTv.setText(""+catcheCount);
        // The invite code is shown after a fixed label; a null code would appear as the text
        // "null".
        zycodeView.setText(" 子牙号 "+accountInfoEntity.getInviteCode());

        // The sex icon is changed only for a non-empty value; AppUtils.judgeSex maps the string to
        // a drawable resource id.
        if(!TextUtils.isEmpty(sex)){
            int man = AppUtils.judgeSex(sex);
            accountSex.setImageResource(man);
        }

    }

    /**
     * Reacts to profile edits of the viewer by rereading the logged-in user's stored account and
     * refreshing nick, avatar and sex in place, without a fetch.
     */
    public void onEventMainThread(UserInfoUpdateEvent event){

        // The name comparison ignores case, the same as the follow handler.
        if (event.getUsername().equalsIgnoreCase(stringUserNameExtra)) {
            AccountModel accountModelNew = LoginUserModel.getLoginUserInfo().accountInfoEntity;
            // A fixed query string is appended for display only; accountInfo later stores the
            // avatar URL without it.
            String avatar = accountModelNew.avatar + "?imageView2/1/w/100/h/100";
            String nick = accountModelNew.nick;
            String fishAge = accountModelNew.fishAge;
            String sex = accountModelNew.sex;


            accountNick.setText("" + nick);

            Glide.with(ZYApplication.getAppContext())
                    .asBitmap()
                    .load(avatar)
                    .apply(new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .dontAnimate()
                            .dontTransform()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return  false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    accountAvatarImageView.setImageBitmap(resource);
                    // Returning true tells Glide the resource was handled, so only this
                    // setImageBitmap puts the bitmap into the view.
                    return true;
                }
            }).into(accountAvatarImageView);

            if(!TextUtils.isEmpty(sex)){
                int man = AppUtils.judgeSex(sex);
                accountSex.setImageResource(man);
            }

            //更新
            if (accountInfo != null) {
                accountInfo.setAvatarUrl(accountModelNew.avatar);
                accountInfo.setNick(nick);
                accountInfo.setFishAge(fishAge);
                accountInfo.setSex(sex);
            }
        }



    }

}
