/*
 * Dispatches typed notifications to one of four handlers; the type given at construction also
 * fixes what the target and the event must be cast to. Type 1 launches an app: it checks that the
 * fragment is active and the app has a name, and sends the user to the store when the app cannot
 * be launched. It then blocks launching while the video fragment forbids it, builds the launch
 * intent, optionally attaches stored login data, starts the intent and reports it. Type 2
 * refreshes a service cell when its channel's EPG changes, and the default forwards DVB EPG
 * updates to the video fragment's handler. A mismatched type, target or event class fails with
 * ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;

import java.util.Objects;

import app.cells2.ServiceCell;
import app.data.DataStore;
import app.data.PreferencesStore;
import app.data.StreamingApp;
import app.data.ChannelItem;
import app.event.DvbEpgEventUpdateData;
import app.event.EpgRefreshedData;
import app.event.StartAppData;
import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;
import app.cells.TelemetryReporter;
import app.video.VideoFragment;

public final class AppLaunchHandler implements TypedNotificationListener {
    /**
     * Selects the branch in onTypedData: 0 expects DvbEpgEventUpdateData, 1 a MainFragment target
     * with StartAppData, 2 a ServiceCell target with EpgRefreshedData, and anything else a
     * VideoFragment target with DvbEpgEventUpdateData.
     */
    public final int type;
    public final ListenerOwner target;

    public AppLaunchHandler(final ListenerOwner target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onTypedData(final Event data) {
        switch (type) {
            case 0: {
                final DvbEpgEventUpdateData channel_data = (DvbEpgEventUpdateData) data;
                // This branch only writes a log entry, and only when the DataStore knows the
                // event's service id; no state changes.
                if (DataStore.getInstance().findServiceById(channel_data.serviceId) != null) {
                    Log.e("DataStore", "No DVB tuner");
                }
                break;
            }
            case 1: {
                final MainFragment fragment = (MainFragment) target;
                final StartAppData start_data = (StartAppData) data;
                // A paused fragment drops the launch request without any user feedback.
                if (fragment.paused) {
                    break;
                }
                // The name is assumed non-null here; an empty name ends the launch with a log
                // entry and a toast.
                if (start_data.app.name.length() == 0) {
                    Log.e("MainFragment", "App without name not supported");
                    fragment.requireActivity().runOnUiThread(new ToastRunnable(fragment, "App has no name"));
                    break;
                }
                final Activity activity = fragment.requireActivity();
                final StreamingApp app = start_data.app;
                // An app that cannot be launched is offered from the store only when isAvailable
                // agrees; in both cases the launch ends at the break below.
                if (!app.canLaunch(activity)) {
                    if (app.isAvailable(fragment.requireActivity())) {
                        try {
                            // The store scheme is tried first. If no activity handles it, the web
                            // page for the same listing is tried, and if that also fails the
                            // request is dropped silently.
                            fragment.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + app.marketUrl)));
                        } catch (ActivityNotFoundException e) {
                            try {
                                fragment.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.marketUrl)));
                            } catch (ActivityNotFoundException e1) {
                                // no store available
                            }
                        }
                    }
                    break;
                }
                final VideoFragment video = fragment.videoFragment;
                if (video != null) {
                    // When appLaunchAllowed is false, a toast explains why. The message names the
                    // user only when the stored user name is non-null, non-empty and not the
                    // literal text "null". For example, a stored "null" selects the generic
                    // message.
                    final boolean launch_allowed = video.appLaunchAllowed;
                    if (!launch_allowed) {
                        Log.d("VideoFragment", "It is not possible to open an application at this moment");
                        final Activity ui_activity = fragment.requireActivity();
                        final String user = DataStore.getInstance().getUserName();
                        final String message = user != null && !user.equals("") && !user.equals("null")
                                ? String.format(fragment.getString(R.string.MainFragment_cantOpenAppWhileRecordingUser), user)
                                : fragment.getString(R.string.MainFragment_cantOpenAppWhileRecording);
                        ui_activity.runOnUiThread(new ToastRunnable(fragment, message));
                        // Returning here has the same effect as the breaks elsewhere, because
                        // nothing follows the switch.
                        return;
                    }
                }
                Intent intent = app.buildLaunchIntent();
                // A null intent from buildLaunchIntent ends the launch with an error toast.
                if (intent == null) {
                    final String message = "Error creating intent for app " + app.name;
                    Log.e("MainFragment", message);
                    fragment.requireActivity().runOnUiThread(new ToastRunnable(fragment, message));
                    break;
                }
                String password = null;
                // The username comes from PreferencesStore, and the encrypted password from shared
                // preferences, decrypted with PasswordCipher. Each value is added as an extra
                // under the key named by app.username or app.password, but only when both that key
                // name and the value are non-null.
                if ("use_same_login".equals(app.login)) {
                    Log.d("MainFragment", "using same login as mobile for app " + app.name);
                    final String login = PreferencesStore.getUsername(fragment.requireActivity());
                    final SharedPreferences preferences = PreferencesStore.getPreferences(fragment.rootView.getContext());
                    if (preferences != null) {
                        password = preferences.getString("com.bromteck.multicables.android.streamingpasswordEnc", null);
                    }
                    if (password != null) {
                        password = PasswordCipher.decrypt(password);
                    }
                    final String username_extra = app.username;
                    final String password_extra = app.password;
                    if (username_extra != null && login != null) {
                        intent.putExtra(username_extra, login);
                    }
                    if (password_extra != null && password != null) {
                        intent.putExtra(password_extra, password);
                    }
                } else if ("use_same_login_url".equals(app.login)) {
                    Log.d("MainFragment", "using same login url as mobile for app " + app.name);
                    final String login = PreferencesStore.getUsername(fragment.requireActivity());
                    final SharedPreferences preferences = PreferencesStore.getPreferences(fragment.rootView.getContext());
                    if (preferences != null) {
                        password = preferences.getString("com.bromteck.multicables.android.streamingpasswordEnc", null);
                    }
                    if (password != null) {
                        password = PasswordCipher.decrypt(password);
                    }
                    final String login_url = app.baseUrl;
                    if (login_url != null) {
                        final String url = login_url + "/" + login + "/" + password;
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        Objects.toString(Uri.parse(url));
                    }
                }
                // Telemetry is reported only after startActivity returns normally. If no activity
                // handles the intent, the report is skipped and StartActivityFailedRunnable is
                // posted to the UI thread with the original request.
                try {
                    fragment.startActivity(intent);
                    TelemetryReporter.getInstance().startServiceReport(app.tvAppId, app.name);
                } catch (ActivityNotFoundException e) {
                    Log.e("MainFragment", "Exception starting activity: " + e);
                    fragment.requireActivity().runOnUiThread(new StartActivityFailedRunnable(fragment, start_data));
                }
                break;
            }
            case 2: {
                final ServiceCell cell = (ServiceCell) target;
                final EpgRefreshedData epg_data = (EpgRefreshedData) data;
                // The cell refreshes only when its item is a ChannelItem whose EPG stream id
                // matches the event's, and only while the cell is active. refreshTask then runs on
                // the static refreshHandler that all cells share.
                if (cell.item instanceof ChannelItem && ((ChannelItem<?>) cell.item).getEpgStreamId() == epg_data.egpStreamId) {
                    cell.item.getName();
                    if (cell.active) {
                        ServiceCell.refreshHandler.post(cell.refreshTask);
                    }
                }
                break;
            }
            default: {
                final VideoFragment video = (VideoFragment) target;
                final DvbEpgEventUpdateData event_data = (DvbEpgEventUpdateData) data;
                // The event is handed to the video fragment's own handler as IndexedRunnable
                // variant 3, so the work runs on that handler's thread instead of the notifying
                // thread.
                video.handler.post(new IndexedRunnable(video, 3, event_data));
                break;
            }
        }
    }
}
