/*
 * Banner list entry that keeps CatchesListViewItem's data and adds two settings read by
 * HarvestBannerItemLayout: whether to inset the banner with side margins and a divider, and the
 * listener to call when the banner image is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class HarvestBannerItem extends CatchesListViewItem {
    /**
     * Defaults to false, which gives an edge-to-edge banner with no divider.
     */
    private boolean isShouldShowPadding = false;
    private HarvestBannerItemLayout.OnHarvestBannerClickListener onHarvestBannerClickListener;

    public boolean isShouldShowPadding() {
        return isShouldShowPadding;
    }

    public void setShouldShowPadding(boolean shouldShowPadding) {
        isShouldShowPadding = shouldShowPadding;
    }

    public HarvestBannerItemLayout.OnHarvestBannerClickListener getOnHarvestBannerClickListener() {
        return onHarvestBannerClickListener;
    }

    public void setOnHarvestBannerClickListener(HarvestBannerItemLayout.OnHarvestBannerClickListener onHarvestBannerClickListener) {
        this.onHarvestBannerClickListener = onHarvestBannerClickListener;
    }

    @Override
    public Class layoutClass() {
        return HarvestBannerItemLayout.class;
    }
}
