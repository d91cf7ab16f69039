/*
 * Hosts a two-page ViewPager with a tab strip: page 0 is a FollowPushFragment list and page 1 is a
 * RecommentFishMenFragment. The activity keeps both fragment references and drives page 0's edit
 * mode from the title bar and a bottom bar with check-all and delete controls. isEdit and
 * isChecked record that mode and are reset together by hideBottomLayout. Push events, the end of a
 * push sync and onResume reload page 0 from the database, passing whether edit mode is on.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.FollowPushFragment;
import com.cyririo.zyfish.fragment.RecommentFishMenFragment;
import com.cyririo.zyfish.interfaces.OnSubFragmentVisibleChangeListener;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

public class NewFisherActivity extends AbstractPushActivity implements FollowPushFragment.onFollowUserItemClickListner,OnSubFragmentVisibleChangeListener {

    public static final  int RECOMMENT_TYPE = 0;
    public static final  int FOLLOWPUSH_TYPE = 1;

    /**
     * Assigned by getItem or instantiateItem, and null until the pager has built page 0, which is
     * why every call into it is null-guarded.
     */
    private FollowPushFragment followPushFragment;
    private RecommentFishMenFragment recommentFishMenFragment;
    private LinearLayout fishPushBottomLayout;
    private LinearLayout checkLayout;
    private ImageView checkImageView;
    /**
     * True means the next tap on the check layout checks all items. The tap flips it, and
     * hideBottomLayout puts it back to true.
     */
    private boolean isChecked = true;
    /**
     * True while page 0 is not in edit mode, so refreshPushFromDB receives !isEdit. The title-bar
     * tap flips it, and hideBottomLayout resets it to true.
     */
    private boolean isEdit = true;
    
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,NewFisherActivity.class));
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setHeaderTitle("新钓友");
        setReturnVisible();
        setContentView(R.layout.new_fisher_activity);
        ViewPager newFisher = (ViewPager) findViewById(R.id.newfisher_viewpage);
        PagerAdapter parloredDataAdapter = new PagerAdapter(getSupportFragmentManager());
        newFisher.setAdapter(parloredDataAdapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Bind the tabs to the ViewPager
        tabs.setViewPager(newFisher);
        // There are only two pages, so a limit of 2 keeps both fragments attached and the stored
        // references stay live while the user switches tabs.
        newFisher.setOffscreenPageLimit(2);
        fishPushBottomLayout = (LinearLayout) findViewById(R.id.fish_push_bottom_layout);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkImageView = (ImageView) findViewById(R.id.check_image);
        TextView deleteTextView = (TextView) findViewById(R.id.delete_tv);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the initial state, the first tap shows the checked icon and checks all,
                // then flips isChecked to false so the next tap unchecks all.
                if(isChecked){
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    openFollowPushFragmentEditStatusAndCheckAll();
                }else {
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    openFollowPushFragmentEditStatusAndNoCheckAll();
                }
                isChecked = !isChecked;
            }
        });

        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens the confirm dialog. The checked items are deleted only from that
                // dialog's confirm button.
                onShowDialog(getResources().getString(R.string.clear_harvest_tips));

            }
        });

    }



    @Override
    public void onFollowUserItemClick() {

    }

    @Override
    public void onRecomentVisibleChange(int pos, boolean isRefresh) {
        // For pos 0, hideBottomLayout first writes the edit label and resets both flags, then the
        // next call overwrites the label, so edit mode is fully left before the button is
        // repurposed.
        if(pos == 0){
            hideBottomLayout();
            closeFollowPushFragmentEditStatus();
            setRightTitleBarText("换一批");
            // A new listener is installed on each visibility change and replaces the previous one,
            // so the right button's action always matches the last pos reported.
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recommentFishMenFragment != null){
                        recommentFishMenFragment.onUpdateChangeData();
                    }
                }
            });
        }else if(pos == 1){
            setRightTitleBarText("编辑");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap alternates: with isEdit true it shows the cancel label and bottom
                    // bar and opens edit mode, and with isEdit false it undoes both. The flag
                    // flips in both branches.
                    if(isEdit){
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
        }

    }
    private void showBottomLayout(){
        if(fishPushBottomLayout != null){
            fishPushBottomLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Besides hiding the bar, this resets the check icon, isChecked, the title label and isEdit,
     * so the next entry into edit mode starts unchecked with check-all as the next action.
     */
    private void hideBottomLayout(){
        if(fishPushBottomLayout != null){
            fishPushBottomLayout.setVisibility(View.GONE);
        }
        if(checkImageView != null){
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        setRightTitleBarText("编辑");
        isEdit = true;
    }

    private void openFollowPushFragmentEditStatus(){
        if(followPushFragment != null){
            followPushFragment.openEditStatus();
        }
    }

    private void closeFollowPushFragmentEditStatus(){
        if(followPushFragment != null){
            followPushFragment.closeEditStatus();
        }
    }

    private void openFollowPushFragmentEditStatusAndCheckAll(){
        if(followPushFragment != null){
            followPushFragment.openEditAndCheckAll();
        }
    }

    private void openFollowPushFragmentEditStatusAndNoCheckAll(){
        if(followPushFragment != null){
            followPushFragment.openEditAndNoCheckAll();
        }
    }

    /**
     * The order is delete, then leave edit mode, then reset the bottom bar and flags. Nothing
     * happens at all if page 0 has not been created yet.
     */
    private void deleteFollowFragmentCheckItem(){
        if(followPushFragment != null){
            followPushFragment.deleteMessage();
            closeFollowPushFragmentEditStatus();
            hideBottomLayout();
        }
    }

    @Override
    protected void receivedPush(final FishPushModel pushModel) {
        // Only pushes flagged isInsert cause a reload. Other pushes leave the list as it is.
        if(pushModel != null && pushModel.isInsert && followPushFragment != null){
            followPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void unreadPushCountChanged() {

    }

    @Override
    protected void pushSyncFinished() {
        // Like receivedPush and onResume, this call is skipped until getItem(0) has run.
        if(followPushFragment != null){
            followPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the activity returns to the foreground, keeping edit mode
        // if it was on.
        if(followPushFragment != null){
            followPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    /**
     * Maps position 0 to the follow list and position 1 to the recommendation list, and records
     * each fragment in the activity's fields.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                // FragmentPagerAdapter calls getItem only when it creates a page; a fragment
                // restored by the FragmentManager is picked up in instantiateItem.
                followPushFragment = new FollowPushFragment();
                followPushFragment.setOnFollowUserItemClickListner(NewFisherActivity.this);
                followPushFragment.setOnSubFragmentVisibleChangeListener(NewFisherActivity.this);
                return followPushFragment;
            }else  if (position == 1){
                recommentFishMenFragment = new RecommentFishMenFragment();
                recommentFishMenFragment.setOnSubFragmentVisibleChangeListener(NewFisherActivity.this);
                return recommentFishMenFragment;
            }
            // Unreachable through the pager, since getCount limits positions to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either an existing fragment or one from getItem. Rebinding here makes
            // the fields and listeners point at this activity instance in both cases.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FollowPushFragment) {
                followPushFragment = (FollowPushFragment) item;
                followPushFragment.setOnFollowUserItemClickListner(NewFisherActivity.this);
                followPushFragment.setOnSubFragmentVisibleChangeListener(NewFisherActivity.this);
            } else if (item instanceof RecommentFishMenFragment) {
                recommentFishMenFragment = (RecommentFishMenFragment) item;
                recommentFishMenFragment.setOnSubFragmentVisibleChangeListener(NewFisherActivity.this);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "关注";
                case 1:
                    return "推荐";
                default:
                    return "";
            }
        }
    }

    @Override
    public void onShowDialog(String msg) {

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        // Button 3 (confirm) deletes the checked items and then dismisses. Button 2 (cancel) only
        // dismisses.
        dialogBuilder.withMessage(msg).withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true).withButton2Text("取消").withButton3Text("确定").setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFollowFragmentCheckItem();
                dialogBuilder.dismiss();
            }
        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();


    }
}
