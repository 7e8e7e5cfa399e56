/*
 * UI-thread task that shows the init dialog if needed and records the wireless-button visibility
 * on it. When the button exists, it hands TaskExecutor a runnable that applies the flag and
 * focuses a visible button.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

import app.task.TaskExecutor;

public class WirelessButtonVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public WirelessButtonVisibilityTask(InitDialogFacade facade, boolean visible) {
        this.facade = facade;

        this.visible = visible;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            // The flag is stored before anything else, so onViewCreated applies it if the view is
            // created later.
            facade.initDialog.wirelessButtonVisible = visible;
            if (facade.initDialog.wirelessButton != null) {
                TaskExecutor.execute(new WirelessButtonVisibilityRunnable(facade.initDialog, visible), "changing visibility for wireless button");
            }
        }
    }

    /** Shows or hides the wireless settings button of the dialog (posted on the UI thread). */
    public static final class WirelessButtonVisibilityRunnable implements Runnable {
        public final InitializingDialog dialog;

        public WirelessButtonVisibilityRunnable(InitializingDialog initializingDialog, boolean show) {
            this.dialog = initializingDialog;
        }

        @Override
        public void run() {
            InitializingDialog dialog = this.dialog;
            // Uses the flag stored on the dialog rather than a constructor value, so the latest
            // request wins.
            dialog.wirelessButton.setVisibility(dialog.wirelessButtonVisible ? View.VISIBLE : View.GONE);
            if (dialog.wirelessButtonVisible) {
                dialog.wirelessButton.requestFocus();
            }
        }
    }

}
