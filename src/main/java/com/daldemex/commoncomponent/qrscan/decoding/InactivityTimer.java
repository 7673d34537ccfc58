/*
 * Closes an activity once five minutes pass with no reported activity, using one daemon scheduler
 * thread. The constructor arms the first timeout. Each onActivity call cancels the pending task
 * and schedules a fresh FinishListener, and shutdown cancels the task and stops the executor.
 */
package com.daldemex.commoncomponent.qrscan.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

    /**
     * 5 * 60 = 300 seconds between the last onActivity call and the finish.
     */
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final Activity activity;
    private final ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Cancelling first keeps at most one pending finish task, so repeated calls push the
        // deadline back instead of stacking timers.
        cancel();
        inactivityFuture = executor.schedule(new FinishListener(activity),
                INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // Passing true interrupts the task if it has already started running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        // Once shut down, the executor rejects new tasks, so onActivity must not be called after
        // this.
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Daemon threads do not keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    }

}
