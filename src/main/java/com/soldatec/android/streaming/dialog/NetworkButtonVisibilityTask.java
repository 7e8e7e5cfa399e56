/*
 * UI-thread task that shows the init dialog if needed, records the requested network-button
 * visibility on it and posts a view update. The posted runnable reads the flag back from the
 * dialog, so the last recorded value wins.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public class NetworkButtonVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public NetworkButtonVisibilityTask(InitDialogFacade facade, boolean visible) {
        this.facade = facade;

        this.visible = visible;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        // When the button is still null, only the flag is stored; onViewCreated applies it if the
        // button exists by then.
        if (facade.initDialog != null) {
            facade.initDialog.networkButtonVisible = visible;
            if (facade.initDialog.networkButton != null) {
                facade.initDialog.networkButton.post(new NetworkButtonVisibilityRunnable(facade.initDialog, visible));
            }
        }
    }

    /** Shows or hides the network settings button of the dialog (posted on the UI thread). */
    public static final class NetworkButtonVisibilityRunnable implements Runnable {
        public final InitializingDialog dialog;

        public NetworkButtonVisibilityRunnable(InitializingDialog initializingDialog, boolean show) {
            this.dialog = initializingDialog;
        }

        @Override
        public void run() {
            InitializingDialog dialog = this.dialog;
            // A visible button also requests focus.
            dialog.networkButton.setVisibility(dialog.networkButtonVisible ? View.VISIBLE : View.GONE);
            if (dialog.networkButtonVisible) {
                dialog.networkButton.requestFocus();
            }
        }
    }

}
