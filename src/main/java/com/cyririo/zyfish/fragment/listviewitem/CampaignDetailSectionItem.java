/*
 * Holds the state of the two-tab section header on the campaign detail page: the counts, which tab
 * is active and an optional click listener, with CampaignDetailSectionItemLayout as its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignDetailSectionItem extends CampaignListViewItem {

    private int commentCount;
    /**
     * When both tab flags are true, the layout treats the comment tab as active, because it checks
     * this flag first.
     */
    private boolean isCommentAdapter;
    private boolean isIwantAdapter;
    private int iwantCount;
    /**
     * The layout shows this value in the iwant count text.
     */
    private int lookCount;

    /**
     * May be null, in which case taps on either tab are ignored.
     */
    private CampaignDetailSectionItemLayout.OnCampaignDetailSectionClickListener onCampaignDetailSectionClickListener;

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public boolean isIwantAdapter() {
        return isIwantAdapter;
    }

    public void setIsIwantAdapter(boolean isIwantAdapter) {
        this.isIwantAdapter = isIwantAdapter;
    }

    public boolean isCommentAdapter() {
        return isCommentAdapter;
    }

    public void setIsCommentAdapter(boolean isCommentAdapter) {
        this.isCommentAdapter = isCommentAdapter;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public CampaignDetailSectionItemLayout.OnCampaignDetailSectionClickListener getOnCampaignDetailSectionClickListener() {
        return onCampaignDetailSectionClickListener;
    }

    public void setOnCampaignDetailSectionClickListener(CampaignDetailSectionItemLayout.OnCampaignDetailSectionClickListener onCampaignDetailSectionClickListener) {
        this.onCampaignDetailSectionClickListener = onCampaignDetailSectionClickListener;
    }

    @Override
    public Class layoutClass() {
        return CampaignDetailSectionItemLayout.class;
    }
}
