/*
 * Same as SkillNullItem but displayed as a SkillNullLayout2 row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class SkillNullItem2 extends CatchesListViewItem {
    @Override
    public Class layoutClass(){
        return SkillNullLayout2.class;
    }
}
