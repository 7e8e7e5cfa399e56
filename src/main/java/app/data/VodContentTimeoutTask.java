/*
 * Ends the videos-and-series update on the executor after a getVodContent timeout. It uses the
 * callback's DataStore and the activity the timeout was reported with.
 */
package app.data;

import android.app.Activity;

import app.task.Task;

public final class VodContentTimeoutTask extends Task {
    public final VodContentCallback callback;
    public final Activity activity;

    public VodContentTimeoutTask(VodContentCallback callback, Activity activity) {
        super(6, "finishVideosAndSeriesUpdate");
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void perform() {
        DataStore.finishVideosAndSeriesUpdate(this.callback.dataStore, this.activity);
    }
}
