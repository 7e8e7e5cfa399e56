package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

import app.event.NewMessageFromCasData;

/**
 * NewMessageFromCas (DVB CA mail): shows the operator's message in a dialog.
 */
public final class CasMessageRunnable implements Runnable {
    public final Activity activity;
    public final NewMessageFromCasData data;

    public CasMessageRunnable(Activity activity, NewMessageFromCasData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this.activity, R.style.WrapContentDialog)
                .setTitle(R.string.casMessage_title)
                .setMessage(this.data.message)
                .setPositiveButton(android.R.string.ok, new NoOpClickListener())
                .create();
        try {
            dialog.show();
        } catch (IllegalStateException e) {
            Log.i("MainActivity", "newMessageFromCas exception: " + e);
        }
    }
}
