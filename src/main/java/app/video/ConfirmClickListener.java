/*
 * Handles the confirm click of a dialog by adding the stored EPG event as a recording task in the
 * shared DataStore, on behalf of the given activity.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;

import app.data.DataStore;
import app.data.EpgEvent3;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EpgEvent3 controllerTask;

    public ConfirmClickListener(Activity activity, EpgEvent3 epgEvent3) {
        this.activity = activity;
        this.controllerTask = epgEvent3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = VideoFragment.CONTROLS_TIMEOUT;
        // The button index is not checked, so any button this listener is attached to adds the
        // task.
        DataStore.getInstance().addRecordingTask(this.activity, this.controllerTask);
    }
}
