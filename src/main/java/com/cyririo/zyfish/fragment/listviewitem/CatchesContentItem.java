package com.cyririo.zyfish.fragment.listviewitem;

/**
 * The text of a catch card.
 */
public class CatchesContentItem extends CatchesListViewItem {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Class layoutClass() {
        // The list builds this card part with CatchesContentLayout.
        return CatchesContentLayout.class;
    }
}
