/*
 * Shared executor instances: one posts to the main thread, one runs inline.
 */
package tasks;

public final class TaskExecutors {

    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor();
}
