/*
 * Shows the follow-push list fragment and adds an edit mode for deleting entries from it. The
 * title-bar button switches edit mode on and off; edit mode shows a bottom bar with a select-all
 * toggle and a delete action. The delete action opens a confirmation dialog before the fragment
 * deletes its checked items. The isEdit and isChecked flags track the title-bar and select-all
 * states, and hideBottomLayout resets both. Push arrivals, push sync completion and resume each
 * reload the fragment's list from the database, passing whether edit mode is on.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.FollowPushFragment;
import com.cyririo.zyfish.utils.ActivityUtils;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

public class NewSingleFisherActivity extends AbstractPushActivity implements FollowPushFragment.onFollowUserItemClickListner{

    public static final int RECOMMENT_TYPE = 0;
    public static final int FOLLOWPUSH_TYPE = 1;
    private FollowPushFragment followPushFragment;
    /**
     * True means the next tap on the select-all toggle checks every item. Each tap flips it, and
     * leaving edit mode sets it back to true.
     */
    private boolean isChecked = true;
    /**
     * True while edit mode is off, so !isEdit is the edit-mode flag passed to the fragment on each
     * refresh.
     */
    private boolean isEdit = true;
    private LinearLayout fishPushBottomLayout;
    private LinearLayout checkLayout;
    private ImageView checkImageView;

    public static void launchActivity(Context c){
        Intent intent = new Intent(c,NewSingleFisherActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("新钓友");
        setReturnVisible();
        setContentView(R.layout.new_single_fisher_activity);
        fishPushBottomLayout = (LinearLayout)findViewById(R.id.fish_push_bottom_layout);
        checkLayout = (LinearLayout)findViewById(R.id.check_layout);
        checkImageView = (ImageView)findViewById(R.id.check_image);
        TextView deleteFishPush = (TextView)findViewById(R.id.delete_tv);
        // Reuses a fragment already held in the container, such as one restored by the fragment
        // manager, so a second copy is not added.
        followPushFragment = (FollowPushFragment)getSupportFragmentManager().findFragmentById(R.id.newfisher_box);
        if (null == followPushFragment){
            followPushFragment = new FollowPushFragment();
            followPushFragment.setOnFollowUserItemClickListner(this);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), followPushFragment, R.id.newfisher_box);
        }

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and the fragment call depend on the value before it flips. The first
                // tap shows sc_s_ic and checks all; the second shows sx_ic and unchecks all.
                if (isChecked){
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    openFollowPushFragmentEditStatusAndCheckAll();
                }else{
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    openFollowPushFragmentEditStatusAndNoCheckAll();
                }
                isChecked = !isChecked;
            }
        });

        setRightTitleBarText("编辑");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode flips isEdit to false after the fragment opens. Leaving flips
                // it first, and hideBottomLayout then sets it to true again and restores the
                // label.
                if (isEdit){
                    setRightTitleBarText("取消");
                    showBottomLayout();
                    openFollowPushFragmentEditStatus();
                    isEdit = !isEdit;
                }else{
                    isEdit = !isEdit;
                    setRightTitleBarText("编辑");
                    hideBottomLayout();
                    closeFollowPushFragmentEditStatus();
                }

            }
        });

        deleteFishPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowDialog(getResources().getString(R.string.clear_harvest_tips));
            }
        });
    }

    private void showBottomLayout(){
        if (fishPushBottomLayout != null)
            fishPushBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the bar, this puts both flags, the icon and the title label back to their
     * starting state. Callers outside the title-bar listener, such as the delete path, therefore
     * also leave edit mode fully.
     */
    private void hideBottomLayout(){
        if (fishPushBottomLayout != null)
            fishPushBottomLayout.setVisibility(View.GONE);
        if (checkImageView != null){
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        setRightTitleBarText("编辑");
        isEdit = true;
    }

    private void openFollowPushFragmentEditStatus(){
        if (followPushFragment != null){
            followPushFragment.openEditStatus();
        }
    }

    private void closeFollowPushFragmentEditStatus(){
        if (followPushFragment != null){
            followPushFragment.closeEditStatus();
        }
    }

    private void openFollowPushFragmentEditStatusAndCheckAll(){
        if (followPushFragment != null){
            followPushFragment.openEditAndCheckAll();
        }
    }

    private void openFollowPushFragmentEditStatusAndNoCheckAll(){
        if (followPushFragment != null){
            followPushFragment.openEditAndNoCheckAll();
        }
    }

    /**
     * Called from the dialog's confirm button. It deletes the checked items, then closes edit mode
     * in the fragment and resets the bar and flags. Nothing happens if the fragment reference is
     * null.
     */
    private void deleteFollowFragmentCheckItem(){
        if (followPushFragment != null){
            followPushFragment.deleteMessage();
            closeFollowPushFragmentEditStatus();
            hideBottomLayout();
        }
    }

    @Override
    protected void receivedPush(FishPushModel model) {
        // Only models flagged as inserted trigger a reload; a null model is ignored.
        if (model != null && model.isInsert) {
            followPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void pushSyncFinished() {
        followPushFragment.refreshPushFromDB(!isEdit);
    }

    @Override
    protected void unreadPushCountChanged() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (followPushFragment != null){
            followPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    @Override
    public void onFollowUserItemClick() {
    }

    /**
     * Button 2 only dismisses. Button 3 deletes the checked items and then dismisses. Back or a
     * touch outside also closes the dialog without deleting anything.
     */
    @Override
    public void onShowDialog(String title) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(title)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定");
        dialogBuilder.setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFollowFragmentCheckItem();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }
}
