/*
 * Searches anglers and groups by one trimmed keyword and lists both in one adapter, each under a
 * header row. Each result row calls back into this activity. An angler's row opens the profile.
 * The follow button first passes through the login check in UserOperationSingle, then sends follow
 * or unfollow and stores the server's new status on the row's entity. A group opens its chat only
 * when the user has joined and is logged in; otherwise it opens the group's details. Pending
 * requests from both view models are cancelled when the screen is destroyed.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.GroupChatDetailActivity;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.search.SearchGroupFishmenJSONResponse;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.adapter.SubSearchBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupAndFishmenCommonItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupItemLayout;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.SearchViewModel;

/**
 * 搜索钓友和帮派: one keyword finds anglers (with follow buttons) and groups; an angler opens the
 * profile, a group its chat when the user is in it, else its details.
 */
public class SearchFishMenActivity extends CustomTitleBarActivity implements
        AttentionAndFansItemLayout.onFishMenItemClickListener,
        AttentionAndFansItemLayout.onFishMenAttentionClickListener,
        SearchGroupItemLayout.OnSearchGroupItemClickListener {

    private EditText searchEt;
    private TextView emptyTv;
    private SubSearchBaseAdapter searchAdapter;
    private SearchViewModel searchViewModel;
    private AccountViewModel accountViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("搜索");
        setReturnVisible();
        setContentView(R.layout.search_fish_men_activity);
        searchViewModel = new SearchViewModel(this);
        accountViewModel = new AccountViewModel(this);
        searchEt = (EditText) findViewById(R.id.search_et);
        emptyTv = (TextView) findViewById(R.id.search_empty_tv);
        ListView listView = (ListView) findViewById(R.id.search_listview);
        searchAdapter = new SubSearchBaseAdapter(this);
        listView.setAdapter(searchAdapter);
        // The button and the keyboard's search action both run the same search with the trimmed
        // text.
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEt.getText().toString().trim());
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Blank or whitespace-only input never reaches the server, because the text is trimmed before
     * this check.
     */
    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchViewModel.searchKeyWord(keyword, new BaseViewModel.BaseRequestCallBack<SearchGroupFishmenJSONResponse>() {
            @Override
            public void onResponse(SearchGroupFishmenJSONResponse response) {
                showResult(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void showResult(SearchGroupFishmenJSONResponse response) {
        // Each search replaces the list completely; results are not appended to earlier ones.
        searchAdapter.removeAllItems();
        if (response.getUsers() != null && response.getUsers().size() > 0) {
            SearchGroupAndFishmenCommonItem tips = new SearchGroupAndFishmenCommonItem();
            tips.setTips("钓友");
            searchAdapter.insertItem(tips);
            for (AccountInfoEntity user : response.getUsers()) {
                AttentionAndFansItem item = new AttentionAndFansItem();
                item.setInfoEntity(user);
                // The user's own row hides the follow button, matched by username against the
                // logged-in user.
                item.setShouldHideAttent(TextUtils.equals(user.getUsername(), LoginUserModel.getCurrentUserName()));
                item.setOnFishMenItemClickListener(this);
                item.setOnFishMenAttentionClickListener(this);
                searchAdapter.insertItem(item);
            }
        }
        if (response.getGroups() != null && response.getGroups().size() > 0) {
            SearchGroupAndFishmenCommonItem tips = new SearchGroupAndFishmenCommonItem();
            tips.setTips("帮派");
            searchAdapter.insertItem(tips);
            for (GroupJSONModel group : response.getGroups()) {
                SearchGroupItem item = new SearchGroupItem();
                item.setmGroupJsonModel(group);
                item.setOnSearchGroupItemClickListener(this);
                searchAdapter.insertItem(item);
            }
        }
        // Header rows count too, so the empty view shows only when both lists came back empty or
        // missing.
        emptyTv.setVisibility(searchAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFishMenItemClick(AttentionAndFansItem item) {
        UserDetailCommonFragmentActivity.launchActivity(this, item.getInfoEntity().getUsername());
    }

    @Override
    public void onFishMenAttentionClick(final AttentionAndFansItem item) {
        // Either callback that means the user is logged in leads to the same follow change; a
        // failed or cancelled login does nothing.
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                changeAttention(item);
            }

            @Override
            public void onUserAleadyLoggin() {
                changeAttention(item);
            }

            @Override
            public void onUserOperationFail() {
            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    /** Follow status 0 and 3 follow; 1 and 2 unfollow. The row shows the server's answer. */
    private void changeAttention(final AttentionAndFansItem item) {
        // The listener is cleared first so it does not fire again on a later login event.
        UserOperationSingle.getInstance().cleanUserOperationListner();
        final AccountInfoEntity user = item.getInfoEntity();
        BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse> callBack = new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                // The entity is the same object the row shows, so storing the new status and
                // notifying the adapter redraws the button.
                user.setFollow(response.getFollow());
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        if (user.getFollow() == 0 || user.getFollow() == 3) {
            accountViewModel.follow(user.getUsername(), callBack);
        } else {
            accountViewModel.unfollow(user.getUsername(), callBack);
        }
    }

    @Override
    public void onSearchGroupItemClick(SearchGroupItem item) {
        GroupJSONModel group = item.getmGroupJsonModel();
        // getJoined is a nullable Boolean, so a missing value is treated as not joined. The chat
        // also needs a logged-in user, whose name goes into the ChatEntity.
        if (group.getJoined() != null && group.getJoined() && LoginUserModel.getLoginUserInfo() != null) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setUsername(LoginUserModel.getCurrentUserName());
            chatEntity.setGroupId(group.getGroupId());
            chatEntity.setGroupName(group.getName());
            chatEntity.setGroupAvatar(group.getAvatar());
            GroupChatActivity.launchChatUI(this, chatEntity, GroupChatActivity.CHATTYPE_GROUP);
        } else {
            GroupChatDetailActivity.launchActivity(this, group.getGroupId());
        }
    }

    @Override
    public void onSearchGroupInfoClick(SearchGroupItem item) {
        // The info part of the row always opens the details, even for a group the user has joined.
        GroupChatDetailActivity.launchActivity(this, item.getmGroupJsonModel().getGroupId());
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending requests here keeps their callbacks from updating the adapter after
        // the activity is gone.
        searchViewModel.cancelAll();
        accountViewModel.cancelAll();
        super.onDestroy();
    }
}
