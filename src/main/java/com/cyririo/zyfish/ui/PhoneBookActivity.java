package com.cyririo.zyfish.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.aes.AES3;
import com.cyririo.zyfish.contacts.ContactUitls;
import com.cyririo.zyfish.contacts.FriendItem;
import com.cyririo.zyfish.domain.LCJSONModel;
import com.cyririo.zyfish.domain.LCJSONModelResponse;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.mvp.view.items.GeneraPhoneBookOneItem;
import com.cyririo.zyfish.mvp.view.items.GeneraPhoneBookThreeItem;
import com.cyririo.zyfish.mvp.view.items.GeneraPhoneBookTwoItem;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CLViewModel;
import com.rd.lib.utils.LogUtil;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists phone contacts in two sections: contacts the server matched to accounts, with a follow
 * toggle, then the remaining contacts with an invite text. Any failure along the way falls back to
 * listing every contact as an invite.
 */
public class PhoneBookActivity extends CustomTitleBarActivity implements GeneraPhoneBookOneItem.OnAttetionClickListener {

    @BindView(R.id.phone_book_recyclerview)
    public RecyclerView phoneBookRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Unbinder bind;
    private ArrayList<FriendItem> friendItems;
    private CLViewModel clViewModel;
    private LCJSONModelResponse mLCJSONModelResponse;
    private FastAdapter<IItem> mFastAdapter;
    protected ItemAdapter mFastItemAdapter;
    private GeneraPhoneBookOneItem copyGeneraPhoneBookOneItem;
    private AccountViewModel accountViewModel;
    @BindView(R.id.phone_book_iv)
    public ImageView phone_book_iv;
    /**
     * Default invite text, replaced by the server's "message" field once a response with entities
     * arrives. It is set before the invite rows are built, so those rows carry the server text.
     */
    private String message = "渔趣APP，让我先于别人知道哪里有鱼钓！当前260万钓友都在用，快来一起体验下~下载地址：http://www.yuqu-app.example ;";

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, PhoneBookActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("手机通讯录");
        setReturnVisible();
        setContentView(R.layout.phone_book_activity);
        bind = ButterKnife.bind(this);
        clViewModel = new CLViewModel(this);
        accountViewModel = new AccountViewModel(this);
        setReturnOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        phoneBookRecyclerView.setLayoutManager(mLinearLayoutManager);
        phoneBookRecyclerView.setHasFixedSize(true);
        mFastItemAdapter = ItemAdapter.items();
        phoneBookRecyclerView.setItemAnimator(null);
        phoneBookRecyclerView.setNestedScrollingEnabled(false);
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        phoneBookRecyclerView.setAdapter(mFastAdapter);
        // Contacts are read and uploaded here, and again from onResume through requestPermission
        // when the list is still empty. An empty read here therefore gets a second try once the
        // permission check passes.
        friendItems = ContactUitls.loadPhoneContacts(this);
        String contactArray = ContactUitls.converFriendItemToJsonArray(friendItems);
        try {
            // 加密后转成十六进制
            String contactHex = AES3.toHex(AES3.encrypt(contactArray, "YOUR_AES_KEY_16B"));
            // The callbacks only append rows and never clear the adapter. Each call that runs adds
            // its rows to whatever is already shown.
            clViewModel.postCL(contactHex, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    clDesrypt(response);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    createYaoQingDiaoYouItems();
                }
            });

        } catch (GeneralSecurityException e) {
            // 处理异常信息
            createYaoQingDiaoYouItems();
        } catch (Exception e) {
            // 处理异常信息
            createYaoQingDiaoYouItems();
        }
        phone_book_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // Opens this app's system settings page so the user can grant contacts access by
                // hand; there is no runtime permission dialog in this screen.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        });

    }

    /**
     * Checks the contacts app-op, not the runtime permission. The list is shown only when it is
     * allowed and hidden when it is ignored or when the result is 4; errored and default leave
     * visibility unchanged. It does nothing below API 23.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int checkOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_CONTACTS, android.os.Process.myUid(), getPackageName());
            LogUtil.e("AppOpsManager", "checkOp:" + checkOp);
            switch (checkOp) {
                case AppOpsManager.MODE_ALLOWED:
                    LogUtil.e("AppOpsManager", "AppOpsManager.MODE_ALLOWED " + "：有权限");
                    phoneBookRecyclerView.setVisibility(View.VISIBLE);
                    // The list is rebuilt only when no contacts are loaded yet, so returning to
                    // the screen with contacts already loaded sends nothing again.
                    if (friendItems == null || friendItems.size() == 0) {
                        clViewModel = new CLViewModel(this);
                        accountViewModel = new AccountViewModel(this);

                        mLinearLayoutManager = new LinearLayoutManager(this);
                        phoneBookRecyclerView.setLayoutManager(mLinearLayoutManager);
                        phoneBookRecyclerView.setHasFixedSize(true);
                        mFastItemAdapter = ItemAdapter.items();
                        phoneBookRecyclerView.setItemAnimator(null);
                        phoneBookRecyclerView.setNestedScrollingEnabled(false);
                        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
                        // Unlike onCreate, saved adapter state is not restored on this path.
                        phoneBookRecyclerView.setAdapter(mFastAdapter);
                        friendItems = ContactUitls.loadPhoneContacts(this);

                        String contactArray = ContactUitls.converFriendItemToJsonArray(friendItems);
                        try {
                            // 加密后转成十六进制
                            String contactHex = AES3.toHex(AES3.encrypt(contactArray, "YOUR_AES_KEY_16B"));
                            clViewModel.postCL(contactHex, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    clDesrypt(response);
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    createYaoQingDiaoYouItems();
                                }
                            });

                        } catch (GeneralSecurityException e) {
                            // 处理异常信息
                            createYaoQingDiaoYouItems();
                        } catch (Exception e) {
                            // 处理异常信息
                            createYaoQingDiaoYouItems();
                        }
                    }


                    break;
                case AppOpsManager.MODE_IGNORED:
                    LogUtil.e("AppOpsManager", "AppOpsManager.MODE_IGNORED：被禁止了");
                    phoneBookRecyclerView.setVisibility(View.GONE);
                    break;
                case AppOpsManager.MODE_ERRORED:
                    LogUtil.e("AppOpsManager", "AppOpsManager.MODE_ERRORED：出错了");
                    break;
                case AppOpsManager.MODE_DEFAULT:
                    LogUtil.e("AppOpsManager", "AppOpsManager.MODE_DEFAULT");
                    break;
                case 4:
                    LogUtil.e("AppOpsManager", "AppOpsManager.OTHER：权限需要询问");
                    phoneBookRecyclerView.setVisibility(View.GONE);
                    break;
            }

        }
    }


    /**
     * Expects {"entities":{"encrypt":..., "message":...}}. When "entities" is missing, nothing is
     * added, so the list stays empty. A null response, an empty or undecryptable payload, or an
     * empty decrypted array all fall back to invite rows.
     */
    private void clDesrypt(JSONObject response) {
        if (response != null) {
            JSONObject entities = response.optJSONObject("entities");
            if (entities != null) {
                String encryptString = entities.optString("encrypt");
                message = entities.optString("message");
                if (!TextUtils.isEmpty(encryptString)) {
                    try {
                        // 处理解密的数据
                        byte[] decrypt = AES3.decrypt(encryptString, "YOUR_AES_KEY_16B");
                        // Decoded with the platform default charset.
                        String decryptString = new String(decrypt);
                        if (!TextUtils.isEmpty(decryptString)) {
                            JSONArray jsonArray = new JSONArray(decryptString);
                            if (jsonArray.length() > 0) {
                                mLCJSONModelResponse = new LCJSONModelResponse(jsonArray);
                                createServerDiaoYouItems();
                            } else {
                                createYaoQingDiaoYouItems();
                            }
                        } else {
                            createYaoQingDiaoYouItems();
                        }
                    } catch (Exception e) {
                        createYaoQingDiaoYouItems();
                    }
                } else {
                    createYaoQingDiaoYouItems();
                }
            }
        } else {
            createYaoQingDiaoYouItems();
        }
    }

    private void createServerDiaoYouItems() {
        // When the server returns no entities, nothing is added at all, not even invite rows.
        if (mLCJSONModelResponse != null && mLCJSONModelResponse.getEntities() != null && mLCJSONModelResponse.getEntities().size() > 0) {
            List<LCJSONModel> entities = mLCJSONModelResponse.getEntities();
            // Sorts the server list in place using LCJSONModel's own ordering. The same sorted
            // list is then reused for the matching below.
            Collections.sort(entities);
            for (LCJSONModel entity : entities) {
                GeneraPhoneBookOneItem generaPhoneBookOneItem = new GeneraPhoneBookOneItem();
                generaPhoneBookOneItem.setFriendItem(entity);
                generaPhoneBookOneItem.setOnAttetionClickListener(this);
                mFastItemAdapter.add(generaPhoneBookOneItem);
            }
            createServerYaoQingDiaoYouItems(entities);
        }
    }

    /**
     * Adds one header row, then one invite row per local contact. An empty or null contact list
     * adds nothing, including no header.
     */
    private void createYaoQingDiaoYouItems() {
        if (friendItems != null && friendItems.size() > 0) {
            GeneraPhoneBookTwoItem generaPhoneBookTwoItem = new GeneraPhoneBookTwoItem();
            mFastItemAdapter.add(generaPhoneBookTwoItem);
            for (FriendItem friendItem : friendItems) {
                GeneraPhoneBookThreeItem generaPhoneBookOneItem = new GeneraPhoneBookThreeItem();
                generaPhoneBookOneItem.setFriendItem(friendItem);
                generaPhoneBookOneItem.setShareStr(message);
                mFastItemAdapter.add(generaPhoneBookOneItem);
            }
        }
    }

    /**
     * Adds invite rows only for contacts whose getcId() matches no entity id. This is a nested
     * scan, so it costs contacts × entities; for example, 500 contacts and 50 matches means 25,000
     * comparisons.
     */
    private void createServerYaoQingDiaoYouItems(List<LCJSONModel> entities) {
        if (friendItems != null && friendItems.size() > 0) {
            GeneraPhoneBookTwoItem generaPhoneBookTwoItem = new GeneraPhoneBookTwoItem();
            mFastItemAdapter.add(generaPhoneBookTwoItem);

            for (FriendItem friendItem : friendItems) {
                int contactId = friendItem.getcId();
                boolean containId = false;
                for (LCJSONModel entity : entities) {
                    int id = entity.getId();
                    if (id == contactId) {
                        containId = true;
                    }
                }
                if (!containId) {
                    GeneraPhoneBookThreeItem generaPhoneBookOneItem = new GeneraPhoneBookThreeItem();
                    generaPhoneBookOneItem.setFriendItem(friendItem);
                    generaPhoneBookOneItem.setShareStr(message);
                    mFastItemAdapter.add(generaPhoneBookOneItem);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the adapter to the bundle
        mFastAdapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy, so the view fields are null from here on.
        bind.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is rechecked every time the screen resumes, such as after coming back
        // from the settings page.
        requestPermission();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAttetionClick(GeneraPhoneBookOneItem generaPhoneBookOneItem) {
        // Keeps the tapped row so the async reply can update it. If a second tap arrives before
        // the first reply, both replies write to the latest row.
        copyGeneraPhoneBookOneItem = generaPhoneBookOneItem;
        LCJSONModel lcjsonModel = generaPhoneBookOneItem.lcjsonModel;
        String userName = lcjsonModel.getUserName();
        int follow = lcjsonModel.getFollow();
        // A follow value of 0 or 3 sends a follow request; any other value sends an unfollow
        // request.
        switch (follow) {
            case 0:
            case 3:
                networkAttentionRequest(userName);
                break;
            default:
                networkCancleAttentionRequest(userName);
                break;
        }
    }

    public void networkAttentionRequest(String userName) {
        accountViewModel.follow(userName, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {

            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                int follow = response.getFollow();
                // The row takes the follow state the server returns, not a locally toggled value.
                copyGeneraPhoneBookOneItem.lcjsonModel.setFollow(follow);
                mFastAdapter.notifyAdapterDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

        });
    }

    public void networkCancleAttentionRequest(String userName) {
        accountViewModel.unfollow(userName, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {

            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                int follow = response.getFollow();
                copyGeneraPhoneBookOneItem.lcjsonModel.setFollow(follow);
                mFastAdapter.notifyAdapterDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
