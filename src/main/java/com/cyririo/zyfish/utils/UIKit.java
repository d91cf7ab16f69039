/*
 * Runs work on the main thread from any thread. Calls made on the main looper run the runnable
 * inline. Other calls hand it to a single lazily created UIKitHandlerPoster bound to the main
 * looper. The sync variants wrap the runnable in a UIKitSyncPost, queue it, then block the caller
 * until it has run or the wait times out. dispose() drops the poster and its queued work, and the
 * next call builds a fresh one.
 */
package com.cyririo.zyfish.utils;

import android.os.Looper;

public final class UIKit {

    private static UIKitHandlerPoster mainPoster;

    private static UIKitHandlerPoster getMainPoster() {
        if (mainPoster == null) {
            synchronized (UIKit.class) {
                if (mainPoster == null) {
                    // 20 is the poster's per-message time budget in milliseconds. After it passes,
                    // the poster yields the main looper and continues in a new message.
                    mainPoster = new UIKitHandlerPoster(Looper.getMainLooper(), 20);
                }
            }
        }
        return mainPoster;
    }

    /**
     * 如果当前在主线程中，则立即执行<tt>runnable</tt><br />
     * 否则，加入FIFO队列，单线程执行
     * 
     * @param runnable
     */
    public static void runOnMainThreadAsync(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. On the main thread the
        // runnable finishes before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // 必须丢到主线程执行
            getMainPoster().async(runnable);
        }
    }

    /**
     * 如果当前在主线程中，则立即执行<tt>runnable</tt><br />
     * 如果当前在非主线程中，则阻塞当前线程，直到<tt>runnable</tt>在主线程执行完成
     * 
     * @param runnable
     */
    public static void runOnMainThreadSync(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 可以立即执行
            runnable.run();
        } else {
            // 必须丢到主线程执行
            UIKitSyncPost post = new UIKitSyncPost(runnable);
            // The post is queued before the caller waits. If it runs first, waitRun finds isEnd
            // already set and returns at once.
            getMainPoster().sync(post);
            post.waitRun();
        }
    }

    /**
     * 如果当前在主线程中，则立即执行<tt>runnable</tt><br />
     * 如果当前在非主线程中，则阻塞当前线程，直到<tt>runnable</tt>在主线程执行完成，或者等待超时
     * 
     * @param runnable
     *            待执行的任务
     * @param timeoutIfNotInMainThread
     *            如果不在主线程中，阻塞等待的超时时间
     * @param finishOnTimeout
     *            等待超时是否强制将此请求标记为完成，即已完成的。<br />
     *            如果设置为true，后续请求线程（调用{@link UIKitSyncPost#run()}）将不再执行{@link Runnable}部分，直接停止<br />
     *            如果设置为false，后续请求回不受影响，继续执行，知道执行完成
     */
    public static void runOnMainThreadSync(Runnable runnable, int timeoutIfNotInMainThread, boolean finishOnTimeout) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 可以立即执行
            runnable.run();
        } else {
            // 必须丢到主线程执行
            UIKitSyncPost post = new UIKitSyncPost(runnable);
            getMainPoster().sync(post);
            post.waitRun(timeoutIfNotInMainThread, finishOnTimeout);
        }
    }
    
    public static void dispose() {
        // Reads the field once into a local, so the null check and dispose act on the same
        // instance.
        UIKitHandlerPoster mainPoster = UIKit.mainPoster;
        if (mainPoster != null) {
            mainPoster.dispose();
            UIKit.mainPoster = null;
            
        }
    }
}
