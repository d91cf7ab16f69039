/*
 * Data holder for the shortcut grid row. It carries the list of ShortcutCommonEntity and a click
 * listener, and layoutClass names NewShortCutItemLayout, which builds a grid adapter from the list
 * and calls the listener when a cell is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class NewShortCutItem extends ZYListViewBaseItem {

    /**
     * A null or empty list makes the layout skip setting an adapter.
     */
    private List<ShortcutCommonEntity> shortcutCommonEntityList;
    /**
     * When this is null, taps neither record the badge nor notify anyone.
     */
    private NewShortCutItemLayout.OnNewShortCutItemClickListener onNewShortCutItemClickListener;

    public List<ShortcutCommonEntity> getShortcutCommonEntityList() {
        return shortcutCommonEntityList;
    }

    public void setShortcutCommonEntityList(List<ShortcutCommonEntity> shortcutCommonEntityList) {
        this.shortcutCommonEntityList = shortcutCommonEntityList;
    }

    public NewShortCutItemLayout.OnNewShortCutItemClickListener getOnNewShortCutItemClickListener() {
        return onNewShortCutItemClickListener;
    }

    public void setOnNewShortCutItemClickListener(NewShortCutItemLayout.OnNewShortCutItemClickListener onNewShortCutItemClickListener) {
        this.onNewShortCutItemClickListener = onNewShortCutItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return NewShortCutItemLayout.class;
    }
}
