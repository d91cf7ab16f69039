package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyririo.zyfish.fragment.ActivityRecommentPushFragment;
import com.cyririo.zyfish.fragment.ActivityAttetionAttetionPushFragment;
import com.cyririo.zyfish.fragment.ActivityInteractionPushFragment;

/**
 * 关注动态: one tab for each list of these pushes (the tab titles follow what each page queries).
 * Leaving the screen marks the pages that were shown as read.
 */
public class HotActivityPushActivity extends AbstractPushPagerActivity {

    public HotActivityPushActivity() {
        // The titles' order must match the positions in newPage: 0, 1 and 2.
        super("关注动态", new String[]{"渔获", "钓技", "集市"});
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, HotActivityPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment newPage(int position) {
        if (position == 0) {
            return new ActivityRecommentPushFragment();
        }
        if (position == 1) {
            return new ActivityAttetionAttetionPushFragment();
        }
        // Every position past 1 gets this page. The pager only asks for 0 to 2.
        return new ActivityInteractionPushFragment();
    }

    @Override
    protected void markRead(Fragment page) {
        // Pages of any other type are left unmarked.
        if (page instanceof ActivityRecommentPushFragment) {
            ((ActivityRecommentPushFragment) page).makeReadPushMessage();
        } else if (page instanceof ActivityAttetionAttetionPushFragment) {
            ((ActivityAttetionAttetionPushFragment) page).makeReadPushMessage();
        } else if (page instanceof ActivityInteractionPushFragment) {
            ((ActivityInteractionPushFragment) page).makeReadPushMessage();
        }
    }

    @Override
    protected void refresh(Fragment page) {
        // The same dispatch by type as markRead. Pages of any other type are not reloaded.
        if (page instanceof ActivityRecommentPushFragment) {
            ((ActivityRecommentPushFragment) page).refreshPushFromDB(false);
        } else if (page instanceof ActivityAttetionAttetionPushFragment) {
            ((ActivityAttetionAttetionPushFragment) page).refreshPushFromDB(false);
        } else if (page instanceof ActivityInteractionPushFragment) {
            ((ActivityInteractionPushFragment) page).refreshPushFromDB(false);
        }
    }
}
