package app.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.data.Channel;
import app.data.Channel2;
import app.data.ChannelItem;
import app.data.Config;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent;
import app.data.EpgEvent2;
import app.data.EpgEvent3;
import app.data.ParentalSettings;
import app.data.PreferencesStore;
import app.drm.cas.Utils;
import app.event.PlayVideoData;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows EPG details for one channel item located by the "unique_id" argument: logo, name, number,
 * title, time, duration and descriptions, plus favourite, block, watch, schedule and record
 * actions. Set actionsEnabled (and listener, if wanted) before the view is created, because
 * onCreateView reads actionsEnabled once while building the UI. As the PIN listener, it receives
 * the result of the block/unblock PIN dialog.
 */
public class EventInfoFragment extends Fragment implements InputPinDialog.PinInputListener {
    /**
     * Public constant; no code shown here reads it.
     */
    public static final int defaultValue = 0;
    public View rootView;
    /**
     * Primary event, taken from the channel item in onCreateView. It is volatile so that a value
     * written on another thread is visible to the UI thread. It drives the buttons, texts and the
     * schedule and record dialogs.
     */
    public volatile EpgEvent3 epgEvent;
    /**
     * Used only when epgEvent is null. It fills title, duration, time and image from EpgEvent2
     * fields, and the schedule button stays hidden.
     */
    public volatile EpgEvent2 fallbackEvent;
    /**
     * Wrapper built from fallbackEvent so that its short and extended descriptions can be loaded
     * through loadDetails.
     */
    public EpgEvent eventDetails;
    /**
     * Set to null in onCreateView when EPG images are disabled; every later image load checks for
     * null, so that null means "no event image".
     */
    public ImageView currentEventImage = null;
    /**
     * Catchup entry found for an event that has already ended. When non-null, the watch button
     * plays it instead of tuning the live channel.
     */
    public CatchupEvent selectedService = null;
    public ImageView serviceLogo;
    public TextView serviceNameView;
    public TextView channelNumberView;
    public TextView titleView;
    public TextView timeView;
    public TextView durationLabelView;
    public TextView durationView;
    public TextView shortDescriptionView;
    public ScrollView extendedScrollView;
    public TextView extendedDescriptionView;
    public TextView eventUnavailableView;
    public FrameLayout adLayout;
    public ImageButton favoriteButton, blockButton;
    public TextView blockHintView, unblockHintView, addFavoritesHintView, removeFavoritesHintView;
    public Button watchEventButton, scheduleButton, recordButton;
    public boolean actionsEnabled, isMobileLayout;
    /**
     * Channel item this fragment describes. It is resolved from the "unique_id" argument; if it
     * cannot be found, the fragment removes itself before any listener uses it.
     */
    public ChannelItem<?> streamOrService = null;
    /**
     * Optional callback run after the watch button has posted its PlayVideo notification, so that
     * the host can react, for example by closing the panel.
     */
    public OnActionListener listener = null;
    public boolean showCloseButton;
    public Toast toast;
    public EventInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Points D-pad "down" from the block and favourite buttons to the first visible button, in the
     * order watch, schedule, record. If none of the three is visible, the existing next-focus
     * targets are left unchanged.
     */
    public final void updateNextFocus() {
        int nextFocusId = -1;
        if (watchEventButton.getVisibility() == View.VISIBLE) {
            nextFocusId = R.id.watchEvent;
        }
        else if (scheduleButton.getVisibility() == View.VISIBLE) {
            nextFocusId = R.id.schedule;
        }
        else if (recordButton.getVisibility() == View.VISIBLE) {
            nextFocusId = R.id.record;
        }

        if (nextFocusId != -1) {
            blockButton.setNextFocusDownId(nextFocusId);
            favoriteButton.setNextFocusDownId(nextFocusId);
        }
    }

