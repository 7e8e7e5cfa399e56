/*
 * Click handler for a linear search cell. It stores the event and its resolved channel at bind
 * time. When the cell is clicked, it posts a ShowExtendedInfoDialog notification with both values,
 * naming itself as sender. A null channel is forwarded unchanged when no channel matched the
 * event.
 */
package app.epg.search;

import android.view.View;

import app.data.ChannelItem;
import app.data.EpgEvent2;

import app.event.ShowExtendedInfoDialogData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class LinearCellClickListener implements View.OnClickListener {
    public final EpgEvent2 event;
    public final ChannelItem service;

    public LinearCellClickListener(ChannelItem channelItem, EpgEvent2 epgEvent2) {
        this.service = channelItem;
        this.event = epgEvent2;
    }

    @Override
    public final void onClick(View view) {
        NotificationType notificationType = NotificationType.ShowExtendedInfoDialog;
        ChannelItem channelItem = this.service;
        EpgEvent2 epgEvent2 = this.event;
        NotificationCenter.post(notificationType, this, new ShowExtendedInfoDialogData(epgEvent2, channelItem));
    }
}
