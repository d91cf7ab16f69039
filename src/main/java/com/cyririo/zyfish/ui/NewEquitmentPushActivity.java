/*
 * Shows three lists of market push messages as tabs in a ViewPager, with a title-bar button that
 * switches between browsing and an edit mode where a bottom bar offers select-all and delete.
 * currentPageEnum records the selected tab, and every title-bar, select-all and delete action goes
 * only to that tab's fragment. isEdit and isChecked hold the state of the title button and the
 * select-all toggle, and hideBottomLayout is the one place that resets both. The three fragment
 * fields are filled in by the inner adapter, and each helper skips a fragment that is still null.
 * New pushes, a finished sync and onResume reload every created fragment from the database, and
 * the unread badges are recomputed from FishPushModel counts.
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
import com.cyririo.zyfish.fragment.EquipmentAttetionPushFragment;
import com.cyririo.zyfish.fragment.EquipmentInteractionPushFragment;
import com.cyririo.zyfish.fragment.EquipmentRecommentPushFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

import java.util.List;

/**
 * Overrides the push callbacks inherited from AbstractPushActivity (receivedPush,
 * pushSyncFinished, unreadPushCountChanged) and listens for tab changes so it can leave edit mode
 * when the page changes.
 */
public class NewEquitmentPushActivity extends AbstractPushActivity implements ViewPager.OnPageChangeListener {
    private TextView toolRecommentCountTv;
    private TextView toolAttionCountTv;
    private TextView toolInterationCountTv;
    private LinearLayout checkLayout;
    private ImageView checkImageView;
    private LinearLayout fishPushBottomLayout;
    /**
     * True means not editing, so the next title-bar click enters edit mode; false while edit mode
     * is open. refreshAllFragmentPush passes !isEdit to the fragments.
     */
    private boolean isEdit = true;
    private PagerSlidingTabStrip tabStrip;

    /**
     * These three fields are assigned in PagerAdapter.instantiateItem, so they stay null until the
     * pager creates or restores each page. Every helper that uses them checks for null first.
     */
    EquipmentRecommentPushFragment equipmentRecommentPushFragment;
    EquipmentAttetionPushFragment equipmentAttetionPushFragment;
    EquipmentInteractionPushFragment equipmentInteractionPushFragment;

    /**
     * Constants follow pager positions 0, 1 and 2, as mapped in setDefaultCurrentPagerMenu and
     * onPageSelected.
     */
    public enum CurrentPageEnum {
        TOOL_RECOMMENT,
        TOOL_ATTETION,
        TOOL_INTERATION
    }

