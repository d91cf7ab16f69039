/*
 * A list item drawn by ClubeTitleItemLayout that holds the listener for the layout's two tappable
 * text views. The layout reads this listener on every tap.
 */
package com.cyririo.zyfish.clube.items;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeTitleItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return ClubeTitleItemLayout.class;
    }

    /**
     * This may stay null; the layout then ignores both taps.
     */
    private ClubeTitleItemLayout.OnClubeTitleClickListener onClubeTitleClickListener;

    public ClubeTitleItemLayout.OnClubeTitleClickListener getOnClubeTitleClickListener() {
        return onClubeTitleClickListener;
    }

    public void setOnClubeTitleClickListener(ClubeTitleItemLayout.OnClubeTitleClickListener onClubeTitleClickListener) {
        this.onClubeTitleClickListener = onClubeTitleClickListener;
    }
}
