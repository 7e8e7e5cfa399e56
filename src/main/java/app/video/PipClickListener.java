/*
 * Any click posts EnterPIPMode with this listener as sender and no payload; which view was clicked
 * does not matter.
 */
package app.video;

import android.view.View;

import notification.NotificationCenter;
import notification.NotificationType;

public final class PipClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        NotificationCenter.post(NotificationType.EnterPIPMode, this, null);
    }
}
