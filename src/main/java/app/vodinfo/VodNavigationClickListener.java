/*
 * Any click posts a request to navigate to the VOD window, passing -1L as the data's second value;
 * the clicked view is ignored.
 */
package app.vodinfo;

import android.view.View;

import app.event.NavigateToWindowData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class VodNavigationClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VOD, -1L));
    }
}
