package app.dispatch;

/**
 * Deferred runnable that clears the activity's pending flag.
 */
public final class DeferredFlagResetTask implements Runnable {
    public final MainActivityDialogCallback holder;

    public DeferredFlagResetTask(final MainActivityDialogCallback holder) {
        this.holder = holder;
    }

    /**
     * Reaches the activity through the holder; holder and its activity must be non-null when this
     * runs.
     */
    @Override
    public final void run() {
        this.holder.activity.backPressedOnce = false;
    }
}
