/*
 * Item with no data of its own, displayed as a SkillNullLayout row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class SkillNullItem extends CatchesListViewItem {
    @Override
    public Class layoutClass(){
        return SkillNullLayout.class;
    }
}
