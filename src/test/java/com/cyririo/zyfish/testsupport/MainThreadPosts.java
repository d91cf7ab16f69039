package com.cyririo.zyfish.testsupport;

import com.android.volley.RequestQueue;
import com.cyririo.zyfish.toolbox.AppVolleyManage;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric empties the main looper after each test; what the app had posted there for later is
 * dropped, and what waits for such a post stays waiting in the next test:
 * - the app hands network answers to the main thread through one static poster (utils.UIKit) that
 *   sends a message only when none of its own is queued: with its message dropped, no later answer
 *   reaches a screen;
 * - ButterKnife ignores taps after a tap until its posted "enable again" runs: with that post
 *   dropped, no later tap on a bound view does anything;
 * - Volley holds back a request while one for the same URL is under way, until that one's answer is
 *   delivered on the main thread: with the delivery dropped, no later request for that URL is sent.
 * forget() sets these back, for a test that starts after others in the same JVM (call it after
 * TestServer.dropPendingAnswers()).
 */
public final class MainThreadPosts {

    private MainThreadPosts() {
    }

    public static void forget() {
        try {
            Field poster = Class.forName("com.cyririo.zyfish.utils.UIKit").getDeclaredField("mainPoster");
            poster.setAccessible(true);
            // A static field, set with a null target. This clears the poster that still counts its
            // dropped message as queued.
            poster.set(null, null);
            Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            taps.setAccessible(true);
            // With this true, the next tap on a bound view is handled again.
            taps.setBoolean(null, true);
            RequestQueue queue = AppVolleyManage.getRequestQueue();
            Field waiting = RequestQueue.class.getDeclaredField("mWaitingRequests");
            waiting.setAccessible(true);
            Map<?, ?> held = (Map<?, ?>) waiting.get(queue);
            // Locked as Volley locks it. Requests held behind a dropped delivery are forgotten,
            // not sent, and the next request for that URL goes out.
            synchronized (held) {
                held.clear();
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field shows up here as a ReflectiveOperationException.
            throw new IllegalStateException("utils.UIKit, ButterKnife or Volley changed", e);
        }
    }
}
