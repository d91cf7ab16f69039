package com.cyririo.zyfish.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole comes to the foreground or goes to the background. A
 * pause counts as going to the background only when no other activity of the app resumes within
 * CHECK_DELAY, so moving between the app's own screens reports nothing.
 */
public class ForegroundUtils implements Application.ActivityLifecycleCallbacks {

    /**
     * Milliseconds between a pause and the background check; the next activity's resume must fall
     * within it.
     */
    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundUtils instance;

    /**
     * Both flags are read and written only on the main thread: lifecycle callbacks and this
     * main-looper handler both run there.
     */
    private boolean foreground = false;
    private boolean paused = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener add or remove listeners from inside its own callback.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private Runnable check;

    /** The first call registers with the application; later calls return the same instance. */
    public static ForegroundUtils init(Application application) {
        // A later call with another Application still returns the first instance and does not
        // register again.
        if (instance == null) {
            instance = new ForegroundUtils();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels the check from the preceding pause, so moving from one screen of the app to
        // another reports nothing.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Fires only on the change from background, not on every resume.
        if (wasBackground) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only the latest pause keeps a check pending.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Re-reads both flags when the check runs, because a resume may have come in after
                // it was posted.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener l : listeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
