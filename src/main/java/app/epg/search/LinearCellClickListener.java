package app.epg.search;

import android.view.View;

import app.data.ChannelItem;
import app.data.EpgEventDetails;

import app.event.ShowExtendedInfoDialogData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class LinearCellClickListener implements View.OnClickListener {
    public final EpgEventDetails event;
    public final ChannelItem service;

    public LinearCellClickListener(ChannelItem channelItem, EpgEventDetails epgEvent2) {
        this.service = channelItem;
        this.event = epgEvent2;
    }

    @Override
    public final void onClick(View view) {
        NotificationType notificationType = NotificationType.ShowExtendedInfoDialog;
        ChannelItem channelItem = this.service;
        EpgEventDetails epgEvent2 = this.event;
        NotificationCenter.post(notificationType, this, new ShowExtendedInfoDialogData(epgEvent2, channelItem));
    }
}
