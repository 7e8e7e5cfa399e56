/*
 * Runnable that, when run, rebuilds the licenses dialog's list by calling refreshLicenses on the
 * dialog it was given.
 */
package com.soldatec.android.streaming.dialog;

public final class LicenseListRefresher implements Runnable {
    public final LicensesDialog dialog;

    public LicenseListRefresher(LicensesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.refreshLicenses();
    }
}
