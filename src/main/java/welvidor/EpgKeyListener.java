/*
 * Handles keys for a focused EPG grid cell. Every key is consumed while the grid's RecyclerView is
 * busy. Otherwise, page and D-pad keys move focus through the cell holder's owner. Record keys
 * open a record or delete-recording dialog after feature, event and catchup-space checks, and
 * schedule keys open a schedule or unschedule dialog. Menu and info keys open EPG search, and
 * digit keys build up a channel number that is shown through a notification. Dialog buttons hand
 * the work to the listener classes, which act on the same cell holder. Returning false lets a key
 * go on to other handlers.
 */
package welvidor;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

import app.data.DataStore;
import app.drm.cas.Utils;
import app.event.NavigateToWindowData;
import app.event.UpdateChangeChannelTextData;
import app.settings.ClientConfigSettings;

import notification.NotificationCenter;
import notification.NotificationType;

import java.util.Date;

public final class EpgKeyListener
        implements View.OnKeyListener
{
    /**
     * This is the cell whose event, selection, views and digit-entry state the listener reads and
     * changes.
     */
    public final EpgCellHolder cellHolder;
    public EpgKeyListener(EpgCellHolder cellHolder)
    {
        this.cellHolder = cellHolder;
    }
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        EpgCellHolder cellHolder;
        Context ctx;

        cellHolder = this.cellHolder;
        // Every key event is logged before any filtering, including key-up events and events
        // dropped by the busy check.
        Log.d("EpgGridEventViewHolder","FOCUS: Key Event: " + event.toString());

        // keys are swallowed while the grid is animating, has pending updates or is scrolling
        if(cellHolder.recyclerView.getItemAnimator() != null && cellHolder.recyclerView.getItemAnimator().isRunning() ||
                cellHolder.recyclerView.hasPendingAdapterUpdates() ||
                cellHolder.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return(true);

        // Handled keys act only on ACTION_DOWN. For the page and D-pad keys the matching ACTION_UP
        // still returns true, so it is consumed and never reaches other listeners.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_PAGE_UP:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                // Paging starts from the selected cell's row. The boolean gives the direction:
                // true here for page up, false below for page down.
                cellHolder.owner.pageFocus(cellHolder.rootView, cellHolder.selectedCell.row, true);

                return(true);

            case KeyEvent.KEYCODE_PAGE_DOWN:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                cellHolder.owner.pageFocus(cellHolder.rootView, cellHolder.selectedCell.row, false);

                return(true);

            case KeyEvent.KEYCODE_DPAD_UP:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                // Each D-pad direction passes the selected row and position with a focus constant,
                // and the owner decides which cell gets focus.
                cellHolder.owner.handleDpadKey(cellHolder.rootView, cellHolder.selectedCell.row, cellHolder.selectedCell.position, View.FOCUS_UP);

                return(true);

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                cellHolder.owner.handleDpadKey(cellHolder.rootView, cellHolder.selectedCell.row, cellHolder.selectedCell.position, View.FOCUS_DOWN);

                return(true);

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                cellHolder.owner.handleDpadKey(cellHolder.rootView, cellHolder.selectedCell.row, cellHolder.selectedCell.position, View.FOCUS_LEFT);

                return(true);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(true);

                cellHolder.owner.handleDpadKey(cellHolder.rootView, cellHolder.selectedCell.row, cellHolder.selectedCell.position, View.FOCUS_RIGHT);

                return(true);

            // Record keys act only when recording is enabled in the client config and the key is
            // going down. Otherwise the key is not consumed and goes to other handlers.
            case KeyEvent.KEYCODE_MEDIA_RECORD:
            case KeyEvent.KEYCODE_F1:
                if(ClientConfigSettings.getInstance().epgRecord && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    ctx = cellHolder.rootView.getContext();
                    // An event that is missing or has a negative id cannot be recorded, so only a
                    // toast is shown and the key is consumed.
                    if(this.cellHolder.event == null || this.cellHolder.event.eventId < 0)
                    {
                        this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
                        return(true);
                    }

                    // An event that is already recorded is offered for deletion instead.
                    // Confirming runs RecordConfirmListener, and the negative button just closes
                    // the dialog.
                    if(this.cellHolder.event.recorded)
                    {
                        new AlertDialog.Builder(ctx, R.style.WrapContentDialog)
                                .setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle)
                                .setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, null)
                                .setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, new RecordConfirmListener(cellHolder, ctx))

                                .setMessage(Utils.getFormattedString(ctx, R.string.player_VideoFragment_deleteEventRecordingMessageUser, R.string.player_VideoFragment_deleteEventRecordingMessage))

                                .create()
                                .show();
                        return(true);
                    }

                    // A catchup id other than -1 makes the event recordable into catchup space,
                    // and that space is checked before the confirm dialog opens.
                    if(this.cellHolder.event.catchupId != -1)
                    {
                        boolean spaceEnabled;
                        int minutesUsed;
                        int totalMinutes;
                        int minutesAvailable;

                        // Duration in minutes is end minus start in milliseconds, divided by
                        // 60000. With no start time the expression is -1 / 60000, which integer
                        // division turns into 0.
                        Log.i("EpgGridEventViewHolder", "trying to record event with duration = " + (this.cellHolder.event.startTime != null ? (int)(this.cellHolder.event.endMillis - this.cellHolder.event.startTime.getTimeInMillis()) : -1) / 60000);
                        // The DataStore pendingCount is read as the total catchup minutes. A value
                        // of zero or less means no space, and a can't-record toast follows.
                        spaceEnabled = DataStore.getInstance().pendingCount > 0;
                        if(!spaceEnabled)
                        {
                            this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
                            return(true);
                        }

                        minutesUsed = DataStore.getCatchupMinutesUsed();
                        totalMinutes = DataStore.getInstance().pendingCount;
                        Log.i("EpgGridEventViewHolder", "called getCatchupRecordingSpaceAvailable minutesUsed = " + minutesUsed);
                        // Minutes used are capped at the total, so the result never goes below
                        // zero. With 120 total minutes and 150 used, 0 are available; with 90
                        // used, 30 are available.
                        minutesAvailable = totalMinutes - (minutesUsed > totalMinutes ? totalMinutes : minutesUsed);
                        Log.i("EpgGridEventViewHolder", "called getCatchupRecordingSpaceAvailable minutes available = " + minutesAvailable);
                        // A 45-minute event with 30 minutes available fails here and shows a
                        // low-space toast. An event with no start time counts as 0 minutes, so it
                        // always passes this check.
                        if(minutesAvailable < (this.cellHolder.event.startTime != null ? (int)(this.cellHolder.event.endMillis - this.cellHolder.event.startTime.getTimeInMillis()) : -1) / 60000)
                        {
                            this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpaceUser, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpace));
                            return(true);
                        }

                        // Confirming starts the recording through ScheduleRecordListener. For an
                        // event whose end time has passed, the message says whether its catchup
                        // event is already loaded in the DataStore. An event that has not ended
                        // gets the future-event message.
                        new AlertDialog.Builder(ctx, R.style.WrapContentDialog)
                                .setTitle(R.string.player_VideoFragment_startEventRecordingTitle)
                                .setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, null)
                                .setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, new ScheduleRecordListener(cellHolder, ctx))

                                .setMessage((new Date().getTime() > this.cellHolder.event.endMillis ? (DataStore.getInstance().findEpgEvent(this.cellHolder.event.catchupId) != null ? Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage) : Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessageUser, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessage)) : Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage)))
                                .create()
                                .show();
                        return(true);
                    }

                    ctx = cellHolder.rootView.getContext();
                    if(this.cellHolder.event == null)
                    {
                        Log.i("EpgGridEventViewHolder", "ScheduleRecordEvent: Trying to record event but event is null");
                        this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError));
                        return(true);
                    }

                    if(this.cellHolder.event.channel == null)
                    {
                        Log.i("EpgGridEventViewHolder", "ScheduleRecordEvent: Trying to record event but streamOrService is null");
                        this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError));
                        return(true);
                    }

                    // This point is reached only with a non-null event and channel whose catchup
                    // id is -1, and such an event gets the can't-record toast.
                    Log.i("EpgGridEventViewHolder", "Current platform doesn't support record this event");
                    this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_cantRecordErrorUser, R.string.player_VideoFragment_Recording_cantRecordError));
                    return(true);
                }

                // A record key that was not acted on is returned unconsumed.
                return(false);

            // These key codes toggle scheduling of the cell's event. If scheduling is disabled in
            // the config or the action is not a key-down, the switch breaks out to the final
            // return false.
            case KeyEvent.KEYCODE_F4:
            case 301:
            case 1002:
            case 1003:
            {
                ctx = this.cellHolder.rootView.getContext();

                if(!ClientConfigSettings.getInstance().epgSchedule || event.getAction() != KeyEvent.ACTION_DOWN)
                    break;

                // A missing event and a negative event id both get the same can't-schedule toast.
                if(this.cellHolder.event == null)
                {
                    this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent));
                    return(true);
                }

                if(this.cellHolder.event.eventId < 0)
                {
                    this.cellHolder.showToast(Toast.LENGTH_LONG, ctx, Utils.getFormattedString(ctx, R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent));
                    return(true);
                }

                // An event that is already scheduled is offered for removal through
                // DeleteScheduledListener.
                if(this.cellHolder.event.scheduled)
                {
                    new AlertDialog.Builder(ctx, R.style.WrapContentDialog)
                            .setTitle(R.string.player_VideoFragment_deleteEventScheduledTitle)
                            .setNegativeButton(R.string.player_VideoFragment_deleteEventScheduledNegativeButton, null)
                            .setPositiveButton(R.string.player_VideoFragment_deleteEventScheduledPositiveButton, new DeleteScheduledListener(cellHolder, ctx))
                            .setMessage(Utils.getFormattedString(ctx, R.string.player_VideoFragment_deleteEventScheduledMessageUser, R.string.player_VideoFragment_deleteEventScheduledMessage))
                            .create()
                            .show();
                    return(true);
                }

                // Otherwise, confirming schedules the event through ScheduleTuneListener, and the
                // negative button just closes the dialog.
                new AlertDialog.Builder(ctx, R.style.WrapContentDialog)
                        .setTitle(R.string.player_VideoFragment_scheduleTuneEventTitle)
                        .setNegativeButton(R.string.player_VideoFragment_scheduleTuneEventNegativeButton, null)
                        .setPositiveButton(R.string.player_VideoFragment_scheduledTuneEventPositiveButton, new ScheduleTuneListener(cellHolder, ctx))
                        .setMessage(Utils.getFormattedString(ctx, R.string.player_VideoFragment_scheduledTuneEventMessageUser, R.string.player_VideoFragment_scheduledTuneEventMessage))
                        .create()
                        .show();
                return(true);
            }

            case KeyEvent.KEYCODE_MENU:
            {
                // On devices that are not leanback, the menu key opens EPG search when it is
                // enabled and is consumed either way.
                if(!MainApplication.isLeanbackDevice(cellHolder.rootView.getContext()))
                {
                    if(ClientConfigSettings.getInstance().epgSearch)
                        NotificationCenter.post(NotificationType.NavigateToWindow, cellHolder, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPGSearch, -1L));

                    return(true);
                }
            }
            // fall through: on leanback devices the menu key acts like the info key
            case KeyEvent.KEYCODE_INFO:
            {
                // Search opens only when the config enables it, but the key is consumed even when
                // it is disabled.
                if(ClientConfigSettings.getInstance().epgSearch)
                    NotificationCenter.post(NotificationType.NavigateToWindow, cellHolder, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPGSearch, -1L));

                return(true);
            }

            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            {
                // Unlike the page and D-pad keys, a digit key-up is not consumed.
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                    return(false);

                // keyCode is reused here to hold the digit value, 0 to 9.
                keyCode = event.getKeyCode() - KeyEvent.KEYCODE_0;
                // lastTouchX counts the digits already entered (0 to 3) and lastTouchY holds the
                // number built so far. Each digit cancels and reposts hideToastTask, which
                // restarts its timer.
                switch(this.cellHolder.lastTouchX)
                {
                    // A first digit starts a new number and clears the label, then waits 2000 ms
                    // for more digits.
                    case 0:
                        this.cellHolder.lastTouchY = keyCode;
                        this.cellHolder.label = "";
                        this.cellHolder.mainHandler.removeCallbacks(this.cellHolder.hideToastTask);
                        this.cellHolder.mainHandler.postDelayed(this.cellHolder.hideToastTask, 2000L);
                        break;

                    case 1:
                        // The second and third digits shift the number one decimal place left: 1
                        // then 2 gives 12, and 3 then gives 123.
                        this.cellHolder.lastTouchY = this.cellHolder.lastTouchY * 10 + keyCode;
                        this.cellHolder.mainHandler.removeCallbacks(this.cellHolder.hideToastTask);
                        this.cellHolder.mainHandler.postDelayed(this.cellHolder.hideToastTask, 2000L);
                        break;

                    case 2:
                        this.cellHolder.lastTouchY = this.cellHolder.lastTouchY * 10 + keyCode;
                        this.cellHolder.mainHandler.removeCallbacks(this.cellHolder.hideToastTask);
                        this.cellHolder.mainHandler.postDelayed(this.cellHolder.hideToastTask, 2000L);
                        break;

                    // The fourth digit completes the number, for example 1234 after 1, 2, 3, 4. It
                    // cuts the delay to 100 ms, so hideToastTask runs almost at once.
                    case 3:
                        this.cellHolder.lastTouchY = this.cellHolder.lastTouchY * 10 + keyCode;
                        this.cellHolder.mainHandler.removeCallbacks(this.cellHolder.hideToastTask);
                        this.cellHolder.mainHandler.postDelayed(this.cellHolder.hideToastTask, 100L);
                        break;
                }

                // The count wraps to 0 after four digits, so the next digit starts a new number.
                this.cellHolder.lastTouchX++;
                this.cellHolder.lastTouchX %= 4;
                // The label gathers the typed digits as text and is posted on every press, so the
                // channel-change text updates digit by digit.
                this.cellHolder.label = this.cellHolder.label.concat(String.valueOf(keyCode));
                NotificationCenter.post(NotificationType.UpdateChangeChannelText, cellHolder, new UpdateChangeChannelTextData(this.cellHolder.label));
                return(true);
            }
        }

        // Unhandled keys, and schedule keys that were not acted on, are left for other handlers.
        return(false);
    }
}
