package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.model.CreateGroupResponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.domain.groupchat.GroupBaseEntity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

/**
 * 创建帮派: name, description and whether joining needs the owner's approval. The server's group
 * is stored (GroupsViewModel.createGroupData) and CreateSuccessGangActivity offers invitations.
 */
public class CreateGangActivity extends CustomTitleBarActivity {

    private EditText gangNameEt;
    private EditText gangDescEt;
    private CheckBox gangApprovalCb;
    private GroupsViewModel groupsViewModel;
    private ZYFishProgressView progressView;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, CreateGangActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("创建帮派");
        setReturnVisible();
        setContentView(R.layout.create_gang_activity);
        groupsViewModel = new GroupsViewModel(this);
        gangNameEt = (EditText) findViewById(R.id.gang_name_et);
        gangDescEt = (EditText) findViewById(R.id.gang_desc_et);
        gangApprovalCb = (CheckBox) findViewById(R.id.gang_approval_cb);
        findViewById(R.id.gang_create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGang();
            }
        });
    }

    /**
     * The name is trimmed first, so a name made only of spaces is refused before any request is
     * sent.
     */
    void createGang() {
        final String name = gangNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入帮派名称", Toast.LENGTH_SHORT).show();
            return;
        }
        GroupBaseEntity entity = new GroupBaseEntity();
        entity.groupname = name;
        entity.desc = gangDescEt.getText().toString().trim();
        entity.groupavatar = "";
        entity.approval = gangApprovalCb.isChecked();
        // Passing false makes the progress dialog non-cancelable, so the user waits for one of the
        // two callbacks.
        progressView = ZYFishProgressView.show(this, "正在创建...", false, null);
        groupsViewModel.createGroupData(entity, new BaseViewModel.BaseRequestCallBack<CreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(CreateGroupResponseJSONModel response) {
                // Dismissed before any branch, so the dialog closes on both the failure path and
                // the success path.
                dismissProgress();
                // A reply without groups counts as a failure. The reply object itself is used
                // without a null check.
                if (response.getGroupJsonModelList() == null || response.getGroupJsonModelList().isEmpty()) {
                    Toast.makeText(CreateGangActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                GroupJSONModel group = response.getGroupJsonModelList().get(0);
                // Only the first returned group is shown on the success screen.
                CreateSuccessGangActivity.launchActivity(CreateGangActivity.this, "", group.getAvatar(), group.getName(), group.getGroupId());
                // The form closes, so Back from the success screen does not return to a filled
                // form.
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error only the dialog closes, and no message is shown. The form keeps its
                // input for another try.
                dismissProgress();
            }
        });
    }

    private void dismissProgress() {
        if (progressView != null && progressView.isShowing()) {
            progressView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Outstanding create requests are cancelled before the activity goes away.
        groupsViewModel.cancelAll();
        super.onDestroy();
    }
}
