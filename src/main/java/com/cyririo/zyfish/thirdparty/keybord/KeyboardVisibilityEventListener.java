package com.cyririo.zyfish.thirdparty.keybord;

/**
 * Interface definition for a callback to be invoked when the keyboard's visibility is changed
 */
public interface KeyboardVisibilityEventListener {

    /**
     * Called with the keyboard's visibility after the change.
     */
    void onVisibilityChanged(boolean isKeyboardVisible);
}
