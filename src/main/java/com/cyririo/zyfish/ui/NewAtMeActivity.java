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
 * Hosts three paged push lists and a shared edit mode. The title button, the select-all row and
 * the delete button always act on whichever page currentPageEnum names.
 */
public class NewAtMeActivity extends AbstractPushActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout fishPushBottomLayout;
    private LinearLayout checkLayout;
    private ImageView checkImageView;
    HarvestRecommentPushFragment harvestRecommentPushFragment;
    HarvestAttentionFragment harvestAttentionFragment;
    HarvestInteractionPushFragment harvestInteractionPushFragment;

    private PagerSlidingTabStrip tabStrip;

    private TextView harvestRecommentCountTv;
    private TextView harvestAttetionCountTv;
    private TextView harvestInteractionCountTv;

    /**
     * True means the next tap on the select-all row checks every item. hideBottomLayout resets it
     * to true whenever edit mode ends.
     */
    private boolean isChecked = true;
    // true while not editing: the right title button then starts edit mode
    private boolean isEdit = true;

    /**
     * Starts on the first page, matching setDefaultCurrentPagerMenu(0) and setCurrentItem(0) in
     * onCreate.
     */
    private CurrentPageEnum currentPageEnum = CurrentPageEnum.HARVEST_RECOMMENT_ENUM;

    public enum CurrentPageEnum {
        HARVEST_INTERACTION_ENUM,HARVEST_ATTETION_ENUM,HARVEST_RECOMMENT_ENUM
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context,NewAtMeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle("@我的");
        setReturnVisible();
        setContentView(R.layout.new_at_me_activity);
        setRightTitleBarText("编辑");

        harvestRecommentCountTv = (TextView) findViewById(R.id.harvest_recoment_count_tv);
        harvestAttetionCountTv = (TextView) findViewById(R.id.harvest_attetion_count_tv);
        harvestInteractionCountTv = (TextView) findViewById(R.id.harvest_interaction_count_tv);

        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while the current list is empty leaves edit mode untouched. The check
                // also greys or whitens the button as a side effect.
                if (isShouldCancleClick()) {
                    return;
                }
                if (isEdit) {
                    setRightTitleBarText("取消");
                    showBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
                        openHarvestRecomentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
                        openHarvestAttentionFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
                        openHarvestInterationFragmentEditStatus();
                    }
                    // The flag flips only after the fragment has entered edit mode, so it reads
                    // false for as long as editing lasts.
                    isEdit = !isEdit;
                } else {
                    // The flag flips first here. hideBottomLayout then sets it to true again, so
                    // leaving edit mode always ends with isEdit true.
                    isEdit = !isEdit;
                    setRightTitleBarText("编辑");
                    hideBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
                        closeHarvestRecommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
                        closeHarvestAttetionFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
                        closeHarvestInteractionFragmentEditStatus();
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
                // The drawable is swapped before the fragment call, so the icon shows the state
                // the tap is about to apply.
                if (isChecked) {
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
                        openHarvestRecommentFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
                        openHarvestAttentionFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
                        openHarvestInterationFragmentEditStatusAndCheckAll();
                    }
                } else {
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
                        openHarvestRecommentFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
                        openHarvestAttetionFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
                        openHarvestInterationFragmentEditStatusAndNoCheckAll();
                    }
                }
                isChecked = !isChecked;
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted here. Deletion runs only from the dialog's confirm button.
                onShowDialog(getResources().getString(R.string.clear_harvest_tips));
            }
        });

        // The three fragment fields are filled inside instantiateItem. Until the adapter creates or
        // restores a page, its field stays null, which is why every helper null-checks.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // This colours the title button from the stored pushes, because the fragments may not have
        // data yet when onCreate runs.
        setDefaultCurrentPagerMenu(0);
        pager.setCurrentItem(0);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);
        // With only three pages, this limit keeps every page alive, so the fragment fields stay
        // set while the user swipes.
        pager.setOffscreenPageLimit(3);

        resetAllUnReadMessageCount();
    }

    /**
     * Returns true only when the current page's fragment exists and reports zero items. In that
     * case it greys the button. A non-empty list whitens it. A null fragment returns false and
     * leaves the colour alone.
     */
    private boolean isShouldCancleClick() {
        if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
            if (harvestRecommentPushFragment != null) {
                if (harvestRecommentPushFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
            if (harvestAttentionFragment != null) {
                if (harvestAttentionFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
            if (harvestInteractionPushFragment != null) {
                if (harvestInteractionPushFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                }
            }

        }
        return false;
    }

    /**
     * Only indexes 0 to 2 change state. Any other index keeps the previous page and colour.
     */
    private void setDefaultCurrentPagerMenu(int index) {
        switch (index) {
            case 0:
                currentPageEnum = CurrentPageEnum.HARVEST_RECOMMENT_ENUM;
                // White means the page has stored pushes and editing is offered. The "dy" colour
                // marks an empty page.
                if (isHarsetRecommentMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.HARVEST_ATTETION_ENUM;
                if (isHarvestAttetionMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.HARVEST_INTERACTION_ENUM;
                if (isHarvestInteractionMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
        }
    }

    /**
     * After deleting, edit mode is closed and the bottom bar hidden. This resets isEdit and the
     * select-all state, so the next tap on the title starts editing again.
     */
    private void deleteHarvestRecommentFragmentCheckItem() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.deleteHarvestComment();
            closeHarvestRecommentFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void deleteHarvestAttetionFragmentCheckItem() {
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.deleteMasterComment();
            closeHarvestAttetionFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void deleteHarvestInteractionFragmentCheckItem() {
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.deleteToolsComment();
            closeHarvestInteractionFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void openHarvestRecommentFragmentEditStatusAndCheckAll() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.openEditAndCheckAll();
        }
    }

    private void openHarvestRecommentFragmentEditStatusAndNoCheckAll() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openHarvestAttentionFragmentEditStatusAndCheckAll() {
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.openEditAndCheckAll();
        }
    }

    private void openHarvestInterationFragmentEditStatusAndCheckAll() {
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.openEditAndCheckAll();
        }
    }

    private void openHarvestAttetionFragmentEditStatusAndNoCheckAll() {
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.openEditAndNoCheckAll();
        }
    }

    private void openHarvestInterationFragmentEditStatusAndNoCheckAll() {
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openHarvestRecomentFragmentEditStatus() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.openEditStatus();
        }
    }

    private void closeHarvestRecommentFragmentEditStatus() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.closeEditStatus();
        }
    }

    private void openHarvestAttentionFragmentEditStatus() {
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.openEditStatus();
        }
    }

    private void openHarvestInterationFragmentEditStatus() {
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.openEditStatus();
        }
    }

    private void closeHarvestAttetionFragmentEditStatus() {
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.closeEditStatus();
        }
    }

    private void closeHarvestInteractionFragmentEditStatus() {
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.closeEditStatus();
        }
    }

    /**
     * fishPushBottomLayout is null only before onCreate looks it up, and the null check covers
     * that case.
     */
    private void showBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding the bar, this is the single place that ends edit mode on the activity side.
     * It restores the unchecked icon, isChecked, the title text and isEdit together, so none of
     * them can drift apart.
     */
    private void hideBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.GONE);
        }
        // isChecked is reset only when the icon exists, so the two cannot disagree.
        if (checkImageView != null) {
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        setRightTitleBarText("编辑");
        isEdit = true;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Switching pages always cancels edit mode on all three fragments, not just the one being
     * left. A selection therefore never carries over to another page.
     */
    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0:
                currentPageEnum = CurrentPageEnum.HARVEST_RECOMMENT_ENUM;
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.HARVEST_ATTETION_ENUM;
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.HARVEST_INTERACTION_ENUM;
                break;
        }
        // The return value is ignored. The call only recolours the title button for the newly
        // selected page.
        isShouldCancleClick();
        closeHarvestRecommentFragmentEditStatus();
        closeHarvestAttetionFragmentEditStatus();
        closeHarvestInteractionFragmentEditStatus();
        hideBottomLayout();
    }


    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
         * position. A fragment restored by the manager never passes through here; instantiateItem
         * sets its field instead.
         */
        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            if (index == 0) {
                // The assignment keeps a reference so that the activity can drive edit mode,
                // deletion and refresh on this page.
                fragment = harvestRecommentPushFragment = new HarvestRecommentPushFragment();
            } else if (index == 1) {
                fragment = harvestAttentionFragment = new HarvestAttentionFragment();
            } else if (index == 2) {
                fragment = harvestInteractionPushFragment = new HarvestInteractionPushFragment();
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof HarvestRecommentPushFragment) {
                harvestRecommentPushFragment = (HarvestRecommentPushFragment) item;
            } else if (item instanceof HarvestAttentionFragment) {
                harvestAttentionFragment = (HarvestAttentionFragment) item;
            } else if (item instanceof HarvestInteractionPushFragment) {
                harvestInteractionPushFragment = (HarvestInteractionPushFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = "";
            if (position == 0) {
                title = "推荐";
            } else if (position == 1) {
                title = "关注";
            } else if (position == 2) {
                title = "互动";
            }
            return title;
        }

        @Override
        public int getCount() {
            // This must match the three cases in getItem, getPageTitle, onPageSelected and
            // setDefaultCurrentPagerMenu.
            return 3;
        }
    }

    /**
     * Shows or hides each tab's unread marker. The marker is visible only when the stored unread
     * count is above zero.
     */
    private void resetAllUnReadMessageCount() {
        setHarvestRecommentNoReadMessageCount();
        setHarvestAttetionNoReadMessageCount();
        setHarvestInteractionNoReadMessageCount();
    }

    private void setHarvestRecommentNoReadMessageCount() {
        boolean isHarvestRecommentNoReadMessageCount = isharvestRecommentNoReadMessageCount();
        // INVISIBLE rather than GONE keeps the marker's space, so the tab layout does not shift
        // when it toggles.
        harvestRecommentCountTv.setVisibility(View.INVISIBLE);
        if (isHarvestRecommentNoReadMessageCount) {
            harvestRecommentCountTv.setVisibility(View.VISIBLE);
        }
    }

    private boolean isharvestRecommentNoReadMessageCount() {
        int unReadCount = FishPushModel.unreadNewHarvestRecommentPushesCount();
        if (unReadCount > 0) {
            return true;
        }
        return false;
    }

    private void setHarvestAttetionNoReadMessageCount() {
        boolean isHarvestAttetionNoReadMessageCount = isHarvestAttetionNoReadMessageCount();
        harvestAttetionCountTv.setVisibility(View.INVISIBLE);
        if (isHarvestAttetionNoReadMessageCount) {
            harvestAttetionCountTv.setVisibility(View.VISIBLE);
        }
    }

    private void setHarvestInteractionNoReadMessageCount() {
        boolean isHarvestInteractionNoReadMessageCount = isHarvestInteractionNoReadMessageCount();
        harvestInteractionCountTv.setVisibility(View.INVISIBLE);
        if (isHarvestInteractionNoReadMessageCount) {
            harvestInteractionCountTv.setVisibility(View.VISIBLE);
        }
    }


    private boolean isHarvestInteractionNoReadMessageCount() {
        int unReadCount = FishPushModel.unreadNewHarvestCommentPushCount();
        if (unReadCount > 0) {
            return true;
        }
        return false;
    }

    private boolean isHarvestAttetionNoReadMessageCount() {
        int unReadCount = FishPushModel.unreadNewHarvestAttetionPushesCount();
        if (unReadCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only inserted pushes trigger a reload. A null model or an update is ignored.
     */
    @Override
    protected void receivedPush(FishPushModel model) {
        if (model != null && model.isInsert) {
            refreshAllFragmentPush();
        }
    }

    /**
     * While editing (isEdit false) the fragments receive true, so a reload can keep their edit
     * state. Fragments that were never created are skipped.
     */
    private void refreshAllFragmentPush() {
        if (harvestRecommentPushFragment != null) {
            harvestRecommentPushFragment.refreshPushFromDB(!isEdit);
        }
        if (harvestAttentionFragment != null) {
            harvestAttentionFragment.refreshPushFromDB(!isEdit);
        }
        if (harvestInteractionPushFragment != null) {
            harvestInteractionPushFragment.refreshPushFromDB(!isEdit);
        }
    }

    /**
     * A finished sync reloads every created page, not just the visible one.
     */
    @Override
    protected void pushSyncFinished() {
        refreshAllFragmentPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void unreadPushCountChanged() {
        resetAllUnReadMessageCount();
    }

    /**
     * Reloads lists and unread markers on every return to the screen, because pushes can arrive
     * while another activity is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAllFragmentPush();
        resetAllUnReadMessageCount();
    }

    @Override
    public void onShowDialog(String text) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(NewAtMeActivity.this);
        dialogBuilder.withMessage(text).withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is read when the confirm button is tapped, not when the dialog
                        // opened. It can only differ if the page changed while the dialog was
                        // shown.
                        if (currentPageEnum == CurrentPageEnum.HARVEST_RECOMMENT_ENUM) {
                            deleteHarvestRecommentFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.HARVEST_ATTETION_ENUM) {
                            deleteHarvestAttetionFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.HARVEST_INTERACTION_ENUM) {
                            deleteHarvestInteractionFragmentCheckItem();
                        }
                        // The dialog is dismissed after the delete, whichever page branch ran,
                        // including when the fragment was null.
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * True when the recommended-push query returns a non-null, non-empty list. Only existence
     * matters, not the count.
     */
    private boolean isHarsetRecommentMessage() {
        List<FishPushModel> lists = FishPushModel.allHarvestRecommentPushes(12, 0);
        if (lists != null && lists.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHarvestAttetionMessage() {
        List<FishPushModel> lists = FishPushModel.allHarvestAttetionPushes(12,0);
        if (lists != null && lists.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHarvestInteractionMessage() {
        List<FishPushModel> lists = FishPushModel.allHarvestCommentPushes(12,0);
        if (lists != null && lists.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
