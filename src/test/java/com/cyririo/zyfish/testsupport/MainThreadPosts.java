package com.cyririo.zyfish.testsupport;

import java.lang.reflect.Field;

/**
 * The app hands network answers to the main thread through one static poster (utils.UIKit) that
 * sends a message only when none of its own is queued. Robolectric empties the main looper after
 * each test; a message dropped there leaves the poster waiting for it, and no later answer reaches
 * its screen. forget() lets the next test start with a new poster.
 */
public final class MainThreadPosts {

    private MainThreadPosts() {
    }

    public static void forget() {
        try {
            Field poster = Class.forName("com.cyririo.zyfish.utils.UIKit").getDeclaredField("mainPoster");
            poster.setAccessible(true);
            poster.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("utils.UIKit changed", e);
        }
    }
}
