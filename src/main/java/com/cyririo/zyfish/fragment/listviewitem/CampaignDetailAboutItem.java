/*
 * Per-row state for the campaign description row: the collapsed text height, the gap below the
 * text and whether the text is collapsed, with CampaignDetailAboutItemLayout as its view. The
 * layout passes this whole item to ExpandableTextView.setText along with the text.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignDetailAboutItem extends CampaignListViewItem {

    private int mCollapsedHeight;//the max height of textview
    private int mMarginBetweenTxtAndBottom;//the margin between textview and button
    private boolean isCollapsed=true;//collapsed or expand

    public int getmMarginBetweenTxtAndBottom() {
        return mMarginBetweenTxtAndBottom;
    }

    public void setmMarginBetweenTxtAndBottom(int mMarginBetweenTxtAndBottom) {
        this.mMarginBetweenTxtAndBottom = mMarginBetweenTxtAndBottom;
    }

    public int getmCollapsedHeight() { return mCollapsedHeight; }

    public void setmCollapsedHeight(int mCollapsedHeight) { this.mCollapsedHeight = mCollapsedHeight; }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setIsCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    @Override
    public Class layoutClass() {
        return CampaignDetailAboutItemLayout.class;
    }
}
