package welvidor;

import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

import app.data.ChannelItem;
import app.event.UpdateChangeChannelTextData;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Runs when no further digit was typed in the EPG grid: focuses the row of the service with the typed number.
 */
public final class ZapToNumberRunnable implements Runnable {
    public final EpgCellHolder cellHolder;

    public ZapToNumberRunnable(EpgCellHolder cellHolder) {
        this.cellHolder = cellHolder;
    }

    @Override
    public final void run() {
        EpgCellHolder cellHolder = this.cellHolder;
        EpgGridAdapter adapter = cellHolder.owner;
        int number = cellHolder.lastTouchY;
        for (ChannelItem<?> channel : adapter.services) {
            if (channel.getChannelNumber() == number) {
                Integer position = adapter.serviceIdPositions.get(channel.getId());
                if (position != null) {
                    new RowRefreshRunnable(cellHolder, position).run();
                }
                break;
            }
        }
        cellHolder.lastTouchX = 0;
        cellHolder.lastTouchY = 0;
        NotificationCenter.post(NotificationType.UpdateChangeChannelText, cellHolder, new UpdateChangeChannelTextData(""));
    }
}
