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
import com.cyririo.zyfish.fragment.HarvestAttentionFragment;
import com.cyririo.zyfish.fragment.HarvestInteractionPushFragment;
import com.cyririo.zyfish.fragment.HarvestRecommentPushFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

import java.util.List;

/**
 * Hosts three push-list tabs in a ViewPager. Edit mode, select-all and delete act only on the tab
 * named by currentPageEnum.
 */
public class NewFishPushActivity extends AbstractPushActivity implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip tabStrip;
    private TextView toolsCommentCountTv;
    private TextView masterCommentCountTv;
    private TextView harvestCommentCountTv;
    private ImageView fishPushBackIv;
    private TextView fishPushEdittv;
    /**
     * Inverted flag: true means the next tap on the edit button enters edit mode, and false means
     * edit mode is open.
     */
    private boolean isEdit = true;
    private LinearLayout fishPushBottomLayout;
    private CurrentPageEnum currentPageEnum = CurrentPageEnum.HARVEST_COMMENT_ENUM;
    /**
     * Inverted flag: true means the next tap on the check row selects all items, and false means
     * everything is already selected.
     */
    private boolean isChecked = true;
    private LinearLayout checkLayout;
    private ImageView checkImageView;
    HarvestRecommentPushFragment harvestCommentPushFragment;
    HarvestAttentionFragment masterCommentPushFragment;
    HarvestInteractionPushFragment toolsCommentPushFragment;

    public static void launchActivity(Context mContext) {
        Intent intent = new Intent(mContext, NewFishPushActivity.class);
        mContext.startActivity(intent);
    }

    public static enum CurrentPageEnum {
        TOOLS_COMMENT_ENUM, MASTER_COMMENT_ENUM, HARVEST_COMMENT_ENUM
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitileHeadBarWithGone();
        setContentView(R.layout.new_fish_push_activity);

        harvestCommentCountTv = (TextView) findViewById(R.id.harvest_recoment_count_tv);
        masterCommentCountTv = (TextView) findViewById(R.id.harvest_attetion_count_tv);
        toolsCommentCountTv = (TextView) findViewById(R.id.harvest_interaction_count_tv);
        fishPushBackIv = (ImageView) findViewById(R.id.fish_push_back_iv);
        fishPushBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewFishPushActivity.this.onBackPressed();
            }
        });
        fishPushEdittv = (TextView) findViewById(R.id.fish_push_edit_tv);
        fishPushEdittv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab whose list is empty cannot enter edit mode. If the tab's fragment has not
                // been created yet, the tap is not cancelled.
                if (isShouldCancleClick()) return;

                if (isEdit) {
                    showBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
                        openHarvestCommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
                        openMasterCommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {
                        openToolsCommentFragmentEditStatus();
                    }
                    // Flipped only after the fragment has opened edit mode, so isEdit is false
                    // while editing.
                    isEdit = !isEdit;
                } else {
                    // hideBottomLayout also sets isEdit to true, so the end state does not depend
                    // on this flip.
                    isEdit = !isEdit;
                    hideBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
                        closeHarvestCommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
                        closeMasterCommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {

                        closeToolsCommentFragmentEditStatus();
                    }

                }
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.new_fish_push_viewpage);
        fishPushBottomLayout = (LinearLayout) findViewById(R.id.fish_push_bottom_layout);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkImageView = (ImageView) findViewById(R.id.check_image);
        TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked) {
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
                        openHarvestCommentFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
                        openMasterCommentFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {
                        openToolsCommentFragmentEditStatusAndCheckAll();
                    }
                } else {
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
                        openHarvestCommentFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
                        openMasterCommentFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {

                        openToolsCommentFragmentEditStatusAndNoCheckAll();
                    }
                }
                // Flipped after acting, so each tap alternates between select-all and clear-all.
                isChecked = !isChecked;
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onShowDialog(getResources().getString(R.string.clear_harvest_tips));
            }
        });
        // The adapter assigns the three fragment fields in instantiateItem. Until a page is created,
        // its field is null, which is why every helper checks for null.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        //默认设置当前页面
        setDefaultCurrentPagerMenu(0);
        pager.setCurrentItem(0);

        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);
        // Three or more pages off screen keeps all three of the adapter's pages created, so the
        // fields stay set while the user swipes between tabs.
        pager.setOffscreenPageLimit(3);
        // Shows the unread dots as soon as the views exist, before any push callback arrives.
        resetAllUnReadMessageCount();
    }

    private boolean isShouldCancleClick() {
        if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
            if (harvestCommentPushFragment != null) {
                if (harvestCommentPushFragment.getCurrentAdapterDataCount() == 0)
                    return true;
            }
        } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
            if (masterCommentPushFragment != null) {
                if (masterCommentPushFragment.getCurrentAdapterDataCount() == 0)
                    return true;
            }
        } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {

            if (toolsCommentPushFragment != null) {
                if (toolsCommentPushFragment.getCurrentAdapterDataCount() == 0)
                    return true;
            }
        }

        return false;
    }

    private void setDefaultCurrentPagerMenu(int item) {
        switch (item) {
            case 0:
                currentPageEnum = CurrentPageEnum.HARVEST_COMMENT_ENUM;
                isHarsetCommentMessage();
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.MASTER_COMMENT_ENUM;
                isMasterCommentMessage();
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.TOOLS_COMMENT_ENUM;
                isToolsCommentMessage();
                break;
        }
    }

    /**
     * Deletes the checked items, then leaves edit mode. The bottom bar resets the flags, so the
     * next edit tap starts with nothing checked.
     */
    private void deleteHarvestCommentFragmentCheckItem() {
        if (harvestCommentPushFragment != null) {
            harvestCommentPushFragment.deleteHarvestComment();
            closeHarvestCommentFragmentEditStatus();
            hideBottomLayout();

        }
    }

    private void deleteMasterCommentFragmentCheckItem() {

        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.deleteMasterComment();
            closeMasterCommentFragmentEditStatus();
            hideBottomLayout();
        }

    }

    private void deleteToolsCommentFragmentCheckItem() {

        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.deleteToolsComment();
            closeToolsCommentFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void openHarvestCommentFragmentEditStatusAndCheckAll() {
        if (harvestCommentPushFragment != null) {
            harvestCommentPushFragment.openEditAndCheckAll();
        }
    }

    private void openHarvestCommentFragmentEditStatusAndNoCheckAll() {
        if (harvestCommentPushFragment != null) {
            harvestCommentPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openMasterCommentFragmentEditStatusAndCheckAll() {
        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.openEditAndCheckAll();
        }
    }

    private void openToolsCommentFragmentEditStatusAndCheckAll() {

        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.openEditAndCheckAll();
        }
    }

    private void openMasterCommentFragmentEditStatusAndNoCheckAll() {
        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openToolsCommentFragmentEditStatusAndNoCheckAll() {

        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openHarvestCommentFragmentEditStatus() {
        if (harvestCommentPushFragment != null) {
            harvestCommentPushFragment.openEditStatus();
        }
    }

    private void closeHarvestCommentFragmentEditStatus() {
        if (harvestCommentPushFragment != null) {
            harvestCommentPushFragment.closeEditStatus();
        }
    }

    private void openMasterCommentFragmentEditStatus() {
        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.openEditStatus();
        }
    }

    private void openToolsCommentFragmentEditStatus() {

        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.openEditStatus();
        }
    }

    private void closeMasterCommentFragmentEditStatus() {
        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.closeEditStatus();
        }
    }

    private void closeToolsCommentFragmentEditStatus() {

        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.closeEditStatus();
        }

    }

    private void showBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Besides hiding the bar, this puts both toggles back to their starting state: the icon shows
     * unchecked, isChecked is true and isEdit is true. Every path that leaves edit mode goes
     * through here.
     */
    private void hideBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.GONE);
        }
        if (checkImageView != null) {
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        isEdit = true;
    }

    private void resetAllUnReadMessageCount() {
        setHarvestCommentNoReadMessageCount();
        setMasterCommentNoReadMessageCount();
        setToolsCommentNoReadMessageCount();
    }

    private void setHarvestCommentNoReadMessageCount() {
        boolean isNoRead = isharvestCommentNoReadMessageCount();
        // The dot is hidden first and shown only when the count is above zero. INVISIBLE keeps the
        // dot's space, so the tab layout does not shift.
        harvestCommentCountTv.setVisibility(View.INVISIBLE);
        if (isNoRead) {

            harvestCommentCountTv.setVisibility(View.VISIBLE);
        }
    }

    private boolean isharvestCommentNoReadMessageCount() {
        // Only a positive unread count shows the dot. Zero, or any lower value, hides it.
        if (FishPushModel.unreadNewHarvestCommentPushCount() > 0)
            return true;
        else
            return false;
    }

    private void setMasterCommentNoReadMessageCount() {
        boolean isNoRead = isMasterCommentNoReadMessageCount();
        masterCommentCountTv.setVisibility(View.INVISIBLE);
        if (isNoRead)
            masterCommentCountTv.setVisibility(View.VISIBLE);
    }

    private void setToolsCommentNoReadMessageCount() {
        boolean isNoRead = isToolsCommentNoReadMessageCount();
        toolsCommentCountTv.setVisibility(View.INVISIBLE);
        if (isNoRead)
            toolsCommentCountTv.setVisibility(View.VISIBLE);
    }

    private boolean isToolsCommentNoReadMessageCount() {
        if (FishPushModel.unreadToolsCommentPushesCount() > 0)
            return true;
        else
            return false;
    }

    private boolean isMasterCommentNoReadMessageCount() {
        if (FishPushModel.unreadMasterCommentPushesCount() > 0)
            return true;
        else
            return false;
    }

    @Override
    protected void receivedPush(FishPushModel push) {
        if (push != null) {
            // Only pushes flagged isInsert cause a reload. Other pushes leave the lists as they
            // are.
            if (push.isInsert) {
                refreshAllFragmentPush();
            }
        }
    }

    private void refreshAllFragmentPush() {
        if (harvestCommentPushFragment != null) {
            // !isEdit is true while edit mode is open, so each fragment learns whether to keep its
            // edit state across the reload.
            harvestCommentPushFragment.refreshPushFromDB(!isEdit);
        }
        if (masterCommentPushFragment != null) {
            masterCommentPushFragment.refreshPushFromDB(!isEdit);
        }
        if (toolsCommentPushFragment != null) {
            toolsCommentPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    @Override
    protected void pushSyncFinished() {
        refreshAllFragmentPush();
    }


    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                currentPageEnum = CurrentPageEnum.HARVEST_COMMENT_ENUM;
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.MASTER_COMMENT_ENUM;
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.TOOLS_COMMENT_ENUM;
                break;
        }
        isShouldCancleClick();
        // Switching tabs closes edit mode on every page, not only the one left behind, so no
        // hidden page stays in edit mode.
        closeHarvestCommentFragmentEditStatus();
        closeMasterCommentFragmentEditStatus();
        closeToolsCommentFragmentEditStatus();
        // Resets the bottom bar and both toggle flags for the new page.
        hideBottomLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void unreadPushCountChanged() {
        resetAllUnReadMessageCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, keeping the current edit state, and then
        // refreshes the dots.
        refreshAllFragmentPush();
        resetAllUnReadMessageCount();
    }

    @Override
    public void onShowDialog(String info) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(info).withDuration(700).isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消").withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (currentPageEnum == CurrentPageEnum.HARVEST_COMMENT_ENUM) {
                            deleteHarvestCommentFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.MASTER_COMMENT_ENUM) {
                            deleteMasterCommentFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.TOOLS_COMMENT_ENUM) {

                            deleteToolsCommentFragmentCheckItem();
                        }
                        // The dialog is dismissed after the delete call returns, whichever tab was
                        // handled.
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    private boolean isHarsetCommentMessage() {
        List<FishPushModel> models = FishPushModel.allHarvestCommentPushes(12, 0);
        if (models != null && models.size() > 0) {

            return true;
        }
        return false;
    }

    private boolean isMasterCommentMessage() {
        List<FishPushModel> models = FishPushModel.allMasterCommentPushes(12, 0);
        if (models != null && models.size() > 0) {

            return true;
        }
        return false;
    }


    private boolean isToolsCommentMessage() {
        List<FishPushModel> models = FishPushModel.allToolsCommentPushes(12, 0);
        if (models != null && models.size() > 0) {

            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Marks all three lists read before super.onBackPressed finishes the activity. Fragments
        // not yet created are skipped.
        makeAllReadMessage();
        super.onBackPressed();
    }

    private void makeAllReadMessage(){
        if(toolsCommentPushFragment!=null){
            toolsCommentPushFragment.makeReadPushMessage();
        }
        if(masterCommentPushFragment!=null){
            masterCommentPushFragment.makeReadPushMessage();
        }
        if(harvestCommentPushFragment!=null){
            harvestCommentPushFragment.makeReadPushMessage();
        }

    }



    /**
     * Must stay an inner, non-static class because getItem writes the activity's fragment fields.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Creates a new fragment each time getItem runs and overwrites the field, so the
                // field points to the most recently built instance.
                harvestCommentPushFragment = new HarvestRecommentPushFragment();
                return harvestCommentPushFragment;
            } else if (position == 1) {
                masterCommentPushFragment = new HarvestAttentionFragment();
                return masterCommentPushFragment;
            } else if (position == 2) {

                toolsCommentPushFragment = new HarvestInteractionPushFragment();
                return toolsCommentPushFragment;
            }
            // Only positions 0 to 2 exist, matching getCount. Any other position gets null.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof HarvestRecommentPushFragment) {
                harvestCommentPushFragment = (HarvestRecommentPushFragment) item;
            } else if (item instanceof HarvestAttentionFragment) {
                masterCommentPushFragment = (HarvestAttentionFragment) item;
            } else if (item instanceof HarvestInteractionPushFragment) {
                toolsCommentPushFragment = (HarvestInteractionPushFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // An unknown position yields an empty title instead of null.
            String tab = "";
            switch (position) {
                case 0:
                    tab = "渔获";
                    break;
                case 1:
                    tab = "钓技";
                    break;
                case 2:
                    tab = "集市";
                    break;
            }
            return tab;
        }
    }


}
