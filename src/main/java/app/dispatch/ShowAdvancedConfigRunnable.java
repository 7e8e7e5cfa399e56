package app.dispatch;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.streaming.activity.MainFragment;

import app.parentalcontrol.AdvancedConfigDialog;

/**
 * ShowAdvancedConfigurationDialog: opens the advanced configuration dialog over MainFragment.
 */
public final class ShowAdvancedConfigRunnable implements Runnable {
    public final MainFragment fragment;

    public ShowAdvancedConfigRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Activity activity = this.fragment.getActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        try {
            new AdvancedConfigDialog().show(((FragmentActivity) activity).getSupportFragmentManager(), "advanced_configuration_dialog");
        } catch (IllegalStateException e) {
            Log.i("MainFragment", "showAdvancedConfigurationDialog exception: " + e);
        }
    }
}