    /**
     * Shows the filled star and the "remove from favourites" hint when the item reports
     * isLocked(), and otherwise the outline star and the "add" hint. It is called after each
     * toggle, so the icon follows the new state.
     */
    public final void updateFavoriteIcon() {
        if (streamOrService.isLocked()) {
            favoriteButton.setImageResource(R.drawable.baseline_star_white_24);
            removeFavoritesHintView.setVisibility(View.VISIBLE);
            addFavoritesHintView.setVisibility(View.GONE);
        }
        else {
            favoriteButton.setImageResource(R.drawable.baseline_star_border_white_24);
            removeFavoritesHintView.setVisibility(View.GONE);
            addFavoritesHintView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Mirrors updateFavoriteIcon for the lock button, driven by isWatched(). A closed lock means
     * the unblock hint applies; an open lock means the block hint applies.
     */
    public final void updateBlockIcon() {
        if (streamOrService.isWatched()) {
            blockButton.setImageResource(R.drawable.baseline_lock_white_24);
            unblockHintView.setVisibility(View.VISIBLE);
            blockHintView.setVisibility(View.GONE);
        }
        else {
            blockButton.setImageResource(R.drawable.baseline_lock_open_white_24);
            unblockHintView.setVisibility(View.GONE);
            blockHintView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnActionListener {
        void onAction();
    }

    /**
     * Sets the record button label: "delete record" when the event is already recorded, and
     * "record" otherwise.
     */
    public final void setRecordButtonText(boolean inEPG) {
        if (inEPG) {
            recordButton.setText(R.string.box_controller_button_deleteRecord);
        } else {
            recordButton.setText(R.string.box_controller_button_record);
        }
    }

    /**
     * Sets the schedule button label: "delete schedule" when the event is already scheduled, and
     * "schedule" otherwise.
     */
    public final void setScheduleButtonText(boolean deleteScheduled) {
        if (deleteScheduled) {
            scheduleButton.setText(R.string.epg_event_info_fragment_textView_deleteSchedule);
        } else {
            scheduleButton.setText(R.string.epg_event_info_fragment_textView_schedule);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Picks the mobile or the TV layout. The choice is stored because the focus handling at
        // the end of this method and updateNextFocus depend on it.
        isMobileLayout = MainApplication.isTouchscreenNonTv(context);
        TextView channelStartView, channelEndView;
        if (isMobileLayout) {
            rootView = inflater.inflate(R.layout.event_info_fragment_mobile, container, false);
        }
        else {
            rootView = inflater.inflate(R.layout.event_info_fragment, container, false);
        }
        // Fails fast with an AssertionError if inflation returned null, so that none of the
        // findViewById calls below runs on a missing view.
        if (rootView == null) {
            throw new AssertionError("event_info_fragment not found");
        }
        serviceLogo = rootView.findViewById(R.id.serviceLogo);
        serviceNameView = rootView.findViewById(R.id.tvServiceName);
        titleView = rootView.findViewById(R.id.tvTitle);
        timeView = rootView.findViewById(R.id.tvTime);
        durationLabelView = rootView.findViewById(R.id.tvDurationText);
        durationView =rootView.findViewById(R.id.tvDuration);
        shortDescriptionView = rootView.findViewById(R.id.tvShortDescription);
        extendedScrollView = rootView.findViewById(R.id.svExtendedDescription);
        extendedDescriptionView = rootView.findViewById(R.id.tvExtendedDescription);
        eventUnavailableView = rootView.findViewById(R.id.eventNotAvailableLabel);
        adLayout = rootView.findViewById(R.id.adLayoutInfo);
        currentEventImage = rootView.findViewById(R.id.currentEventImage);
        favoriteButton = rootView.findViewById(R.id.favorite);
        blockButton = rootView.findViewById(R.id.block);
        watchEventButton = rootView.findViewById(R.id.watchEvent);
        scheduleButton = rootView.findViewById(R.id.schedule);
        recordButton = rootView.findViewById(R.id.record);
        blockHintView = rootView.findViewById(R.id.blockHint);
        unblockHintView = rootView.findViewById(R.id.unblockHint);
        addFavoritesHintView = rootView.findViewById(R.id.addToFavoritesHint);
        removeFavoritesHintView = rootView.findViewById(R.id.removeFromFavoritesHint);
        channelStartView =  rootView.findViewById(R.id.tvChannelStart);
        channelEndView =  rootView.findViewById(R.id.tvChannelEnd);
        // Both channel-number slots start hidden. Only the one chosen by the
        // designShowTvChannelNumberAtStart setting is shown again, and it is hidden once more if
        // the item has no number.
        channelStartView.setVisibility(View.GONE);
        channelEndView.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        List<Integer> extraKeys = new ArrayList<>();
        extraKeys.add(1003);

        // Lets the extended description scroll its own text on touch. Making it non-focusable
        // below keeps D-pad focus on the buttons, while the key listener scrolls the surrounding
        // ScrollView.
        extendedDescriptionView.setMovementMethod(new ScrollingMovementMethod());
        if (ClientConfigSettings.getInstance().designShowTvChannelNumberAtStart) {
            channelNumberView = channelStartView;
        }
        else {
            channelNumberView = channelEndView;
        }
        channelNumberView.setVisibility(View.VISIBLE);
        // Rounded corners are applied only when the view with id cardView really is a CardView. A
        // layout that uses another view type for that id is left as it is.
        if (ClientConfigSettings.getInstance().designRoundedServices) {
            View cardView = rootView.findViewById(R.id.cardView);
            if (cardView instanceof androidx.cardview.widget.CardView) {
                ((CardView) cardView).setRadius(Utils.dpToPx(context, 5));
            }
        }
        if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
            int padding = Utils.dpToPx(context, 5);
            serviceLogo.setPadding(padding, padding, padding, padding);
        }
        serviceLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // When EPG images are off, the image view is hidden and the field cleared, so that the
        // null checks further down skip every image load.
        if (!ClientConfigSettings.getInstance().epgImages) {
            currentEventImage.setVisibility(View.GONE);
            currentEventImage = null;
        }
        Bundle arguments = getArguments();
        // Falls back to -1 both when there is no arguments bundle and when the key is absent. In
        // either case no item is looked up and the removal branch below runs.
        long unique_id = arguments != null ? arguments.getLong("unique_id", -1) : -1;
        ChannelItem<?> foundItem = null;
        if (unique_id != -1) {
            foundItem = DataStore.getInstance().findItemByUniqueId(unique_id);
            if (foundItem != null) {
                this.streamOrService = foundItem;
                epgEvent = foundItem.getEvent(getActivity(), false);
            }
        }
        // Without a channel item nothing on this screen can be filled, so the fragment removes
        // itself from its parent manager and returns no view.
        if (this.streamOrService == null) {
            FragmentManager manager = getParentFragmentManager();
            if (manager != null) {
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(this);
                transaction.commit();
                return null;
            }
        }
        // The same listener is attached to the root and to both icon buttons, so the scroll and
        // INFO keys work whichever of them has focus.
        rootView.setOnKeyListener(keyListener);

        blockButton.setOnKeyListener(keyListener);
        extendedDescriptionView.setFocusable(false);
        extendedDescriptionView.setFocusableInTouchMode(false);
        favoriteButton.setOnKeyListener(keyListener);

        // Toggles the favourite state only for DvbChannel and Channel2. Any other item type is
        // left unchanged, but the icon is refreshed anyway.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (streamOrService instanceof DvbChannel) {
                    DvbChannel channel = (DvbChannel) streamOrService;
                    channel.toggleLock(getActivity());
                } else if (streamOrService instanceof Channel2) {
                    Channel2 channel = (Channel2) streamOrService;
                    channel.toggleLock(getActivity());
                }
                updateFavoriteIcon();
            }});
        // The favourite hints are shown only while the star has focus, and the wording follows the
        // current isLocked() state. On focus loss, both hints are hidden.
        favoriteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (streamOrService.isLocked()) {
                        removeFavoritesHintView.setVisibility(View.VISIBLE);
                        addFavoritesHintView.setVisibility(View.GONE);
                    }
                    else {
                        removeFavoritesHintView.setVisibility(View.GONE);
                        addFavoritesHintView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    removeFavoritesHintView.setVisibility(View.GONE);
                    addFavoritesHintView.setVisibility(View.GONE);
                }
            }
        });
        // Changing the block state is protected by the parental PIN. One of two request codes is
        // chosen from the current isWatched() state, and the tag used here must match the one
        // submitPin uses to find and dismiss the dialog.
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputPinDialog dlg = streamOrService.isWatched() ? InputPinDialog.newInstance(EventInfoFragment.this, 6) : InputPinDialog.newInstance(EventInfoFragment.this, 7);
                dlg.show(getParentFragmentManager(), "input_pin_dialog");
            }
        });
        // Same focus-only hint logic as the favourite button, driven by isWatched().
        blockButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (streamOrService.isWatched()) {
                        unblockHintView.setVisibility(View.VISIBLE);
                        blockHintView.setVisibility(View.GONE);
                    }
                    else {
                        unblockHintView.setVisibility(View.GONE);
                        blockHintView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    unblockHintView.setVisibility(View.GONE);
                    blockHintView.setVisibility(View.GONE);
                }
            }
        });

        // Plays the catchup entry when one was found for an ended event; otherwise it plays the
        // channel item itself. On leanback devices the player is always maximised, and elsewhere
        // the maximizeVideoFromEpgEvent setting decides.
        watchEventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedService != null) {
                    NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(selectedService, ClientConfigSettings.getInstance().maximizeVideoFromEpgEvent, true));
                }
                else {
                    NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel)streamOrService, ClientConfigSettings.getInstance().maximizeVideoFromEpgEvent || MainApplication.isLeanbackDevice(context), true));
                }
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        // Opens a confirmation dialog whose positive button either deletes an existing schedule or
        // creates one, depending on epgEvent.scheduled. With no event, only a toast is shown. The
        // actual work is done by the listener classes passed to the dialog.
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strMessage;
                AlertDialog alertDialog;
                if (epgEvent == null) {
                    strMessage = Utils.getFormattedString(rootView.getContext(), R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent);
                    showToast(Toast.LENGTH_LONG, rootView.getContext(), strMessage);
                    return;
                }
                else if (epgEvent.scheduled) {
                    //scheduled, so delete it
                    final AlertDialog.Builder alertDialogBuilder;
                    alertDialogBuilder = new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog);
                    alertDialogBuilder.setTitle(R.string.player_VideoFragment_deleteEventScheduledTitle);
                    alertDialogBuilder.setNegativeButton(R.string.player_VideoFragment_deleteEventScheduledNegativeButton, null);
                    alertDialogBuilder.setPositiveButton(R.string.player_VideoFragment_deleteEventScheduledPositiveButton, new DeleteScheduledEventListener(EventInfoFragment.this, epgEvent));
                    strMessage = Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_deleteEventScheduledMessageUser, R.string.player_VideoFragment_deleteEventScheduledMessage);
                    alertDialogBuilder.setMessage(strMessage);
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else {
                    //not scheduled, so schedule it
                    final AlertDialog.Builder alertDialogBuilder;
                    alertDialogBuilder = new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog);
                    alertDialogBuilder.setTitle(R.string.player_VideoFragment_scheduleTuneEventTitle);
                    alertDialogBuilder.setNegativeButton(R.string.player_VideoFragment_scheduleTuneEventNegativeButton, null);
                    alertDialogBuilder.setPositiveButton(R.string.player_VideoFragment_scheduledTuneEventPositiveButton, new ScheduleEventListener(EventInfoFragment.this, epgEvent));
                    strMessage = Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_scheduledTuneEventMessageUser, R.string.player_VideoFragment_scheduledTuneEventMessage);
                    alertDialogBuilder.setMessage(strMessage);
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
        // There are three outcomes: delete an existing recording after confirmation, start a
        // catchup recording after a quota check, or report through toasts that the event cannot be
        // recorded. Events whose catchupId is -1 always end in a toast.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (epgEvent == null) {
                    String strMessage;
                    strMessage = Utils.getFormattedString(rootView.getContext(), R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent);
                    showToast(Toast.LENGTH_LONG, rootView.getContext(), strMessage);
                    return;
                }
                else if (epgEvent.recorded) {
                    //recording, so delete it
                    final AlertDialog.Builder alertDialogBuilder;
                    alertDialogBuilder = new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog);
                    alertDialogBuilder.setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle);
                    alertDialogBuilder.setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, null);
                    alertDialogBuilder.setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, new RecordEventListener(EventInfoFragment.this, epgEvent));
                    String strMessage = Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_deleteEventRecordingMessageUser, R.string.player_VideoFragment_deleteEventRecordingMessage);
                    alertDialogBuilder.setMessage(strMessage);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // A catchupId other than -1 marks the event as recordable through catchup, so
                    // that path checks the recording quota first.
                    if (epgEvent.catchupId != -1) {
                        //not recording, so we are catchup code
                        // let's check if it is possible first
                        long durationMin = epgEvent.getDuration() / 60000;
                        Log.i("EventInfoFragment", "trying to record event with duration = " + durationMin);

                        // A pendingCount greater than zero is treated as catchup recording being
                        // enabled, and the same value is used as the minute quota just below.
                        boolean catchupRecordingIsSupported = (DataStore.getInstance().pendingCount > 0);
                        if (!catchupRecordingIsSupported) {
                            String strMessage = Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_Recording_CatchupRecordingNotEnabledUser, R.string.player_VideoFragment_Recording_CatchupRecordingNotEnabled);
                            showToast(Toast.LENGTH_LONG, rootView.getContext(), strMessage);
                            return;
                        }

                        Activity activity = (Activity) rootView.getContext();
                        int minutesUsed = DataStore.getInstance().getTotalRecordingMinutes();
                        int quota = DataStore.getInstance().pendingCount;
                        int maxRecorMin = quota;
                        Log.i("EventInfoFragment", "called getCatchupRecordingSpaceAvailable minutesUsed = " + minutesUsed);

                        // Clamps the minutes used to the quota, so the remaining minutes never go
                        // below zero. For example, with a quota of 600 and 450 used, 150 remain
                        // and a 90-minute event may be recorded; with 700 used, 0 remain and any
                        // event of at least one minute is refused.
                        int availableMin = minutesUsed > maxRecorMin ? maxRecorMin : minutesUsed;
                        int remainingMin = quota - availableMin;
                        Log.i("EventInfoFragment", "called getCatchupRecordingSpaceAvailable minutes available = " + remainingMin);
                        // durationMin comes from integer division of milliseconds, so it is
                        // rounded down. An event of 5,399,999 ms counts as 89 minutes.
                        if (remainingMin < durationMin) {
                            String strMessage = Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_Recording_LowCatchupRecordingSpaceUser, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpace);
                            showToast(Toast.LENGTH_LONG, rootView.getContext(), strMessage);
                            return;
                        }

                        Context ctx = rootView.getContext();
                        final AlertDialog.Builder alertDialogBuilder;
                        alertDialogBuilder = new AlertDialog.Builder(ctx, R.style.WrapContentDialog);
                        alertDialogBuilder.setTitle(R.string.player_VideoFragment_startEventRecordingTitle);
                        alertDialogBuilder.setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, null);
                        alertDialogBuilder.setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, new RecordEventDialogListener(EventInfoFragment.this, epgEvent));
                        String strMessage;
                        if (epgEvent != null) {
                            Date currentTime = new Date();
                            // The confirmation text depends on the event's state. If it has
                            // already started and its catchup entry is loaded, the
                            // existing-catchup message is used; if it has started but is not
                            // loaded, the not-loaded message is used; if it has not started yet,
                            // the future-event message is used.
                            if (currentTime.after(epgEvent.start)) {
                                CatchupEvent event = DataStore.getInstance().findEpgEvent(epgEvent.catchupId);
                                boolean eventLoaded = (event != null);
                                if (eventLoaded) {
                                    strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage);
                                } else {
                                    strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessageUser, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessage);
                                }
                            } else {
                                strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage);
                            }
                        } else {
                            strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage);
                        }
                        alertDialogBuilder.setMessage(strMessage);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    else {
                        // Events without a catchup id cannot be recorded from here. The checks
                        // only decide which error toast and log line the user gets.
                        Context ctx = rootView.getContext();
                        if (epgEvent == null) {
                            String log = "ScheduleRecordEvent: Trying to record event but event is null";
                            Log.i("EventInfoFragment", log);
                            String strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError);
                            EventInfoFragment.this.showToast(Toast.LENGTH_LONG, ctx, strMessage);
                        }
                        else if (streamOrService == null) {
                            String log = "ScheduleRecordEvent: Trying to record event but streamOrService is null";
                            Log.i("EventInfoFragment", log);
                            String strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError);
                            EventInfoFragment.this.showToast(Toast.LENGTH_LONG, ctx, strMessage);
                        }
                        else {
                            String log = "Current platform doesn't support record this event";
                            Log.i("EventInfoFragment", log);
                            String strMessage = Utils.getFormattedString(ctx, R.string.player_VideoFragment_Recording_cantRecordErrorUser, R.string.player_VideoFragment_Recording_cantRecordError);
                            EventInfoFragment.this.showToast(Toast.LENGTH_LONG, ctx, strMessage);
                        }
                    }
                }
            }
        });


        Context context2 = getContext();
        // Before the checks below, the watch button is visible and the unavailable label hidden.
        // The branches that follow only hide or relabel these views.
        eventUnavailableView.setVisibility(View.GONE);
        watchEventButton.setVisibility(View.VISIBLE);

        if (epgEvent != null) {
            Channel channel = streamOrService;
            if (channel != null) {
                boolean recordEnabled = ClientConfigSettings.getInstance().epgRecord;
                int eventId = epgEvent.catchupId;
                String streamUrl = channel.getUrl();

                // Because && binds tighter than ||, the record button is hidden when recording is
                // disabled, when catchupId is -1, or when catchupId is positive and pendingCount
                // is not above zero. For example, with recording enabled and catchupId 0, the
                // button stays visible.
                if (!recordEnabled
                        || eventId == -1
                        || eventId > 0
                        && (!((DataStore.getInstance().pendingCount > 0))
                )) {
                    recordButton.setVisibility(View.GONE);
                }
                // timeStart is the start time minus the current time in milliseconds. A negative
                // value means the event has already begun, so it can no longer be scheduled and
                // the schedule button is hidden.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(epgEvent.getStart());
                long timeStart = calendar.getTimeInMillis() - System.currentTimeMillis();
                boolean scheduleEnabled = ClientConfigSettings.getInstance().epgSchedule;
                if (!scheduleEnabled
                        || timeStart < 0) {
                    scheduleButton.setVisibility(View.GONE);
                }
            }
            else {
                recordButton.setVisibility(View.GONE);
                scheduleButton.setVisibility(View.GONE);
            }
        }
        else {
            recordButton.setVisibility(View.GONE);
            scheduleButton.setVisibility(View.GONE);
        }

        // Only DvbChannel and Channel2 provide a number. A Channel2 is checked second, so if an
        // item matched both types its lcn would win. When there is no number, the chosen slot is
        // hidden.
        String channelNumberText = null;
        if (streamOrService instanceof DvbChannel) {
            DvbChannel channel = (DvbChannel) streamOrService;
            int channelNumber = channel.getChannelNumber();
            channelNumberText = Integer.toString(channelNumber);
        }
        if (streamOrService instanceof Channel2) {
            Channel2 channel = (Channel2) streamOrService;
            channelNumberText = Integer.toString(channel.lcn);
        }
        if (channelNumberText != null) {
            channelNumberView.setText(channelNumberText);
        }
        else {
            channelNumberView.setVisibility(View.GONE);
        }

        String time = "";
        String duration = "";
        String title = null;
        if (epgEvent != null) {
            durationLabelView.setVisibility(View.VISIBLE);
            // Title and descriptions are read from the language-specific event returned by
            // getLanguage(), not from epgEvent itself.
            EpgEvent epgEvent1 = epgEvent.getLanguage();
            title = epgEvent1.title;
            setRecordButtonText(epgEvent.recorded);
            setScheduleButtonText(epgEvent.scheduled);
            if (currentEventImage != null) {
                currentEventImage.setImageBitmap(null);
                Utils.loadImage(getActivity(), currentEventImage, epgEvent.imageUrl, null, 0, 2);
            }

            // If EPG CDN URLs are configured and both descriptions are already present, they are
            // shown directly. Otherwise, each description is requested through loadDetails with
            // its own callback task.
            boolean needsServiceInfo = true;
            Config config = DataStore.getInstance().clientConfig;
            if (config != null && config.hasEpgCdnUrls()) {
                String shortDescription = epgEvent1.shortDesc;
                String extendedDescription = epgEvent1.extendedDesc;
                if ((shortDescription != null) && (extendedDescription != null)) {
                    if (shortDescriptionView != null)
                        shortDescriptionView.setText(shortDescription);
                    extendedDescriptionView.setText(extendedDescription);
                    needsServiceInfo = false;
                }
            }
            if (needsServiceInfo) {
                epgEvent1.loadDetails(new EpgEventInfoTask(EventInfoFragment.this, getActivity(), epgEvent), "shortDesc");
                epgEvent1.loadDetails(new EpgEventInfoSilentTask(EventInfoFragment.this, getActivity(), epgEvent), "extendedDesc");
            }
            long currentTime = System.currentTimeMillis();
            // For an event that has already ended, a catchup entry is looked up through the item's
            // EPG stream group. If one is found, the button offers to watch the event; otherwise
            // it tunes the channel, and the unavailable label appears only when a positive catchup
            // id was not found.
            if (epgEvent.getEnd().getTime() < currentTime) {
                int catchupId = epgEvent.catchupId;

                CatchupGroup epgchannelvideoinfo = null;
                if (catchupId > 0) {
                    if (streamOrService instanceof ChannelItem) {
                        epgchannelvideoinfo = DataStore.getInstance().findChannelGroup(((ChannelItem<?>) streamOrService).getEpgStreamId());
                    }
                    if (epgchannelvideoinfo != null) {
                        selectedService = epgchannelvideoinfo.findCatchupById(catchupId);
                    }
                }
                if (selectedService != null) {
                    watchEventButton.setText(R.string.serviceInfoFragment_textView_watchEvent);
                }
                else {
                    if (catchupId > 0) {
                        eventUnavailableView.setVisibility(View.VISIBLE);
                    }
                    watchEventButton.setText(R.string.serviceInfoFragment_textView_tuneChannel);
                }
            }
            else {
                watchEventButton.setText(R.string.serviceInfoFragment_textView_tuneChannel);
            }
            // Converts milliseconds to whole minutes before adding the localized unit, so
            // 5,400,000 ms is shown as "90 min".
            duration = (epgEvent.getDuration() / 60000) + " " + getResources().getString(R.string.info_EpgEventInfoFragment_min);
            if (context2 != null) {
                time = Utils.formatDate(context2, epgEvent.getStart()) + " " + epgEvent.getTimeRange();
            }
        }
        else if (fallbackEvent != null) {
            durationLabelView.setVisibility(View.VISIBLE);
            EpgEvent2 e2 = fallbackEvent;
            title = e2.title;
            setRecordButtonText(e2.recorded);
            scheduleButton.setVisibility(View.GONE);
            if (currentEventImage != null) {
                currentEventImage.setImageBitmap(null);
                Utils.loadImage(getActivity(), currentEventImage, e2.imageUrl, null, 0, 2);
            }

            eventDetails = new EpgEvent(e2);
            eventDetails.loadDetails(new EpgEventInfoLoader(EventInfoFragment.this, getActivity(), e2), "shortDesc");
            eventDetails.loadDetails(new EpgInfoCallback(EventInfoFragment.this, getActivity(), e2), "extendedDesc");
            duration = (e2.durationMinutes) + " " + getResources().getString(R.string.info_EpgEventInfoFragment_min);
            if (context2 != null) {
                time = Utils.formatDate(context2, e2.startDate) + " " + e2.getTimeRange();
            }
        }
        else {
            durationLabelView.setVisibility(View.INVISIBLE);
            watchEventButton.setVisibility(View.INVISIBLE);
            setShortDescriptionAsync("");
            setExtendedDescriptionAsync("");
            if (currentEventImage != null) {
                currentEventImage.setImageBitmap(null);
            }
        }
        streamOrService.isWatched();

        // The icon updates set hint visibility, and the four lines after the logo and text setup
        // hide every hint again. The net effect is that hints start hidden and appear only through
        // the focus listeners.
        updateFavoriteIcon();
        updateBlockIcon();
        if (isMobileLayout) {
            updateNextFocus();
        }

        // Color.parseColor throws IllegalArgumentException if getShadeColor() does not return a
        // parseable colour string.
        serviceLogo.setBackgroundColor(Color.parseColor(streamOrService.getShadeColor()));
        Utils.loadImage(getActivity(), serviceLogo, streamOrService.getLogoUrl(), null, R.drawable.default_logo_services, 1);
        serviceNameView.setText(streamOrService.getName());
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.epgEventDetails_noInformation);
        }
        durationView.setText(duration);
        timeView.setText(time);
        addFavoritesHintView.setVisibility(View.GONE);
        removeFavoritesHintView.setVisibility(View.GONE);
        blockHintView.setVisibility(View.GONE);
        unblockHintView.setVisibility(View.GONE);
        // This runs after all the event-based visibility decisions, so disabled actions hide all
        // three buttons whatever those checks decided.
        if (!actionsEnabled) {
            watchEventButton.setVisibility(View.GONE);
            scheduleButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        }
        // Next-focus links are recomputed here so that they reflect the final button visibility.
        // On TV, initial focus goes to the watch button if it is visible, and otherwise to the
        // block button.
        if (isMobileLayout) {
            updateNextFocus();
        }
        else {
            if (watchEventButton.getVisibility() == View.VISIBLE) {
                watchEventButton.requestFocus();
            } else {
                blockButton.requestFocus();
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Handles only unmodified key-down events. Down and page-down scroll the extended description
     * by 30 px, the up-style keys scroll it back by 30 px, and INFO removes this fragment. Every
     * other key returns false so that other handlers can process it.
     */
    public final View.OnKeyListener keyListener = (view, keyCode, event) -> {
        if (!event.hasNoModifiers())
            return false;
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                extendedScrollView.smoothScrollBy(0, 30);
                return true;
            case KeyEvent.KEYCODE_INFO:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager fmgr = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fmgr.beginTransaction();
                    transaction.remove(EventInfoFragment.this);
                    transaction.commit();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_F7:
            case 1004:
            case 1005:
            case 1006:
                extendedScrollView.smoothScrollBy(0, -30);
                return true;
        }
        return false;
    };

    @Override
    public void submitPin(int requestCode, String pin) {
        Context context = rootView.getContext();
        String correctPin = PreferencesStore.getParentalRatingPin(context);
        // A null stored PIN never matches, so the dialog then only shows its wrong-PIN message.
        if (correctPin != null && correctPin.equals(pin)) {
            //dismiss the dialog
            InputPinDialog dialogInputPin = (InputPinDialog) getParentFragmentManager().findFragmentByTag("input_pin_dialog");
            if (dialogInputPin != null) {
                try {
                    // Dismissal allows state loss and any exception is swallowed, so a failure to
                    // close the dialog does not stop the settings from being saved.
                    dialogInputPin.dismissAllowingStateLoss();
                }
                catch (Exception ex) {
                    /* ignore exception */
                }
            }
            if (streamOrService instanceof DvbChannel) {
                DvbChannel channel = (DvbChannel) streamOrService;
                FragmentActivity activity = getActivity();
                boolean blocked = !channel.isWatched();
                // Parental settings are created on demand, keyed by the item's unique id, before
                // the blocked flag is written and persisted through DataStore.
                if (channel.parentalSettings == null) {
                    channel.parentalSettings = new ParentalSettings(channel.getUniqueId());
                }
                channel.parentalSettings.blocked = blocked;
                DataStore.getInstance().saveParentalSettings(activity, channel.parentalSettings);
            } else if (streamOrService instanceof Channel2) {
                Channel2 channel = (Channel2) streamOrService;
                FragmentActivity activity = getActivity();
                boolean blocked = !channel.isWatched();
                if (channel.parentalSettings == null) {
                    channel.parentalSettings = new ParentalSettings(channel.getUniqueId());
                }
                channel.parentalSettings.blocked = blocked;
                DataStore.getInstance().saveParentalSettings(activity, channel.parentalSettings);
            }
            updateBlockIcon();
        } else {
            // Update wrong pin message.
            InputPinDialog dlg = (InputPinDialog) getParentFragmentManager().findFragmentByTag("input_pin_dialog");
            if (dlg != null)
                dlg.showWrongPinMessage();
        }
    }

    /**
     * Posts the text change to the view's message queue, so the UI update runs on the main thread
     * whatever thread calls this. If the fragment currently has no view, the text is dropped.
     */
    public final void setExtendedDescriptionAsync(String s) {
        View v = getView();
        if (v != null) {
            v.post(() -> extendedDescriptionView.setText(s));
        }
    }

    /**
     * Same posting as setExtendedDescriptionAsync, with an extra null check on the
     * short-description view, which the code does not assume is present.
     */
    public final void setShortDescriptionAsync(String description) {
        View v = getView();
        if (v != null) {
            v.post(() -> {
                if (shortDescriptionView != null)
                    shortDescriptionView.setText(description);
            });
        }
    }

    /**
     * Cancels the previous toast before showing the new one, so repeated errors replace each other
     * instead of queuing. The toast is always shown with Toast.LENGTH_LONG.
     */
    public final void showToast(int durationSeconds, Context context, CharSequence toastMessage) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
        toast.show();
    }
}
