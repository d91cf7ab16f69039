/*
 * Builds and maintains the messages tab. Rows come from local push records, an optional ad fetched
 * over the network, an optional update prompt and chat conversations from the EMChat SDK.
 * loadMessageFromDB assembles the rows in a fixed order. reloadDataFromDB clears the adapter, adds
 * the update row when the stored flag allows it, then appends that list; it runs on resume, on
 * chat connect and on new or offline message events posted through EventBus. Conversation rows
 * appear only while chatServiceConnected is true, a flag seeded from SharedPreferences and toggled
 * by the SDK connection listener. Row clicks open other screens by row type, and a swipe deletes a
 * conversation from both the SDK and the adapter.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.easemob.EMConnectionListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.db.model.version.VersionModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.UpdateVersionEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.domain.account.AccountADInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenADInfoRepsonseEntity;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.event.UnReadMessageEvent;
import com.cyririo.zyfish.fragment.adapter.SubMessageBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AtMeMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.EquitmentMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.GroupMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageAdItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageAdLayout;
import com.cyririo.zyfish.fragment.listviewitem.MessageTopItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageTopItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.MessageUpdateItem;
import com.cyririo.zyfish.fragment.listviewitem.NewAttentionMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.NewCommentMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.NewRecommentMessageItem;
import com.cyririo.zyfish.mvp.view.activity.OfficialPushActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.ui.AtMeActivity;
import com.cyririo.zyfish.ui.BangDanActivity;
import com.cyririo.zyfish.ui.GroupPushActivity;
import com.cyririo.zyfish.ui.HotActivityPushActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.NewEquitmentPushActivity;
import com.cyririo.zyfish.ui.NewFishPushActivity;
import com.cyririo.zyfish.ui.NewSingleFisherActivity;
import com.cyririo.zyfish.ui.NewTuiJianFisherActivity;
import com.cyririo.zyfish.ui.PhoneBookActivity;
import com.cyririo.zyfish.ui.SearchFishMenActivity;
import com.cyririo.zyfish.ui.UpdateVersionDialogActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

public class MessageFragment extends Fragment implements
        SwipeMenuListView.OnMenuItemClickListener,
        AdapterView.OnItemClickListener,
        SwipeMenuListView.OnSwipeListener,
        EMConnectionListener,
        MessageTopItemLayout.OnMessageTopItemClickListener,
        MessageAdLayout.OnMessageAdItemClickListener {
    /**
     * Bundle keys under which newInstance stores its two layout ids.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private ImageView avatarIv;
    /**
     * Username of the official conversation; loadMessageFromDB places its row ahead of all other
     * conversations, and shouldShowMenu keeps it from being swiped away.
     */
    public static String ZIYA_OFFICIAL_USERNAME = "e1c7d92b0fe311e5acdd34363b6f45fc";
    private SwipeMenuListView mMessageListView;
    /**
     * Holds every row of the list; most refreshes empty it and refill it rather than patching
     * single rows.
     */
    private SubMessageBaseAdapter mSubMessageBaseAdapter;
    /**
     * These three row references let unreadPushCountChanged update counts in place; each call to
     * loadMessageFromDB replaces the first two with new instances, and replaces the group row
     * whenever one is built.
     */
    private NewCommentMessageItem newCommentMessageItem;
    private NewRecommentMessageItem newRecommentMessageItem;
    private GroupMessageItem groupMessageItem;
    /**
     * Gates the conversation rows in loadMessageFromDB; it is written from SharedPreferences,
     * onConnected and onDisconnected.
     */
    boolean chatServiceConnected = false;
    private RelativeLayout messageNoLoginIv;
    private TextView messageTipTv;
    /**
     * Set once the logged-in avatar has loaded, so onResume does not fetch it again when the host
     * activity has no avatar URL.
     */
    private boolean isSetAvatar = false;
    /**
     * Badge view supplied later through setTv; it stays null until then, so
     * updateCircleMessageCount checks for null before touching it.
     */
    private TextView topBarCircleTv;
    /**
     * These three fields are filled from the first stored VersionModel in onCreate; an
     * updateMessage of "1" enables the update row, and versionEntity is what the update dialog
     * receives.
     */
    private String updateMessage;
    private String updateContent;
    private UpdateVersionEntity versionEntity;
    /**
     * First ad entity that has an image URL; while it is null, loadMessageFromDB adds no ad row.
     */
    private AccountADInfoEntity adentity;

    /**
     * Creates the fragment with both layout ids stored in its argument bundle.
     */
    public static MessageFragment newInstance(int layout1, int layout2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the list built there sees the default
        // false and has no conversation rows; they first appear at the onResume reload or when the
        // ad request answers.
        chatServiceConnected = SharedPreferencesUtils.getEaseMobLoginStatus(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent and onEventMainThread receive posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Only the first stored version row is read; if there is none, the update fields stay null
        // and no update row is shown.
        List<VersionModel> list = VersionModel.queryVersion();
        if (list != null && list.size() > 0) {
            VersionModel versionModel = list.get(0);
            updateMessage = versionModel.updateMessage;
            updateContent = versionModel.updateContent;
            versionEntity = UpdateVersionEntity.versionModelFromUpdateVersionEntity(versionModel);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_fragment, container, false);
        // The list is filled at once from local data so it is not empty while the ad request is
        // pending.
        mSubMessageBaseAdapter = new SubMessageBaseAdapter(getActivity());
        mSubMessageBaseAdapter.addItems(loadMessageFromDB());
        AccountViewModel accountViewModel = new AccountViewModel(getContext());
        // The ad request is asynchronous; on any response, even a null entity, the rows are
        // rebuilt. This path calls loadMessageFromDB directly rather than reloadDataFromDB, so the
        // rebuilt list has no update row.
        accountViewModel.messageADInfo(new BaseViewModel.BaseRequestCallBack<FishMenADInfoRepsonseEntity>() {
            @Override
            public void onResponse(FishMenADInfoRepsonseEntity entity) {
                if (entity != null) {
                    //请求成功,数据模型不为空,表示拿到数据
                    if (entity.getEntities() != null && entity.getEntities().size() > 0 && entity.getEntities().get(0).getImage_url() != null) {
                        adentity = entity.getEntities().get(0);
                    }

                }
                mSubMessageBaseAdapter.removeAllItems();
                mSubMessageBaseAdapter.addItems(loadMessageFromDB());
                mSubMessageBaseAdapter.notifyDataSetChanged();
            }

            // A failed ad request leaves the list as it was, without an ad row.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        avatarIv = (ImageView) rootView.findViewById(R.id.avatar_iv);
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "drawer_mine", "消息");
                EventBus.getDefault().post(new TopBarAvatarClickEvent());
            }
        });
        // Loads the avatar only when a user is logged in; otherwise the layout's default image
        // stays.
        updateAvatar();
        mMessageListView = (SwipeMenuListView) rootView.findViewById(R.id.message_listview);
        messageNoLoginIv = (RelativeLayout) rootView.findViewById(R.id.message_no_login_iv);
        messageTipTv = (TextView) rootView.findViewById(R.id.message_tip_tv);
        // With no logged-in user, the login overlay stays visible and only the tip text is hidden
        // after 2000 ms; with a user, the overlay is hidden at once.
        if(TextUtils.isEmpty(LoginUserModel.getCurrentUserName())||messageNoLoginIv==null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageTipTv.setVisibility(View.GONE);
                }
            }, 2000);
        }else {
            if (messageNoLoginIv != null) {
                messageNoLoginIv.setVisibility(View.GONE);
            }
        }

        // Tapping the overlay starts the login flow, which hides the overlay on success.
        messageNoLoginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOpreration();
            }
        });

        ImageView diaoyouIv = (ImageView) rootView.findViewById(R.id.diaoyou_iv);
        diaoyouIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "searchFriend");
                Intent mainIntent = new Intent(getActivity(), SearchFishMenActivity.class);
                getActivity().startActivity(mainIntent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                getActivity().overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
            }
        });

        // setSwipeMenu needs mMessageListView, which is assigned above.
        setSwipeMenu();
        mMessageListView.setOnMenuItemClickListener(this);
        mMessageListView.setOnSwipeListener(this);
        mMessageListView.setOnItemClickListener(this);
        mMessageListView.setAdapter(mSubMessageBaseAdapter);

        // The fragment receives onConnected and onDisconnected from the SDK until onDestroy
        // removes it.
        EMChatManager.getInstance().addConnectionListener(this);
        // Shows nothing until setTv has supplied the badge view.
        this.updateCircleMessageCount();

        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if(mSubMessageBaseAdapter!=null){
                        if(mSubMessageBaseAdapter.getCount()>0){
                            // last is one past the last visible position; for example,
                            // firstVisibleItem 3 with 5 visible gives 8, so item 7 is checked.
                            // Only the bottom visible row can be marked as an exposed ad, and any
                            // exception here is swallowed.
                            int last = firstVisibleItem+visibleItemCount;
                            if(last>0){
                                if(mSubMessageBaseAdapter.getItem(last-1) instanceof MessageAdHubItem){
                                    ((MessageAdHubItem)mSubMessageBaseAdapter.getItem(last-1)).setAdExposured();
                                }
                            }
                        }
                    }
                }catch (Exception e){
                }
            }
        });
        return rootView;
    }


    private void loginOpreration() {

        // Success and an already logged-in user both lead to onLoginSuccess; a failure changes
        // nothing on this screen.
        UserOperationSingle.getInstance().setUserOperationListner(getContext(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onUserAleadyLoggin() {
                onLoginSuccess();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

    }


    /**
     * Hides the login overlay and loads the new user's avatar.
     */
    public void onLoginSuccess() {
        //通知成功
        if (messageNoLoginIv != null) {
            messageNoLoginIv.setVisibility(View.GONE);
        }
        updateAvatar();
    }

    /**
     * Appends a fixed sizing query that names 100 by 100 dimensions to the stored avatar URL
     * before loading it.
     */
    private void updateAvatar() {
        if (!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            String url = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar;
            url = url + "?imageView2/1/w/100/h/100";
            // Binding Glide to the application context ties the request to the application
            // lifecycle instead of this fragment's.
            Glide.with(ZYApplication.getAppContext()).asBitmap().load(url)
                    .apply(new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.title_avatar_icon)
                            .error(R.drawable.title_avatar_icon)
                            .dontAnimate()
                            .dontTransform()
                    ).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    // Returning true tells Glide the listener has handled the bitmap, so it is set
                    // on avatarIv by hand here. Returning false from onLoadFailed lets Glide show
                    // the error drawable.
                    MessageFragment.this.isSetAvatar = true;
                    avatarIv.setImageBitmap(resource);
                    return true;
                }
            }).into(avatarIv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreateView and onCreate.
        EMChatManager.getInstance().removeConnectionListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the whole list, which picks up any read state changed in other
        // screens.
        reloadDataFromDB();
        // The cast requires the host activity to be a MainFragmentActivity.
        MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) this.getActivity();
        // An avatar URL held by the host activity takes precedence; otherwise the logged-in avatar
        // is fetched only if it has not loaded yet.
        if (mainFragmentActivity.get_avatarUrl() != null) {
            Glide.with(ZYApplication.getAppContext()).asBitmap().load(mainFragmentActivity.get_avatarUrl())
                    .apply(new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.title_avatar_icon)
                            .error(R.drawable.title_avatar_icon)
                            .dontAnimate()
                            .dontTransform()
                    ).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    avatarIv.setImageBitmap(resource);
                    return true;
                }
            }).into(avatarIv);
        } else {
            if (!isSetAvatar) {
                updateAvatar();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Row order is: ad row when present, top row, new-comment row, recommendation row, group row
     * when group pushes exist, then, while connected, the official conversation followed by the
     * other conversations newest first. For example, with an ad, group pushes and three non-empty
     * conversations including the official one, there are 7 rows.
     */
    List<ZYListViewItem> loadMessageFromDB() {
        List<ZYListViewItem> retArr = new ArrayList<ZYListViewItem>();
        //可以添加广告信息
        if (adentity!=null){
            MessageAdItem ad = new MessageAdItem();
            ad.setAdentity(adentity);
            ad.setOnMessageadItemClickListener(this);
            retArr.add(ad);
        }
        MessageTopItem top = new MessageTopItem(this);
        top.setOnMessageTopItemClickListener(this);
        retArr.add(top);
        newCommentMessageItem = new NewCommentMessageItem();
        newCommentMessageItem.setMessageCount(FishPushModel.unreadAllHarvestPushesCount());
        newCommentMessageItem.setFishPushModel(FishPushModel.getFirstNewCommentPushes());
        retArr.add(newCommentMessageItem);
        newRecommentMessageItem = new NewRecommentMessageItem();
        newRecommentMessageItem.setFishPushModel(FishPushModel.getFirstNewOfficailRecommentPushes());
        newRecommentMessageItem.setMessageCount(FishPushModel.unreadRecommentNewPushesCount());
        retArr.add(newRecommentMessageItem);

        // The group row appears only when at least one group push is stored.
        if (isHaveGroupMessage()) {
            groupMessageItem = new GroupMessageItem();
            groupMessageItem.setMessageCount(FishPushModel.unreadGroupPushesCount());
            retArr.add(groupMessageItem);
        }

        if (chatServiceConnected) {
            // The official conversation is fetched by username; if it has no last message,
            // messageItem returns null and a placeholder row with creation time 0 is added
            // instead.
            EMConversation officeConversation = EMChatManager.getInstance().getConversation(ZIYA_OFFICIAL_USERNAME);
            CommonMessageItem officeMessageItem = messageItem(officeConversation);
            if (officeMessageItem != null) {
                retArr.add(officeMessageItem);
                // An empty title means no stored account matched the official username (a blank
                // AccountModel was used), so the fixed title and avatar are filled in.
                if (TextUtils.isEmpty(officeMessageItem.getTitle())) {
                    officeMessageItem.setTitle("子牙团队");
                    officeMessageItem.setAvatarURL("http://cdn.example/team_avatar.jpg");
                }
            } else {
                CommonMessageItem officeItem = new CommonMessageItem();
                officeItem.setTitle("子牙团队");
                officeItem.setAvatarURL("http://cdn.example/team_avatar.jpg");
                officeItem.setCreated(0);
                officeItem.setSubTitle("欢迎来到子牙钓鱼");
                officeItem.setConversation(officeConversation);
                retArr.add(officeItem);
            }

            // The official conversation is skipped here because it was already added above;
            // conversations without a last message are also dropped, since messageItem returns
            // null for them.
            for (EMConversation conversation : this.sortedConversationFromDB()) {
                if (!ZIYA_OFFICIAL_USERNAME.equals(conversation.getUserName())) {
                    CommonMessageItem messageItem = messageItem(conversation);
                    if (messageItem != null) {
                        retArr.add(messageItem);
                    }
                }
            }
        }
        return retArr;
    }


    /**
     * True when at least one group push is stored; a null or empty list gives false.
     */
    private boolean isHaveGroupMessage() {
        List<FishPushModel> fishPushModelList = FishPushModel.allGroupPushes();
        if (fishPushModelList != null && fishPushModelList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Picks the row builder by the chat type of the last message: Chat uses the account model and
     * GroupChat uses the group model. A null last message or any other chat type gives null, which
     * callers treat as no row.
     */
    CommonMessageItem messageItem(EMConversation conversation) {
        EMMessage latestMessage = conversation.getLastMessage();
        if (latestMessage != null) {
            EMMessage.ChatType chatType = latestMessage.getChatType();
            if (chatType == EMMessage.ChatType.Chat) {
                AccountModel accountModel = this.getAccountModelWithConversation(conversation);
                CommonMessageItem messageItem = this.getMessageItemWithMessage(latestMessage, accountModel);
                messageItem.setConversation(conversation);
                return messageItem;
            } else if (chatType == EMMessage.ChatType.GroupChat) {
                GroupsModel groupModel = this.getGroupModeWithConversation(conversation);
                CommonMessageItem messageItem = this.getGroupMessageItemWithMessage(latestMessage, groupModel);
                messageItem.setConversation(conversation);
                return messageItem;
            }
        }
        return null;
    }

    /**
     * Gathers every conversation by looking each key of the SDK's conversation map up again, then
     * sorts them by last message time.
     */
    List<EMConversation> sortedConversationFromDB() {
        List<EMConversation> array = new ArrayList<EMConversation>();
        Enumeration enumeration = EMChatManager.getInstance().getAllConversations().keys();
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {

                String key = (String) enumeration.nextElement();
                EMConversation conversation = EMChatManager.getInstance().getConversation(key);
                array.add(conversation);

            }
        }

        // newest last message first
        Collections.sort(array, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                EMConversation conversation0 = (EMConversation) arg0;
                EMConversation conversation1 = (EMConversation) arg1;
                EMMessage message0 = conversation0.getLastMessage();
                EMMessage message1 = conversation1.getLastMessage();
                // A missing last message counts as the oldest time, so empty conversations
                // sort after every conversation that has a message.
                long t0 = message0 != null ? message0.getMsgTime() : Long.MIN_VALUE;
                long t1 = message1 != null ? message1.getMsgTime() : Long.MIN_VALUE;
                // Arguments are reversed for descending order; for t0 100 and t1 200 the result is
                // positive, so conversation1 comes first. Long.compare is used because subtracting
                // Long.MIN_VALUE would overflow.
                return Long.compare(t1, t0);
            }
        });
        return array;
    }

    /**
     * Never returns null: a user with no stored account gets a blank model, so callers can read
     * nick and avatar directly.
     */
    AccountModel getAccountModelWithConversation(EMConversation conversation) {
        AccountModel accountModel = AccountModel.accountWithUsername(conversation.getUserName());
        if (accountModel == null) {
            accountModel = new AccountModel();
        }
        return accountModel;
    }

    /**
     * The conversation username is used as the group id for the lookup; a missing group gets a
     * blank model so callers can read its fields.
     */
    GroupsModel getGroupModeWithConversation(EMConversation conversation) {
        GroupsModel groupsModel = GroupsModel.queryWithUUIDIgnoreMembers(conversation.getUserName());
        if (groupsModel == null) {
            groupsModel = new GroupsModel();
        }
        return groupsModel;
    }

    /**
     * Builds a one-to-one chat row. The subtitle depends on message type and custom boolean
     * attributes, checked sticker first, then harvest, then plain text. For example, a text
     * message flagged both isSticker and isHarvest shows the sticker label. Types other than text,
     * image and voice leave the subtitle unset.
     */
    CommonMessageItem getMessageItemWithMessage(EMMessage message, AccountModel accountModel) {
        CommonMessageItem messageItem = new CommonMessageItem();
        messageItem.setTitle(accountModel.nick);
        messageItem.setAvatarURL(accountModel.avatar);
        messageItem.setCreated(message.getMsgTime());
        boolean isSticker = message.getBooleanAttribute("isSticker", false);
        boolean isHarvest = message.getBooleanAttribute("isHarvest", false);
        boolean isLocation = message.getBooleanAttribute("isLocation", false);
        switch (message.getType()) {
            case TXT:
                if (isSticker) {
                    messageItem.setSubTitle("[表情]");
                } else if (isHarvest) {
                    // The sender's nickname attribute prefixes the label; with no such attribute
                    // the text starts with the colon.
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[渔获]");
                } else {
                    messageItem.setSubTitle(((TextMessageBody) (message.getBody())).getMessage());
                }
                break;
            case IMAGE:
                if (isLocation) {
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[位置]");
                } else {
                    messageItem.setSubTitle("[图片]");
                }

                break;
            case VOICE:
                messageItem.setSubTitle("[语音]");
                break;
            default:
                break;
        }
        return messageItem;
    }

    /**
     * Group variant of getMessageItemWithMessage. It also stores the sender's nickname, and text
     * messages are checked in the order sticker, equipment, harvest, activity, then plain text.
     * The equipment flag is read from the attribute key "isEquipment".
     */
    CommonMessageItem getGroupMessageItemWithMessage(EMMessage message, GroupsModel groupsModel) {
        CommonMessageItem messageItem = new CommonMessageItem();
        messageItem.setTitle(groupsModel.groupName);
        messageItem.setAvatarURL(groupsModel.groupAvatar);
        messageItem.setCreated(message.getMsgTime());
        boolean isSticker = message.getBooleanAttribute("isSticker", false);
        boolean isHarvest = message.getBooleanAttribute("isHarvest", false);
        boolean isActivity = message.getBooleanAttribute("isActivity", false);
        boolean isLocation = message.getBooleanAttribute("isLocation", false);
        boolean isEquitment = message.getBooleanAttribute("isEquipment", false);
        messageItem.setNickName(message.getStringAttribute("nickname", ""));
        switch (message.getType()) {
            case TXT:
                if (isSticker) {
                    messageItem.setSubTitle("[表情]");
                } else if (isEquitment) {
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[装备]");
                } else if (isHarvest) {
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[渔获]");
                } else if (isActivity) {
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[活动]");
                } else {
                    messageItem.setSubTitle(((TextMessageBody) (message.getBody())).getMessage());
                }
                break;
            case IMAGE:
                if (isLocation) {
                    messageItem.setSubTitle(message.getStringAttribute("nickname", "") + ":[位置]");
                } else {
                    messageItem.setSubTitle("[图片]");
                }

                break;
            case VOICE:
                messageItem.setSubTitle("[语音]");
                break;
            default:

                break;
        }
        return messageItem;
    }


    private void setSwipeMenu() {
        // The creator is called for each menu the list builds; each menu gets a single red delete
        // item 90 dp wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mMessageListView.setMenuCreator(creator);

    }

    /**
     * Only conversation rows react. The SDK conversation is deleted by username before the row is
     * removed from the adapter at the same position.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        ZYListViewItem item = (ZYListViewItem) mSubMessageBaseAdapter.getItem(position);
        if (item instanceof CommonMessageItem) {
            CommonMessageItem messageItem = (CommonMessageItem) item;
            EMConversation conversation = messageItem.getConversation();
            EMChatManager.getInstance().deleteConversation(conversation.getUserName());
            mSubMessageBaseAdapter.removeItem(position);
            mSubMessageBaseAdapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * Opens a destination chosen by the clicked row's type; most branches also record an analytics
     * event.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = mSubMessageBaseAdapter.getItem(position);
        if (object instanceof NewCommentMessageItem) {
            //新评论
            MobclickAgent.onEvent(getActivity(), "n_comment_push");
            NewFishPushActivity.launchActivity(getActivity());

        } else if (object instanceof AtMeMessageItem) {
            MobclickAgent.onEvent(getActivity(), "atMePush");
            AtMeActivity.launchActivity(getActivity());

        } else if (object instanceof GroupMessageItem) {
            MobclickAgent.onEvent(getActivity(), "groupPush");
            GroupPushActivity.launchActivity(getActivity());
        } else if (object instanceof NewAttentionMessageItem) {
            HotActivityPushActivity.launchActivity(getActivity());
            MobclickAgent.onEvent(getActivity(), "n_follow_push");
        } else if (object instanceof NewRecommentMessageItem) {
            OfficialPushActivity.launchActivity(getActivity());
            MobclickAgent.onEvent(getActivity(), "official_push");

        } else if (object instanceof EquitmentMessageItem) {
            NewEquitmentPushActivity.launchActivity(getActivity());
            MobclickAgent.onEvent(getActivity(), "equitmentPush");
        } else if (object instanceof CommonMessageItem) {
            CommonMessageItem commonMessageItem = (CommonMessageItem) object;
            EMConversation conversation = commonMessageItem.getConversation();
            EMConversation.EMConversationType type = conversation.getType();
            String userName = conversation.getUserName();
            // Messages are marked read before the chat opens, and the UnReadMessageEvent posted
            // afterwards lets subscribers recount unread messages.
            conversation.markAllMessagesAsRead();

            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setUsername(conversation.getUserName());
            if (type == EMConversation.EMConversationType.Chat) {
                AccountModel accountModel = this.getAccountModelWithConversation(conversation);
                chatEntity.setUserNick(accountModel.nick);
                chatEntity.setAvatarUrl(accountModel.avatar);
                GroupChatActivity.launchChatUI(getActivity(), chatEntity, GroupChatActivity.CHATTYPE_SINGLE);
            } else if (type == EMConversation.EMConversationType.GroupChat) {
                GroupsModel groupsModel = this.getGroupModeWithConversation(conversation);
                chatEntity.setGroupAvatar(groupsModel.groupAvatar);
                chatEntity.setGroupName(groupsModel.groupName);
                // For group chats the conversation username is passed on as the group id.
                chatEntity.setGroupId(userName);
                GroupChatActivity.launchChatUI(getActivity(), chatEntity, GroupChatActivity.CHATTYPE_GROUP);
            }
            EventBus.getDefault().post(new UnReadMessageEvent());
        } else if (object instanceof MessageUpdateItem) {
            MobclickAgent.onEvent(getActivity(), "messageUpdateCell");
            // The stored version entity is wrapped in a one-element list, which is the form the
            // update dialog takes.
            UpdateVersionResponseJSONModel updateVersionResponseJSONModel = new UpdateVersionResponseJSONModel();
            List<UpdateVersionEntity> entities = new ArrayList<UpdateVersionEntity>();
            entities.add(versionEntity);
            updateVersionResponseJSONModel.setUpdateVersionEntities(entities);
            UpdateVersionDialogActivity.launchActivity(getActivity(), updateVersionResponseJSONModel);

        }else if (object instanceof MessageAdHubItem){
            // An ad row forwards the click and the row view to its native ad response; nothing
            // happens if that response is null.
            MobclickAgent.onEvent(getActivity(), "messageUpdateCell");
            AdHubViewModel.NBNativeAdResponse adResponse = ((MessageAdHubItem)object).getNativeAdResponse();
            if (adResponse!=null){
                adResponse.onClick(view);
                adResponse.setOnTouch(view);
                MobclickAgent.onEvent(getContext(),"adhub_click","_5690");
            }
        }
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }

    /**
     * A swipe menu is offered only on conversation rows whose username is empty or differs from
     * the official username, compared ignoring case.
     */
    @Override
    public boolean shouldShowMenu(int position, SwipeMenuListView view) {
        boolean showMenu = false;
        if (position > -1) {
            Object object = view.getAdapter().getItem(position);
            if (object != null && object instanceof CommonMessageItem) {
                String userName = ((CommonMessageItem) object).getConversation().getUserName();
                if (TextUtils.isEmpty(userName) || !userName.equalsIgnoreCase(ZIYA_OFFICIAL_USERNAME)) {
                    showMenu = true;
                }
            }
        }
        return showMenu;
    }

    /**
     * Refreshes push counts in place without rebuilding the list, and does so only once
     * loadMessageFromDB has created the comment and recommendation rows. When group pushes first
     * appear, a new group row is inserted one past the recommendation row; for example, with an ad
     * row, the recommendation sits at index 3 and the group row goes to 4.
     */
    public void unreadPushCountChanged() {
        this.updateCircleMessageCount();
        if (newCommentMessageItem != null && newRecommentMessageItem != null) {
            boolean isHaveGroup = isHaveGroupMessage();
            if (isHaveGroup) {
                if (groupMessageItem == null) {
                    groupMessageItem = new GroupMessageItem();
                    groupMessageItem.setMessageCount(FishPushModel.unreadGroupPushesCount());
                    // The group row goes right after the recommendation row, as in
                    // loadMessageFromDB, whether or not an ad row or an update row leads the list.
                    mSubMessageBaseAdapter.insertItem(mSubMessageBaseAdapter.getPositionWithItem(newRecommentMessageItem) + 1, groupMessageItem);
                } else {
                    groupMessageItem.setMessageCount(FishPushModel.unreadGroupPushesCount());
                }
            } else {
                // Only the field is cleared here; the adapter keeps any group row it holds until
                // the next full reload.
                groupMessageItem = null;
            }

            newCommentMessageItem.setFishPushModel(FishPushModel.getFirstNewCommentPushes());
            newCommentMessageItem.setMessageCount(FishPushModel.unreadAllHarvestPushesCount());
            newRecommentMessageItem.setFishPushModel(FishPushModel.getFirstNewOfficailRecommentPushes());
            newRecommentMessageItem.setMessageCount(FishPushModel.unreadRecommentNewPushesCount());
            mSubMessageBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chat changes are handled by a full rebuild instead of an in-place patch.
     */
    public void chatMessageChanged() {
        this.reloadDataFromDB();
    }

    /**
     * EventBus calls onEvent on the posting thread, so the adapter work is moved to the UI thread.
     * Sender avatar and nickname are saved first so the rebuilt rows can show them.
     */
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            AccountModel.saveMessageAvatarAndNick((EMMessage) event.getData());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadDataFromDB();
                }
            });
        } else if (event.getEvent() == EMNotifierEvent.Event.EventOfflineMessage) {
            // All offline messages are saved first, and a single reload follows for the whole
            // batch.
            List<EMMessage> messageList = (List<EMMessage>) event.getData();
            if (messageList != null && messageList.size() > 0) {
                for (EMMessage message : messageList) {
                    AccountModel.saveMessageAvatarAndNick(message);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadDataFromDB();
                    }
                });
            }
        }
    }

    /**
     * Empties the adapter before refilling it, so rows never duplicate. The update row is inserted
     * first, which puts it above the ad row.
     */
    private void reloadDataFromDB() {
        mSubMessageBaseAdapter.removeAllItems();
        // The update row is shown only when the stored flag equals "1", ignoring case.
        if (!TextUtils.isEmpty(updateMessage) && updateMessage.equalsIgnoreCase("1")) {
            MessageUpdateItem messageUpdateItem = new MessageUpdateItem();
            messageUpdateItem.setUpdateTip(updateContent);
            mSubMessageBaseAdapter.insertItem(messageUpdateItem);
        }
        mSubMessageBaseAdapter.addItems(loadMessageFromDB());
        mSubMessageBaseAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is set before the reload is posted, so the rebuilt list includes conversation rows;
     * the adapter work runs on the UI thread.
     */
    @Override
    public void onConnected() {
        chatServiceConnected = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadDataFromDB();
            }
        });
    }

    @Override
    public void onDisconnected(int i) {
        // Only the flag changes; conversation rows stay on screen until the next rebuild.
        chatServiceConnected = false;
    }

    /**
     * Shows the unread follow push count on the badge, for example 3 shows "3"; a count of 0 or
     * less hides it.
     */
    public void updateCircleMessageCount() {
        int count = FishPushModel.unreadFollowPushesCount();
        if (count > 0) {
            if (topBarCircleTv != null) {
                topBarCircleTv.setVisibility(View.VISIBLE);
                topBarCircleTv.setText("" + count);
            }

        } else {
            if (topBarCircleTv != null) {
                topBarCircleTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each top-row callback opens one screen with the fragment's context.
     */
    @Override
    public void onMessageXDYClickListener() {
        NewSingleFisherActivity.launchActivity(getContext());
    }

    @Override
    public void onMessageTJClickListener() {
        NewTuiJianFisherActivity.launchActivity(getContext());
    }

    @Override
    public void onMessageTXLClickListener() {
        PhoneBookActivity.launchActivity(getContext());
    }

    @Override
    public void onMessageFJClickListener() {
        NearByFishMenActivity.launchActivity(getContext());
    }

    @Override
    public void onMessageBDClickListener() {
        BangDanActivity.launchActivity(getContext());
    }

    @Override
    public void onMessageBPClickListener() {
        GangActivity.launchActivity(getContext());
    }

    /**
     * Stores the badge view and shows the current count on it immediately.
     */
    public void setTv(TextView topCircle) {
        topBarCircleTv = topCircle;
        updateCircleMessageCount();
    }

    /**
     * Receives String events on the main thread without acting on them.
     */
    public void onEventMainThread(String notificationTag) {

    }

    /**
     * Opens the ad's click URL in the promotion web view and records the click; nothing happens if
     * the entity or its URL is null.
     */
    @Override
    public void onMessageADClickListener(AccountADInfoEntity entity) {
        if (entity!=null){
            if (entity.getOnclick_url()!=null){
                MobclickAgent.onEvent(getContext(), "new_self_ad_event", "消息页广告点击");
                PromotionWebViewActivity.launchActivity(getContext(), entity.getOnclick_url() );
            }
        }
    }
}
