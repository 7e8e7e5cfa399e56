/*
 * Describes the single entry of the actions panel: its label and icon resources, a PIN
 * requirement, and a start handler that posts a navigation request.
 */
package actions;

import android.view.View;

import notification.NotificationCenter;
import notification.NotificationType;

import com.bromteck.multicables.android.streaming.R;

import app.event.NavigateToWindowData;
import app.cells.ActionBase;

/**
 * Opens the adult VOD panel
 */
public final class OpenAdultVodAction extends ActionBase {

    @Override
    public final int getNameRes() {
        return R.string.actions_OpenAdultVodAction_name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_block_white_24dp;
    }

    @Override
    public final boolean isPinProtected() {
        return true;
    }

    @Override
    public final boolean isCheckRequired() {
        return false;
    }

    /**
     * Ignores the view and asks listeners of NavigateToWindow to open the AdultVOD point, passing
     * -1L as the second value.
     */
    @Override
    public final void startRefresh(final View view) {
        NotificationCenter.post(
            NotificationType.NavigateToWindow,
            this,
            new NavigateToWindowData(NavigateToWindowData.NavigationPoint.AdultVOD, -1L)
        );
    }

    @Override
    public final void showInfo(final View view) {}

}
