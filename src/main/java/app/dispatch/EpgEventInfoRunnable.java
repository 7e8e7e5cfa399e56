/*
 * Shows the EPG event info dialog and first closes any copy already on screen.
 * VideoPlaybackCallback builds this runnable with either a resolved EpgEvent or null. With an
 * event, the dialog shows that event. With null, it falls back to the group details from
 * ShowExtendedInfoDialogData, and with neither nothing new is shown. The channel and the
 * close-button flag come from the same data object in both cases.
 */
package app.dispatch;

import android.app.Dialog;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.EpgEventInfoDialog;

import app.data.ChannelItem;
import app.data.EpgEvent;
import app.data.EpgEvent2;
import app.event.ShowExtendedInfoDialogData;

public final class EpgEventInfoRunnable implements Runnable {
    public final MainActivity activity;
    public final EpgEvent epgEvent;
    public final ShowExtendedInfoDialogData eventInfo;
    public EpgEventInfoRunnable(MainActivity activity, EpgEvent epgEvent, ShowExtendedInfoDialogData eventInfo) {
        this.activity = activity;
        this.epgEvent = epgEvent;
        this.eventInfo = eventInfo;
    }
    @Override
    public final void run() {
        EpgEventInfoDialog dialog;
        FragmentActivity fragmentActivity = this.activity;
        // Only one dialog under this tag should be visible. A showing one that is not already
        // being removed is dismissed before the new one is added.
        Fragment existingFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("epg_event_info_fragment");
        if (existingFragment instanceof EpgEventInfoDialog) {
            EpgEventInfoDialog existingDialog = (EpgEventInfoDialog)existingFragment;
            Dialog d = existingDialog.getDialog();
            if (d != null && d.isShowing() && !existingDialog.isRemoving()) {
                existingDialog.dismiss();
            }
        }
        // With no event, the group details are used. If those are null too, the method returns
        // after the old dialog was already dismissed, so no info dialog remains on screen.
        if (this.epgEvent == null) {
            EpgEvent2 details = this.eventInfo.group;
            if (details != null) {
                dialog = new EpgEventInfoDialog();
                ChannelItem item = this.eventInfo.video;
                dialog.channel = item;
                dialog.details = details;
                boolean showCloseButton = this.eventInfo.hasGroup;
                dialog.showCloseButton = showCloseButton;
            } else {
                return;
            }
        } else {
            dialog = new EpgEventInfoDialog();
            ChannelItem item2 = this.eventInfo.video;
            dialog.channel = item2;
            EpgEvent event = this.epgEvent;
            dialog.epgEvent = event;
            boolean showCloseButton2 = this.eventInfo.hasGroup;
            dialog.showCloseButton = showCloseButton2;
        }
        EpgEventInfoDialog eventInfoDialog = dialog;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        // An IllegalStateException from show after the state is saved is logged, and the new
        // dialog is dropped.
        try {
            eventInfoDialog.show(fm, "epg_event_info_fragment");
        }
        catch (IllegalStateException exception) {
            Log.i("MainActivity", "startSnoozeNitScan exception: " + exception);
        }
    }
}
