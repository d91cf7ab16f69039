/*
 * Wraps a runnable so one thread can run it while another blocks until it finishes. run() executes
 * the runnable at most once under the object's monitor, sets isEnd and wakes all waiters.
 * waitRun() blocks on the same monitor until then. The timed variant can mark the post ended on
 * timeout so a later run() skips the runnable.
 */
package com.cyririo.zyfish.utils;

final class UIKitSyncPost {
    
    private Runnable mRunnable;
    /**
     * Set once the runnable has run, or when a timed wait ends with finishOnTimeout. Writes happen
     * under this object's monitor, and each method checks it once before locking.
     */
    private boolean isEnd = false;
    UIKitSyncPost(Runnable runnable) {
        mRunnable = runnable;
    }

    /**
     * The runnable runs on the calling thread while holding this object's monitor, so a waiter
     * cannot re-check isEnd until the run is complete.
     */
    public void run() {
        if (!isEnd) {
            synchronized (this) {
                if (!isEnd) {
                    mRunnable.run();
                    isEnd = true;
                    try {
                        notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    
    public void waitRun() {
        // Re-checking isEnd under the lock before wait() matters: if run() already finished, its
        // notifyAll has fired and the wait would never be woken. An interrupt ends the wait early,
        // whether or not the runnable has run.
        if(!isEnd) {
            synchronized (this) {
                if(!isEnd) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    public void waitRun(int timeoutIfNotInMainThread, boolean finishOnTimeout) {
        if(!isEnd) {
            synchronized (this) {
                if(!isEnd) {
                    try {
                        // The timeout is in milliseconds, and per Object.wait, 0 waits without
                        // limit. With finishOnTimeout, a post not yet run is marked ended so the
                        // main thread skips it. Without it, the runnable still runs after the
                        // caller has moved on.
                        wait(timeoutIfNotInMainThread);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        if(!isEnd && finishOnTimeout) {
                            isEnd = true;
                        }
                    }
                }
            }
        }
    }
    
    
}
