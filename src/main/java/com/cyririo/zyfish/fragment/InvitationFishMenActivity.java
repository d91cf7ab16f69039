/*
 * Hosts a FansFragment for picking fellow anglers to invite, and returns the chosen user names to
 * the caller. The caller starts it for a result with the existing member list, which is passed on
 * to the fragment. The fragment reports each toggle through updateRightTextView, which keeps the
 * selection set and shows its size on the title bar button. Pressing that button returns the set
 * with RESULT_OK and closes the screen.
 */
package com.cyririo.zyfish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvitationFishMenActivity extends CustomTitleBarActivity {

    private  List<AccountModel> existMember;

    private FansFragment fragment;

    public Set<String> selectUserName = new HashSet<>();

    /**
     * context must be an Activity and existMember a Serializable list, or the casts throw
     * ClassCastException; the names come back to the caller's onActivityResult under requestCode.
     */
    public static void launchActivity(Context context,List<AccountModel> existMember,String groupId,int requestCode){
            Intent intent = new Intent(context,InvitationFishMenActivity.class);

            intent.putExtra("existMember", (Serializable) existMember);

            intent.putExtra("groupId",groupId);


            ((Activity)context).startActivityForResult(intent,requestCode);


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("选择钓友");
        setContentView(R.layout.invitation_fishmen_fragment);
        setReturnVisible();

        existMember =  (List<AccountModel>) getIntent().getSerializableExtra("existMember");

        fragment = FansFragment.newInstance(existMember);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,fragment)
                .commit();
    }


    public void updateRightTextView(String userName,boolean status){
        // Toggle rule: an absent name is added only when status is false, and a present name is
        // removed whatever status is. Example: ("a", false) on an empty set adds it and the button
        // reads 确定(1); ("a", true) then removes it and the button goes back to 确定.
        if(selectUserName != null && !selectUserName.contains(userName) && !status){
            selectUserName.add(userName);
        }else if(selectUserName != null && selectUserName.contains(userName)){
            selectUserName.remove(userName);
        }

        int selectNum = selectUserName.size();
        if(selectNum < 1){
            setRightTitleBarText("确定");
        }else {
            setRightTitleBarText("确定(" + selectNum + ")");
        }


        // The listener is replaced on every toggle and reads selectUserName only when pressed, so
        // it returns the selection as it stands at that moment.
        setRightTitleBarOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putSerializable("userNames", (Serializable) selectUserName);
                setResult(RESULT_OK, new Intent().putExtras(b));
                finish();
            }
        });
    }
}
