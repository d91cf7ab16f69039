package com.cyririo.zyfish.thirdparty.keybord;

/**
 * An unregistrar to unregister soft keyboard visibility {@link KeyboardVisibilityEventListener}
 */
public interface Unregistrar {

    /**
     * After calling this method on {@link Unregistrar} object which is returned when the callback (i.e. {@link KeyboardVisibilityEventListener})
     * has been registered, {@link KeyboardVisibilityEventListener} will not be called again
     */
    void unregister();
}
