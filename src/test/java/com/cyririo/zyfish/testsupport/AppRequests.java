package com.cyririo.zyfish.testsupport;

import com.android.volley.RequestQueue;
import com.cyririo.zyfish.toolbox.AppVolleyManage;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Lets the answers to the app's requests reach the app before a test ends. Volley finishes a request
 * (and frees its URL for the next request to the same URL) only when its answer is delivered on the
 * main thread; an answer still queued when a test ends is dropped, and that URL then stays blocked
 * for the rest of the run.
 */
public final class AppRequests {

    private AppRequests() {
    }

    /** Runs the main looper until the app's queue has no request under way (at most 10 s, as TestServer.waitUntil). */
    public static void drain() {
        long end = System.currentTimeMillis() + 10000;
        while (!current().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Leaves a screen before its first answer arrives: lets the screen's first load (which starts
     * with the pull-to-refresh header) send its request, waits without running the main looper until
     * an answer waits there (at most 10 s), destroys the screen, then lets the answer arrive.
     */
    public static void leaveBeforeTheAnswer(ActivityController<?> screen) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLooper.shadowMainLooper().isIdle() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        screen.pause().stop().destroy();
        drain();
    }

    private static Set<?> current() {
        try {
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> requests = (Set<?>) field.get(AppVolleyManage.getRequestQueue());
            synchronized (requests) {
                return new java.util.HashSet<Object>(requests);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
