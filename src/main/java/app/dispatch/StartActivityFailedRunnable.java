/*
 * Shows an alert saying that starting an app or activity failed, with the name of what was
 * started. One constructor takes that name from StartAppData's app name. The other takes it from
 * the StartActivityData intent's component class name, or its action when there is no component.
 * run builds the dialog on the fragment's activity and shows it.
 */
package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;

import app.event.StartActivityData;
import app.event.StartAppData;

public final class StartActivityFailedRunnable implements Runnable {
    public final MainFragment fragment;
    public final String activityName;
    public StartActivityFailedRunnable(MainFragment fragment, StartAppData startApp) {
        this.fragment = fragment;
        this.activityName = startApp.app.name;
    }
    public StartActivityFailedRunnable(MainFragment fragment, StartActivityData startActivity) {
        this.fragment = fragment;
        // An implicit intent has no component, so its action is shown instead. String.valueOf
        // turns a null action into the text 'null'.
        this.activityName = startActivity.intent.getComponent() != null ? startActivity.intent.getComponent().getClassName() : String.valueOf(startActivity.intent.getAction());
    }
    @Override
    public final void run() {
        Activity activity = this.fragment.requireActivity();
        Dialog dialog = new AlertDialog.Builder(activity, R.style.WrapContentDialog)
            .setTitle("Start activity")
            .setMessage("Starting activity '" + this.activityName + "' failed. Please contact your operator if this problem persists.")
            .setPositiveButton("OK", new NoOpClickListener())
            .create();
        // An IllegalStateException from show is logged, and no dialog appears.
        try {
            dialog.show();
        }
        catch (IllegalStateException exception) {
            Log.i("MainFragment", "exception: " + exception);
        }
    }
}
