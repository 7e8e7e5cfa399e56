/*
 * Click handler for a guide cell. A positive event id opens the extended info dialog for that
 * event and channel. Otherwise the view's selected state toggles: the first click plays the cell's
 * channel and marks the view selected, and the next click maximizes the video and clears the
 * selection.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import app.data.Channel;

import welvidor.ProgramSnapshot;

import app.event.ShowExtendedInfoDialogData;
import app.event.PlayVideoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class EpgInfoClickListener implements View.OnClickListener{
	public final EpgCellHolder holder;

	public EpgInfoClickListener(EpgCellHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		final ProgramSnapshot snapshot = holder.event;
		// A holder with no event bound ignores the click.
		if (snapshot == null) {
			return;
		}
		if (holder.event.eventId > 0) {
			NotificationCenter.post(NotificationType.ShowExtendedInfoDialog, this, new ShowExtendedInfoDialogData(holder.event.eventId, holder.event.channel));
		} else {
			if (!v.isSelected()) {
				v.setSelected(true);
				NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) snapshot.channel, false, false));
			} else {
				v.setSelected(false);
				NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
			}
		}
	}
}
