package com.cyririo.zyfish.thirdparty.swipemenulib;

/**
 * Fills the menu that a row shows when it is swiped to the left.
 */
public interface SwipeMenuCreator {
    /**
     * Adds the row's buttons to menu through addMenuItem.
     */
    void create(SwipeMenu menu);
}
