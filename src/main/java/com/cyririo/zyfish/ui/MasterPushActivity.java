package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyririo.zyfish.fragment.MasterAttetionPushFragment;
import com.cyririo.zyfish.fragment.MasterInteractionPushFragment;
import com.cyririo.zyfish.fragment.MasterRecommentPushFragment;
import com.cyririo.zyfish.fragment.MasterHaohuoPushFragment;

/**
 * 推荐: one tab for each list of these pushes (the tab titles follow what each page queries).
 * Leaving the screen marks the pages that were shown as read.
 */
public class MasterPushActivity extends AbstractPushPagerActivity {

    public MasterPushActivity() {
        // The title order must match the positions in newPage: 0 渔获, 1 钓技, 2 活动, 3 好货. Reordering
        // one without the other puts the wrong title on a list.
        super("推荐", new String[]{"渔获", "钓技", "活动", "好货"});
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MasterPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment newPage(int position) {
        if (position == 0) {
            return new MasterAttetionPushFragment();
        }
        if (position == 1) {
            return new MasterInteractionPushFragment();
        }
        if (position == 2) {
            return new MasterRecommentPushFragment();
        }
        // Position 3, and any position past it, gets the 好货 page.
        return new MasterHaohuoPushFragment();
    }

    @Override
    protected void markRead(Fragment page) {
        // A page of any other type is passed over and nothing is marked read for it.
        if (page instanceof MasterAttetionPushFragment) {
            ((MasterAttetionPushFragment) page).makeReadPushMessage();
        } else if (page instanceof MasterInteractionPushFragment) {
            ((MasterInteractionPushFragment) page).makeReadPushMessage();
        } else if (page instanceof MasterRecommentPushFragment) {
            ((MasterRecommentPushFragment) page).makeReadPushMessage();
        } else if (page instanceof MasterHaohuoPushFragment) {
            ((MasterHaohuoPushFragment) page).makeReadPushMessage();
        }
    }

    @Override
    protected void refresh(Fragment page) {
        // Each page reloads its pushes from the local database. The same false flag goes to all
        // four page types.
        if (page instanceof MasterAttetionPushFragment) {
            ((MasterAttetionPushFragment) page).refreshPushFromDB(false);
        } else if (page instanceof MasterInteractionPushFragment) {
            ((MasterInteractionPushFragment) page).refreshPushFromDB(false);
        } else if (page instanceof MasterRecommentPushFragment) {
            ((MasterRecommentPushFragment) page).refreshPushFromDB(false);
        } else if (page instanceof MasterHaohuoPushFragment) {
            ((MasterHaohuoPushFragment) page).refreshPushFromDB(false);
        }
    }
}
