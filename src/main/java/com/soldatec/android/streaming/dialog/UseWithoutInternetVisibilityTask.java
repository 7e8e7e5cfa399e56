/*
 * UI-thread task that shows the init dialog if needed and records whether its use-without-internet
 * button should be visible; when the button exists, a runnable posted to it applies the flag.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public class UseWithoutInternetVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public UseWithoutInternetVisibilityTask(InitDialogFacade facade, boolean visible) {
        this.facade = facade;

        this.visible = visible;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            // Stored even without a view, so onViewCreated can apply it later.
            facade.initDialog.useWithoutInternetVisible = visible;

            if (facade.initDialog.useWithoutInternetButton != null) {
                facade.initDialog.useWithoutInternetButton.post(new UseWithoutInternetVisibilityRunnable(facade.initDialog));
            }
        }
    }

    /** Shows or hides the "use without internet" button of the dialog (posted on the UI thread). */
    public static final class UseWithoutInternetVisibilityRunnable implements Runnable {
        public final InitializingDialog dialog;

        public UseWithoutInternetVisibilityRunnable(InitializingDialog initializingDialog) {
            this.dialog = initializingDialog;
        }

        @Override
        public void run() {
            InitializingDialog dialog = this.dialog;
            // Reads the flag when it runs, not when it was posted, so after several requests the
            // last stored value is shown.
            dialog.useWithoutInternetButton.setVisibility(dialog.useWithoutInternetVisible ? View.VISIBLE : View.GONE);
        }
    }

}
