/*
 * Runs queued tasks on the looper it is given, keeping async runnables and sync posts in two
 * separate FIFO queues. async() and sync() add to a queue and send an ASYNC or SYNC message only
 * when that queue has none pending, which isAsyncActive and isSyncActive track. handleMessage
 * drains its queue until it is empty or the time budget has passed, then re-sends its own message
 * so other looper work can run between batches. Each queue has its own lock, so producers of one
 * kind never wait on the other.
 */
package com.cyririo.zyfish.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Queue;

final class UIKitHandlerPoster extends Handler {

    private static final int ASYNC = 1;
    private static final int SYNC = 2;
    private final Queue<Runnable> mAsyncPool;
    private final Queue<UIKitSyncPost> mSyncPool;
    /**
     * Time budget in milliseconds for one handleMessage call. It is checked only after a task
     * finishes, so a single slow task can overrun it.
     */
    private final int mMaxMillisInsideHandleMessage;
    /**
     * True while an ASYNC message is queued or being handled. async() sets it under the mAsyncPool
     * lock, so concurrent callers send at most one message.
     */
    private boolean isAsyncActive;
    private boolean isSyncActive;

    UIKitHandlerPoster(Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        mMaxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
        mAsyncPool = new LinkedList<Runnable>();
        mSyncPool = new LinkedList<UIKitSyncPost>();
    }

    /**
     * Removes pending messages and empties both queues; queued tasks are discarded without
     * running.
     */
    void dispose() {
        removeCallbacksAndMessages(null);
        mAsyncPool.clear();
        mSyncPool.clear();
    }

    void async(Runnable runnable) {
        synchronized (mAsyncPool) {
            mAsyncPool.offer(runnable);
            if (!isAsyncActive) {
                isAsyncActive = true;
                // sendMessage returns false when the looper is quitting. In that case the runnable
                // stays queued and the exception reaches the caller.
                if (!sendMessage(obtainMessage(ASYNC))) {
                    throw new GeniusException("Could not send handler message");
                }
            }
        }
    }

    void sync(UIKitSyncPost post) {
        synchronized (mSyncPool) {
            mSyncPool.offer(post);
            if (!isSyncActive) {
                isSyncActive = true;
                if (!sendMessage(obtainMessage(SYNC))) {
                    throw new GeniusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Records whether a follow-up message was sent, so the finally block keeps the active flag
        // set only in that case. If a task throws, the flag is cleared and the next async() or
        // sync() call sends a new message.
        boolean rescheduled = false;
        try {
            if (msg.what == ASYNC) {
                long started = SystemClock.uptimeMillis();
                while (true) {
                    // The first poll holds the lock only for the poll itself. An empty result is
                    // checked again under the lock, so a producer that offered between the two
                    // polls is not stranded with the active flag still set.
                    Runnable runnable;
                    synchronized (mAsyncPool) {
                        runnable = mAsyncPool.poll();
                    }
                    if (runnable == null) {
                        synchronized (mAsyncPool) {
                            runnable = mAsyncPool.poll();
                            if (runnable == null) {
                                isAsyncActive = false;
                                return;
                            }
                        }
                    }
                    runnable.run();

                    // Elapsed time is measured from the start of this message. With a 20 ms budget
                    // and tasks of 8 ms each, the loop checks 8 and 16, then breaks after the
                    // third task at 24.
                    long useTime = SystemClock.uptimeMillis() - started;
                    if (useTime >= mMaxMillisInsideHandleMessage) {
                        break;
                    }
                }
                // 超出单次处理时间，重新发送消息继续处理剩余任务
                if (!sendMessage(obtainMessage(ASYNC))) {
                    throw new GeniusException("Could not send handler message");
                }
                rescheduled = true;
            } else if (msg.what == SYNC) {
                long started = SystemClock.uptimeMillis();
                while (true) {
                    UIKitSyncPost post;
                    synchronized (mSyncPool) {
                        post = mSyncPool.poll();
                    }
                    if (post == null) {
                        synchronized (mSyncPool) {
                            post = mSyncPool.poll();
                            if (post == null) {
                                isSyncActive = false;
                                return;
                            }
                        }
                    }
                    // Runs the post's runnable and wakes its waiting thread. A post already marked
                    // ended by a timed-out wait is skipped inside run().
                    post.run();

                    long useTime = SystemClock.uptimeMillis() - started;
                    if (useTime >= mMaxMillisInsideHandleMessage) {
                        break;
                    }
                }
                // 超出单次处理时间，重新发送消息继续处理剩余任务
                if (!sendMessage(obtainMessage(SYNC))) {
                    throw new GeniusException("Could not send handler message");
                }
                rescheduled = true;
            } else {
                super.handleMessage(msg);
            }
        } finally {
            // The finally block also runs on the early return when a queue empties. There
            // rescheduled is false, so the flag is cleared as before.
            if (msg.what == ASYNC) {
                isAsyncActive = rescheduled;
            } else if (msg.what == SYNC) {
                isSyncActive = rescheduled;
            }
        }
    }
}
