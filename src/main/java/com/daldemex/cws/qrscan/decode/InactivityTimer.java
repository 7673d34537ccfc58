/*
 * Finishes an activity if no restart happens within five minutes. Construction starts the
 * countdown, and restartTimer() cancels any pending finish and schedules a new FinishListener on a
 * single-thread executor. stop() cancels the pending finish and shuts the executor down.
 */
package com.daldemex.cws.qrscan.decode;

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

	private static final int AUTO_FINISH_SECONDS = 60 * 5;
	private final ScheduledExecutorService executor;
	private ScheduledFuture<?> pendingFinish;
	private final Activity activity;

	public InactivityTimer(Activity activity) {
		executor = Executors
				.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		pendingFinish = null;
		this.activity = activity;
		restartTimer();
	}

	public void restartTimer() {
		cancelPending();
		pendingFinish = executor.schedule(new FinishListener(activity),
				AUTO_FINISH_SECONDS, TimeUnit.SECONDS);
	}

	private void cancelPending() {
		if (pendingFinish != null) {
			// Passing true interrupts the finish task if it is already running.
			pendingFinish.cancel(true);
			pendingFinish = null;
		}
	}

	public void stop() {
		cancelPending();
		executor.shutdown();
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			// Daemon threads keep this executor's worker from holding the JVM open.
			thread.setDaemon(true);
			return thread;
		}
	}

}
