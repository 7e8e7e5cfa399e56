/*
 * Runnable that sets one EPG cell's progress bar to a captured value.
 */
package app.cells2;

import android.widget.ProgressBar;

public final class ProgressUpdateTask implements Runnable {
    public final int progress;
    public final EpgCellHolder holder;

    public ProgressUpdateTask(EpgCellHolder epgCellHolder, int progress) {
        this.holder = epgCellHolder;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressBar progressBar = this.holder.progressBarView;
        // Nothing happens when the holder has no progress bar or the value is negative; unlike
        // ItemUpdateTask it never changes the bar's visibility.
        if (progressBar != null) {
            int currentProgress = this.progress;
            if (currentProgress >= 0) {
                progressBar.setProgress(currentProgress);
            }
        }
    }
}
