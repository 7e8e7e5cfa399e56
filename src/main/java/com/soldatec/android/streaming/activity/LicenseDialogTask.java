package com.soldatec.android.streaming.activity;

import android.util.Log;

import app.drm.cas.LicenseHelper;
import app.settings.ClientConfigSettings;
import app.task.Task;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * "Retry" of the licence-used-on-another-device dialog: sets the streaming licences again. If a licence is
 * still in use elsewhere the dialog comes back.
 */
public final class LicenseDialogTask extends Task {

    public LicenseDialogTask() {
        super(2, "retry streaming licenses");
    }

    @Override
    public final void perform() {
        Log.i("MainActivity", "retrying the streaming licenses");
        LicenseHelper.setStreamingLicenses(new LicenseHelper.LicenseListener() {
            @Override
            public void onLicenseInUse() {
                NotificationCenter.post(NotificationType.LicenseUsedOnOtherDevice, this, null);
            }

            @Override
            public void onLicenseSet() {
                NotificationCenter.post(NotificationType.LicenseEnabled, this, null);
            }
        }, ClientConfigSettings.getInstance().loginFailIfSmartcardIsInUse);
    }
}
