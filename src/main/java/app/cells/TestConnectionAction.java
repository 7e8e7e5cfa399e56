/*
 * Defines the test-connection action, with label and icon resources and no PIN or check; it acts
 * only by posting notifications, one to open the test dialog and one with its description.
 */
package app.cells;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import app.event.ShowInfoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class TestConnectionAction extends ActionBase {
    public TestConnectionAction() {
    }

    @Override
    public final int getNameRes() {
        return R.string.actions_TestConnectionAction_name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_build_white_48dp;
    }

    @Override
    public final boolean isPinProtected() {
        return false;
    }

    @Override
    public final boolean isCheckRequired() {
        return false;
    }

    @Override
    public final void startRefresh(View view) {
        // The payload is null; whichever listener handles ShowTestConnectionDialog opens the
        // dialog.
        NotificationCenter.post(NotificationType.ShowTestConnectionDialog, this, null);
    }

    @Override
    public final void showInfo(View view) {
        // The description text comes from the given view's resources, so view must be non-null.
        NotificationCenter.post(NotificationType.ShowInfo, this, ShowInfoData.create(view.getResources().getString(R.string.actions_TestConnectionAction_description)));
    }
}
