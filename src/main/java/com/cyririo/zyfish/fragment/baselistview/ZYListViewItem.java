/*
 * A list row model naming the View class, with a (Context) constructor, that is built for it.
 */
package com.cyririo.zyfish.fragment.baselistview;

public interface ZYListViewItem {

    public Class layoutClass();
}