    private CurrentPageEnum currentPageEnum = CurrentPageEnum.TOOL_RECOMMENT;
    /**
     * True means the next click on the check layout selects every item; it flips after each click
     * and goes back to true in hideBottomLayout.
     */
    private boolean isChecked = true;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NewEquitmentPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("集市信息");
        setReturnVisible();
        setContentView(R.layout.new_master_push_activity);
        setRightTitleBarText("编辑");
        toolRecommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        toolAttionCountTv = (TextView) findViewById(R.id.attetion_count_tv);
        toolInterationCountTv = (TextView) findViewById(R.id.interation_cout_tv);
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the current page's fragment exists and holds no items, the click is
                // ignored; the check also recolours the title text.
                if (isShouldCancleClick()) {
                    return;
                }
                // Entering edit mode changes the title text, shows the bottom bar and opens
                // editing only on the current page's fragment. Leaving goes through
                // hideBottomLayout, which also resets isEdit to true and clears the select-all
                // icon and flag.
                if (isEdit) {
                    setRightTitleBarText("取消");
                    showBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
                        openToolRecommentFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
                        openToolAttetionFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
                        openToolInteractionFragmentEditStatus();
                    }
                    isEdit = !isEdit;
                } else {
                    isEdit = !isEdit;
                    setRightTitleBarText("编辑");
                    hideBottomLayout();
                    if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
                        closeToolRecomemntFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
                        closeToolAttetionFragmentEditStatus();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
                        closeToolInterationFragmentEditStatus();
                    }
                }
            }
        });
        final ViewPager pager = (ViewPager) findViewById(R.id.new_fish_push_viewpage);
        fishPushBottomLayout = (LinearLayout) findViewById(R.id.fish_push_bottom_layout);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkImageView = (ImageView) findViewById(R.id.check_image);
        TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks alternate: with isChecked true the first click selects all and switches
                // the icon; the next click clears the selection and restores the icon, because
                // isChecked flips after each branch.
                if (isChecked) {
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
                        openToolRecomentFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
                        openToolAttetionFragmentEditStatusAndCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
                        openToolInterationFragmentEditStatusAndCheckAll();
                    }
                } else {
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
                        openToolRecommentFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
                        openToolAttetionFragmentEditStatusAndNoCheckAll();
                    } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
                        openToolInterationFragmentEditStatusAndNoCheckAll();
                    }
                }
                isChecked = !isChecked;
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for confirmation; the deletion itself runs in the dialog's confirm
                // handler, on whichever page is current when that button is pressed.
                onShowDialog(getResources().getString(R.string.clear_harvest_tips));
            }
        });
        // The adapter is set before the tab strip is bound to the pager, and page 0 is selected to
        // match the currentPageEnum and title colour set by setDefaultCurrentPagerMenu(0).
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        setDefaultCurrentPagerMenu(0);
        pager.setCurrentItem(0);
        tabStrip.setViewPager(pager);
        // The listener is registered on the tab strip rather than on the pager; page selections
        // reach onPageSelected through it.
        tabStrip.setOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every page created once the pager lays them out, so
        // all three fragment fields get set and stay in use for refreshes.
        pager.setOffscreenPageLimit(2);
        resetAllUnReadMessageCount();
    }

    /**
     * Returns true only when the current page's fragment exists and its adapter holds zero items,
     * and it sets the title colour to R.color.dy in that case or white otherwise. If the fragment
     * is still null, nothing is recoloured and the result is false. onPageSelected calls it only
     * for the colour change and ignores the result.
     */
    private boolean isShouldCancleClick() {
        if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
            if (equipmentRecommentPushFragment != null) {
                if (equipmentRecommentPushFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                    return false;
                }
            }
        } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
            if (equipmentAttetionPushFragment != null) {
                if (equipmentAttetionPushFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                    return false;
                }
            }
        } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
            if (equipmentInteractionPushFragment != null) {
                if (equipmentInteractionPushFragment.getCurrentAdapterDataCount() == 0) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                    return true;
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Called at creation time, before the fragments may exist, so it decides the title colour from
     * whether the database has any pushes for that page instead of from a fragment's item count. A
     * position outside 0 to 2 leaves currentPageEnum and the colour unchanged.
     */
    private void setDefaultCurrentPagerMenu(int position) {
        switch (position) {
            case 0:
                currentPageEnum = CurrentPageEnum.TOOL_RECOMMENT;
                if (isTOOLRecommentMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.TOOL_ATTETION;
                if (isTOOLAttetionMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.TOOL_INTERATION;
                if (isTOOLInterationMessage()) {
                    setRightTitleBarTextColor(getResources().getColor(R.color.white));
                } else {
                    setRightTitleBarTextColor(getResources().getColor(R.color.dy));
                }
                break;
        }
    }

    /**
     * The fragment removes its checked items, then edit mode is closed and the bottom bar hidden,
     * which also resets the title text, isEdit and isChecked. When the fragment is null, none of
     * these steps run.
     */
    private void deleteRecommentFragmentCheckItem() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.deleteEquipment();
            closeToolRecomemntFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void deleteAttetionFragmentCheckItem() {
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.deleteEquipment();
            closeToolAttetionFragmentEditStatus();
            hideBottomLayout();
        }
    }

    private void deleteInterationFragmentCheckItem() {
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.deleteEquipment();
            closeToolInterationFragmentEditStatus();
            hideBottomLayout();
        }
    }

    /**
     * Each of the following helpers forwards one edit command to a single page's fragment and does
     * nothing while that fragment is null.
     */
    private void openToolRecomentFragmentEditStatusAndCheckAll() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.openEditAndCheckAll();
        }
    }

    private void openToolRecommentFragmentEditStatusAndNoCheckAll() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openToolAttetionFragmentEditStatusAndCheckAll() {
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.openEditAndCheckAll();
        }
    }

    private void openToolAttetionFragmentEditStatusAndNoCheckAll() {
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openToolInterationFragmentEditStatusAndCheckAll() {
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.openEditAndCheckAll();
        }
    }

    private void openToolInterationFragmentEditStatusAndNoCheckAll() {
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.openEditAndNoCheckAll();
        }
    }

    private void openToolRecommentFragmentEditStatus() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.openEditStatus();
        }
    }

    private void closeToolRecomemntFragmentEditStatus() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.closeEditStatus();
        }
    }

    private void openToolAttetionFragmentEditStatus() {
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.openEditStatus();
        }

    }

    private void closeToolAttetionFragmentEditStatus() {
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.closeEditStatus();
        }
    }


    private void openToolInteractionFragmentEditStatus() {
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.openEditStatus();
        }
    }

    private void closeToolInterationFragmentEditStatus() {
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.closeEditStatus();
        }
    }

    /**
     * Null-guarded like hideBottomLayout.
     */
    private void showBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the screen to browsing: hides the bar, restores the unchecked icon and sets
     * isChecked to true (only when the icon view exists), and sets the title text back with isEdit
     * true.
     */
    private void hideBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.GONE);
        }
        if (checkImageView != null) {
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        setRightTitleBarText("编辑");
        isEdit = true;
    }

    /**
     * Each badge is refreshed on its own, so one page's count does not affect the others.
     */
    private void resetAllUnReadMessageCount() {
        setToolRecommentNoReadMessageCount();
        setToolAttetionNoReadMessageCount();
        setToolInterationNoReadMessageCount();
    }

    private void setToolRecommentNoReadMessageCount() {
        boolean isReadMessage = isToolRecommentNoReadMessageCount();
        // Made INVISIBLE rather than GONE, so the badge keeps its layout space, and is shown again
        // only when the page has unread pushes.
        toolRecommentCountTv.setVisibility(View.INVISIBLE);
        if (isReadMessage) {
            toolRecommentCountTv.setVisibility(View.VISIBLE);
        }
    }

    private void setToolAttetionNoReadMessageCount() {
        boolean isReadMessage = isToolAttetionNoReadMessageCount();
        toolAttionCountTv.setVisibility(View.INVISIBLE);
        if (isReadMessage) {
            toolAttionCountTv.setVisibility(View.VISIBLE);
        }
    }

    private void setToolInterationNoReadMessageCount() {
        boolean isReadMessage = isToolInterationNoReadMessageCount();
        toolInterationCountTv.setVisibility(View.INVISIBLE);
        if (isReadMessage) {
            toolInterationCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page reads its own FishPushModel count; the interaction page uses the comment-push
     * count. Any count above zero gives true.
     */
    private boolean isToolRecommentNoReadMessageCount() {
        if (FishPushModel.unreadToolsRecommentPushesCount() > 0) {
            return true;
        }
        return false;
    }

    private boolean isToolAttetionNoReadMessageCount() {
        if (FishPushModel.unreadToolsAttetionPushesCount() > 0) {
            return true;
        }
        return false;
    }

    private boolean isToolInterationNoReadMessageCount() {
        if (FishPushModel.unreadToolsCommentPushesCount() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void receivedPush(FishPushModel fishPushModel) {
        if (fishPushModel != null) {
            if (fishPushModel.isInsert) {
                refreshAllFragmentPush();
            }
        }
    }

    /**
     * Reloads every fragment that exists, not only the current one, and passes true while edit
     * mode is open (isEdit false) so a reload keeps edit mode. For example, during editing isEdit
     * is false and each fragment receives true.
     */
    private void refreshAllFragmentPush() {
        if (equipmentRecommentPushFragment != null) {
            equipmentRecommentPushFragment.refreshPushFromDB(!isEdit);
        }
        if (equipmentAttetionPushFragment != null) {
            equipmentAttetionPushFragment.refreshPushFromDB(!isEdit);
        }
        if (equipmentInteractionPushFragment != null) {
            equipmentInteractionPushFragment.refreshPushFromDB(!isEdit);
        }
    }


    @Override
    protected void pushSyncFinished() {
        refreshAllFragmentPush();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Positions outside 0 to 2 keep the previous page value. After the mapping, the title is
     * recoloured for the new page, edit mode is closed on all three fragments and the bottom bar
     * is reset, so switching tabs always leaves edit mode.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                currentPageEnum = CurrentPageEnum.TOOL_RECOMMENT;
                break;
            case 1:
                currentPageEnum = CurrentPageEnum.TOOL_ATTETION;
                break;
            case 2:
                currentPageEnum = CurrentPageEnum.TOOL_INTERATION;
                break;
        }
        isShouldCancleClick();
        closeToolRecomemntFragmentEditStatus();
        closeToolAttetionFragmentEditStatus();
        closeToolInterationFragmentEditStatus();
        hideBottomLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
        // The fragment fields may still be null on the first resume; the helpers skip them.
        refreshAllFragmentPush();
        resetAllUnReadMessageCount();
    }

    @Override
    public void onShowDialog(String message) {
        // Button 3 confirms and deletes on the current page, then dismisses; button 2 only
        // dismisses. The page is read when the button is clicked, not when the dialog was opened.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentPageEnum == CurrentPageEnum.TOOL_RECOMMENT) {
                            deleteRecommentFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.TOOL_ATTETION) {
                            deleteAttetionFragmentCheckItem();
                        } else if (currentPageEnum == CurrentPageEnum.TOOL_INTERATION) {
                            deleteInterationFragmentCheckItem();
                        }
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
     * Loads the whole recommendation list only to test whether it is non-empty; a null list counts
     * as empty.
     */
    private boolean isTOOLRecommentMessage() {
        List<FishPushModel> toolsRecommendList = FishPushModel.allToolsRecommentPushes();
        if (toolsRecommendList == null || toolsRecommendList.size() <= 0) {
            return false;
        }
        return true;
    }

    private boolean isTOOLAttetionMessage() {
        // Passes size 12 and offset 0; only whether the returned list is non-empty matters to the
        // caller.
        int size = 12;
        int offset = 0;
        List<FishPushModel> list = FishPushModel.allToolsAttetionPushes(size, offset);
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }

    private boolean isTOOLInterationMessage() {
        // Uses the comment-push query for the interaction page with the same size and offset as
        // the attention check.
        int size = 12;
        int offset = 0;
        List<FishPushModel> list = FishPushModel.allToolsCommentPushes(size, offset);
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }


    /**
     * Fragments are looked up or created per position, and the activity's fields are updated with
     * whatever fragment ends up at each position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // A new fragment is built only when the FragmentPagerAdapter has none cached for
                // this position. After the activity is recreated, restored fragments bypass
                // getItem, so instantiateItem assigns the fields instead.
                equipmentRecommentPushFragment = new EquipmentRecommentPushFragment();
                return equipmentRecommentPushFragment;
            } else if (position == 1) {
                equipmentAttetionPushFragment = new EquipmentAttetionPushFragment();
                return equipmentAttetionPushFragment;
            } else if (position == 2) {
                equipmentInteractionPushFragment = new EquipmentInteractionPushFragment();
                return equipmentInteractionPushFragment;
            }
            // Positions other than 0 to 2 are never requested, because getCount returns 3.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment the FragmentManager already holds for
            // this position or a new one from getItem, so checking the type here records the
            // fragment in both cases.
            Object item = super.instantiateItem(container, position);
            if (item instanceof EquipmentRecommentPushFragment) {
                equipmentRecommentPushFragment = (EquipmentRecommentPushFragment) item;
            } else if (item instanceof EquipmentAttetionPushFragment) {
                equipmentAttetionPushFragment = (EquipmentAttetionPushFragment) item;
            } else if (item instanceof EquipmentInteractionPushFragment) {
                equipmentInteractionPushFragment = (EquipmentInteractionPushFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Unknown positions get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "推荐";
                    break;
                case 1:
                    title = "关注";
                    break;
                case 2:
                    title = "互动";
                    break;
            }
            return title;
        }
    }
}
