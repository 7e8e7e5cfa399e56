package app.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link Task}s on a pool of background threads in the order of their priority, and labelled
 * runnables on the main thread.
 */
public final class TaskExecutor {

	static final String TAG = "TaskExecutor";
	static final int THREADS = 8;

	static final AtomicInteger threadCounter = new AtomicInteger();
	static final ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), runnable -> {
		Thread thread = new Thread(runnable, "Task-" + threadCounter.incrementAndGet());
		thread.setDaemon(true);
		thread.setUncaughtExceptionHandler((t, e) -> Log.e(TAG, "Task failed on " + t.getName(), e));
		return thread;
	});
	static Handler mainHandler;

	private TaskExecutor() {
	}

	/** Queues a task for the background threads. */
	public static void submit(Task task) {
		pool.execute(task);
	}

	public static void execute(Task task) {
		submit(task);
	}

	/** Posts a runnable to the main thread; the label names it in the log. */
	public static void runOnMainThread(Runnable runnable, String label) {
		synchronized (TaskExecutor.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		Log.v(TAG, "Posting to main thread: " + label);
		mainHandler.post(runnable);
	}

	public static void execute(Runnable runnable, String label) {
		runOnMainThread(runnable, label);
	}

	public static void submit(Runnable runnable, String label) {
		runOnMainThread(runnable, label);
	}

	public static void executeLabeled(Runnable runnable, String label) {
		runOnMainThread(runnable, label);
	}

	public static void submitNamed(Runnable runnable, String label) {
		runOnMainThread(runnable, label);
	}

}
