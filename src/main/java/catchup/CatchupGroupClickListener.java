/*
 * Posts CatchupGroupSelected, carrying the group fixed at construction, whenever its view is
 * clicked; CatchupController receives it through CatchupGroupEventHandler kind 0.
 */
package catchup;

import android.view.View;

import app.data.CatchupGroup;
import app.event.CatchupGroupSelectedData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupGroupClickListener implements View.OnClickListener {

    public final CatchupGroup group;

    public CatchupGroupClickListener(CatchupGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        NotificationCenter.post(NotificationType.CatchupGroupSelected, this, new CatchupGroupSelectedData(group));
    }
}
