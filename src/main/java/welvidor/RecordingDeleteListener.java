package welvidor;

import android.app.Activity;
import android.content.DialogInterface;

import app.data.DataStore;
import app.data.RecordingTask;

public final class RecordingDeleteListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final RecordingTask item;

    public RecordingDeleteListener(Activity activity, RecordingTask recording) {
        this.activity = activity;
        this.item = recording;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        RecordingTask recording = this.item;
        DataStore.getInstance().deleteRecordingTask(activity, recording);
    }
}
