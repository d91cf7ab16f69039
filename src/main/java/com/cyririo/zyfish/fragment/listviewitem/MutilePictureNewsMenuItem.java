/*
 * News entry drawn by MutilePictureNewsMenuItemLayout, the three-image row with edit and delete
 * buttons.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class MutilePictureNewsMenuItem extends NewsListViewItem{

    @Override
    public Class layoutClass() {
        return MutilePictureNewsMenuItemLayout.class;

    }

}
