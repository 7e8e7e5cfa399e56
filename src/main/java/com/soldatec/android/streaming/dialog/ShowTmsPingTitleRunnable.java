/*
 * Runnable that shows the InitializingDialog's time button when its timeButtonVisible flag is set
 * and hides it otherwise, giving it focus when shown. 0 and 8 are View.VISIBLE and View.GONE.
 */
package com.soldatec.android.streaming.dialog;

import app.config.BuildInfo;

public final class ShowTmsPingTitleRunnable implements Runnable {
    public final InitializingDialog dialog;

    public ShowTmsPingTitleRunnable(InitializingDialog initializingDialog, boolean show) {
        this.dialog = initializingDialog;
    }

    @Override
    public void run() {
        InitializingDialog dialog = this.dialog;
        int debug = BuildInfo.DEBUG;
        dialog.timeButton.setVisibility(dialog.timeButtonVisible ? 0 : 8);
        if (dialog.timeButtonVisible) {
            dialog.timeButton.requestFocus();
        }
    }
}
