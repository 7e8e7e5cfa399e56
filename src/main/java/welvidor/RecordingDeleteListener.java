/*
 * This dialog click listener deletes the given recording task through the DataStore singleton for
 * the stored activity. It shows no toast and does not look at the delete's result.
 */
package welvidor;

import android.app.Activity;
import android.content.DialogInterface;

import app.data.DataStore;
import app.data.EpgEvent3;

public final class RecordingDeleteListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EpgEvent3 item;

    public RecordingDeleteListener(Activity activity, EpgEvent3 recording) {
        this.activity = activity;
        this.item = recording;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        EpgEvent3 recording = this.item;
        DataStore.getInstance().deleteRecordingTask(activity, recording);
    }
}
