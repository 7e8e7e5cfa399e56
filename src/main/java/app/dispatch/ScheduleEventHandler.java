/*
 * Handles two typed notifications, chosen by type. Type 0 cleans up after a completed scheduled
 * recording task: it clears the recorded or scheduled mark on the matching EPG event, saves that
 * channel's events, announces the deletion, and then removes the task and saves the task list. Any
 * other type stores the independent-volume flag on a DVB tuner and switches the tuner's global
 * volume off or on to match.
 */
package app.dispatch;

import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.DvbSetting;

import app.data.ChannelEvents;
import app.data.DataStore;
import app.data.EpgEvent3;
import app.data.ScheduledRecordEvent;
import app.event.IndependentVolumeEnabledModifiedData;
import app.event.ScheduleEvent;
import notification.Event;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.TypedNotificationListener;
import app.settings.ClientConfigSettings;

public final class ScheduleEventHandler implements TypedNotificationListener {
    public final int type;
    public final ListenerOwner target;

    public ScheduleEventHandler(final ListenerOwner target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onTypedData(final Event data) {
        switch (type) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                final ScheduleEvent schedule_event = (ScheduleEvent) data;
                final DataStore store = DataStore.getInstance();
                final ScheduledRecordEvent task = schedule_event.scheduledTask;
                // Tasks that are not completed are left untouched.
                if (task.completed) {
                    store.scheduledTasks.contains(task);
                    final int event_id = task.eventId;
                    final ChannelEvents channel_events = store.getChannelEvents(activity, task.streamId);
                    // The EPG event is updated only when the channel's events load and contain the
                    // id. The task is removed and the list saved either way.
                    if (channel_events != null) {
                        final EpgEvent3 event = channel_events.getEventById(event_id);
                        if (event != null) {
                            // Task type 1 clears recorded and type 2 clears scheduled. Other types
                            // change no flag but still save the events and post the notification.
                            final int kind = task.taskType;
                            if (kind == 1) {
                                event.recorded = false;
                            } else if (kind == 2) {
                                event.scheduled = false;
                            }
                            // The events are saved under the event's own channel id.
                            store.saveChannelEvents(activity, event.channel.channelId);
                            NotificationCenter.post(NotificationType.ScheduledEventTaskDeleted, store, null);
                        }
                    }
                    store.scheduledTasks.remove(task);
                    store.saveScheduledTasks(activity);
                }
                break;
            }
            default: {
                final TunerUM tuner = (TunerUM) target;
                final IndependentVolumeEnabledModifiedData volume_data = (IndependentVolumeEnabledModifiedData) data;
                // The flag is stored on the tuner even when the client config does not support
                // per-service volume.
                tuner.independentVolumeEnabled = volume_data.independentVolumeEnabled;
                final boolean supported = ClientConfigSettings.getInstance().independentVolumeByService;
                final DvbSetting setting = tuner.dvbSetting;
                // The global switch goes off only when the config allows per-service volume and
                // the event enables it, and on in every other case. For example, enabled with the
                // config flag false turns it on.
                if (supported && tuner.independentVolumeEnabled) {
                    try {
                        // NoSuchMethodError is caught because the DVB stack may lack this method
                        // on some platforms. Only a log entry results, and the stored flag stays
                        // as set.
                        setting.setGlobalVolumeSwitch(false);
                    } catch (NoSuchMethodError e) {
                        Log.e("TunerUM", "setGlobalVolumeSwitch not implemented on this platform");
                    }
                } else {
                    try {
                        setting.setGlobalVolumeSwitch(true);
                    } catch (NoSuchMethodError e) {
                        Log.e("TunerUM", "setGlobalVolumeSwitch not implemented on this platform");
                    }
                }
                break;
            }
        }
    }
}
