package com.cyririo.zyfish.fragment.listviewitem;

/**
 * The bottom bar of a catch card: fish and spot buttons, comment, share, like and collect.
 */
public class CatchesNewOtherItem extends CatchesListViewItem {

    /**
     * The layout reports bottom-bar taps to this listener. It stays null until it is set, and each
     * card can carry its own.
     */
    private CatchesNewOtherLayout.OnCatcheNewOtherClickListener onCatcheNewOtherClickListener;

    public CatchesNewOtherLayout.OnCatcheNewOtherClickListener getOnCatcheNewOtherClickListener() {
        return onCatcheNewOtherClickListener;
    }

    public void setOnCatcheNewOtherClickListener(CatchesNewOtherLayout.OnCatcheNewOtherClickListener onCatcheNewOtherClickListener) {
        this.onCatcheNewOtherClickListener = onCatcheNewOtherClickListener;
    }

    @Override
    public Class layoutClass() {
        return CatchesNewOtherLayout.class;
    }
}
