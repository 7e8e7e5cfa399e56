/*
 * Posts CatchupGroupDaySelected on click with the day fixed at construction and the group the
 * holder has at click time. A rebound holder therefore sends its new group with the original day.
 */
package catchup;

import android.view.View;

import app.event.CatchupDaySelectedEvent;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupGroupDayClickListener implements View.OnClickListener {

    public final Integer day;
    public final CatchupGroupViewHolder group;

    public CatchupGroupDayClickListener(CatchupGroupViewHolder group, Integer day) {
        this.group = group;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        NotificationCenter.post(NotificationType.CatchupGroupDaySelected, this, new CatchupDaySelectedEvent(group.group, day));
    }
}
