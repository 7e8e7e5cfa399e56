/*
 * Typed notification listener with three jobs chosen by kind. Kind 0 resolves the EPG event for a
 * ShowExtendedInfoDialogData, looking it up by id in the channel's event group when the index is
 * positive, and shows it through EpgEventInfoRunnable. Kind 1 recomputes EpgGridFragment's
 * available height from scroll-list bounds and relays out only on a change. Any other kind handles
 * PlayVideoData for a VideoFragment. It sets restart and resume state, stops early when the same
 * item is already playing, and otherwise starts playback on a new thread. Scrambled multicast DVB
 * channels take a separate, possibly delayed, path.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import app.config.BuildInfo;
import app.data.CatchupEvent;
import app.data.CatchupPosition;
import app.data.Channel;
import app.data.Channel2;
import app.data.ChannelEvents;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent;
import app.data.EpgEvent3;
import app.data.PreferencesStore;
import app.data.VodItem;
import app.drm.PlayEncryptedRunnable;
import app.event.ActionScrollListEvent;
import app.event.PlayVideoData;
import app.event.ShowExtendedInfoDialogData;
import app.settings.ClientConfigSettings;
import app.task.TaskExecutor;
import app.video.DelayedRetryRunnable;
import app.video.VideoDialogTask;
import app.video.VideoFragment;
import app.video.VideoPlayerTask;
import app.video.VideoPostTask;
import app.video.ViewUpdateRunnable;
import welvidor.ParentMinHeightRunnable;
import notification.Event;
import notification.TypedNotificationListener;
import playback.PlayVideoRunnable;
import app.drm.cas.Utils;
import util.CompareUtils;

public final class VideoPlaybackCallback implements TypedNotificationListener {
    public final int kind;
    public final Object target;
    public VideoPlaybackCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onTypedData(Event data) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity)target;
                ShowExtendedInfoDialogData event = (ShowExtendedInfoDialogData)data;
                if (!activity.destroyed) {
                    int buildNumber = BuildInfo.buildNumber;
                    // The source's event is the default. A positive index replaces it with the
                    // event looked up by id, and a failed lookup gives null rather than the
                    // default. If the stream group itself is null, the default stays.
                    EpgEvent epgEvent = event.source != null ? event.source.getLanguage() : null;
                    int eventId = event.index;
                    if (eventId > 0) {
                        DataStore dataStore = DataStore.getInstance();
                        Context context = activity;
                        ChannelItem channelItem = event.video;
                        int channelId = channelItem.getEpgStreamId();
                        ChannelEvents streamGroup = dataStore.getStreamGroup(context, channelId);
                        if (streamGroup != null) {
                            EpgEvent3 found = streamGroup.getEventById(eventId);
                            epgEvent = found != null ? found.getLanguage() : null;
                        }
                    }
                    EpgEventInfoRunnable runnable = new EpgEventInfoRunnable(activity, epgEvent, event);
                    activity.runOnUiThread(runnable);
                }
                return;
            }
            case 1: {
                EpgGridFragment gridFragment = (EpgGridFragment)target;
                ActionScrollListEvent bounds = (ActionScrollListEvent)data;
                // Height is the bounds height minus 25 dp. Example: top 100 and bottom 900, with
                // dpToPx giving 50, yields 800 - 50 = 750.
                int height = bounds.bottom - bounds.top - Utils.dpToPx(gridFragment.getContext(), 25);
                // ParentMinHeightRunnable is posted only on a change, so repeated events with the
                // same bounds cause no relayout.
                if (height != gridFragment.availableHeight) {
                    gridFragment.availableHeight = height;
                    gridFragment.recyclerView.post(new ParentMinHeightRunnable(gridFragment));
                }
                return;
            }
            default: {
                VideoFragment videoFragment = (VideoFragment)target;
                PlayVideoData event = (PlayVideoData)data;
                int buildNumber = BuildInfo.buildNumber;
                Channel<?> item = event.video;
                if (item != null) {
                    // playFromStart sets forceRestart and clears restartDone. Without it,
                    // forceRestart is cleared and restartDone keeps its old value.
                    if (event.playFromStart) {
                        videoFragment.forceRestart = true;
                        videoFragment.restartDone = false;
                    } else {
                        videoFragment.forceRestart = false;
                    }
                    long position = 0L;
                    // The resume position defaults to 0 unless continueFromLastPosition selects
                    // one of the sources below.
                    videoFragment.resumePositionMs = 0L;
                    if (event.continueFromLastPosition) {
                        if (item instanceof VodItem) {
                            videoFragment.resumePositionMs = ((VodItem)item).getProgressPosition();
                        } else if (item instanceof CatchupEvent) {
                            // A catchup event with no bookmark gets -1. resumePositionSec then
                            // comes out as 0, because -1 / 1000 truncates to 0.
                            CatchupPosition bookmark = ((CatchupEvent)item).catchupTask;
                            videoFragment.resumePositionMs = bookmark != null ? bookmark.positionMs : -1L;
                        } else {
                            // Other content types keep their last position in the shared preferences
                            Context context = videoFragment.playerView != null
                                    ? videoFragment.playerView.getContext() : videoFragment.getContext();
                            int contentType = item.getType();
                            long itemId = item.getId();
                            int ordinal = CompareUtils.ordinal(contentType);
                            // The stored position is read only when the type's ordinal is neither
                            // 0 nor 1. Otherwise position stays 0.
                            if (ordinal != 0 && ordinal != 1) {
                                SharedPreferences preferences = PreferencesStore.getPreferences(context);
                                if (preferences != null) {
                                    // The key is the fixed prefix followed by type and id; for
                                    // example, type 2 and id 57 end in '_2_57'. A missing key
                                    // gives '0', and an unparsable value leaves position at 0.
                                    String string = preferences.getString("com.bromteck.multicables.android.streaminglastContentPosition_"
                                            + contentType + "_" + itemId, "0");
                                    try {
                                        position = Long.parseLong(string);
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            videoFragment.resumePositionMs = position;
                        }
                    }
                    // Example: 95500 ms becomes 95 s, because the division truncates.
                    videoFragment.resumePositionSec = (int)(videoFragment.resumePositionMs / 1000L);
                    // retryCount 0 is handled below as a first attempt. It ends the same-item case
                    // early and resets the PIN state.
                    videoFragment.retryCount = event.failRetryCounter;
                    videoFragment.bufferState = event.failRetryCounter;
                    Log.i("VideoFragment", "onPlayVideo video = " + item.getName());
                    item.toString();
                    buildNumber = BuildInfo.buildNumber;
                    if (videoFragment.currentItem != null) {
                        videoFragment.currentItem.getUrl();
                        item.getUrl();
                    }
                    Channel<?> current = videoFragment.currentItem;
                    // "Same item" means the same id and the same concrete class among DvbChannel,
                    // VodItem and CatchupEvent. Example: a VodItem and a DvbChannel that both have
                    // id 7 do not match.
                    if (current != null && current.getId() == item.getId() && (current instanceof DvbChannel && item instanceof DvbChannel
                            || current instanceof VodItem && item instanceof VodItem
                            || current instanceof CatchupEvent && item instanceof CatchupEvent)) {
                        // The requested item is already playing
                        if (event.bringVideoToForeground) {
                            TaskExecutor.execute(new ViewUpdateRunnable(videoFragment, 1), "Maximizing video");
                        }
                        // A first request for the item already playing stops here. A retry goes on
                        // to resume or restart it.
                        if (videoFragment.retryCount == 0) {
                            return;
                        }
                        if (item instanceof CatchupEvent || item instanceof VodItem) {
                            // Without resume support, a VOD or catchup item is handed to
                            // VideoPostTask kind 2 on the main handler. With support and an active
                            // player, VideoPlayerTask kind 1 runs on the player handler. With no
                            // player, control falls through to a full start below.
                            if (!ClientConfigSettings.getInstance().resumeSupported) {
                                videoFragment.mainHandler.post(new VideoPostTask(videoFragment, 2));
                                return;
                            }
                            if (videoFragment.activePlayer != null) {
                                videoFragment.playerHandler.post(new VideoPlayerTask(videoFragment, 1));
                                return;
                            }
                        }
                    }
                    // An inactive user gets the inactivity dialog instead of playback.
                    if (!videoFragment.isUserActive()) {
                        TaskExecutor.execute(new VideoDialogTask(videoFragment, 3), "Show inactivity dialog");
                    } else {
                        // A first attempt closes any PIN prompt, cancels its timeout, and
                        // remembers the current item as previousItem.
                        if (videoFragment.retryCount == 0) {
                            videoFragment.dismissDialog("InputPinDialog");
                            videoFragment.pinHandler.removeCallbacks(videoFragment.pinTimeoutRunnable);
                            videoFragment.pinDialogShown = false;
                            videoFragment.pendingPinItem = null;
                            videoFragment.previousItem = videoFragment.currentItem;
                        } else if (videoFragment.retryCount > 5 && item instanceof Channel2 && ((Channel2) item).recording != null) {
                            // Too many failed attempts: switch to the fallback item
                            videoFragment.retryCount = 0;
                            // From retryCount 6 upward, a Channel2 that has a recording switches
                            // to that recording. The counter is reset to 0 just before, so the
                            // checks below treat the recording as a first attempt.
                            item = ((Channel2) item).recording;
                        }
                        // Any pending retry is cancelled before this attempt, so an older retry
                        // cannot replace the new item.
                        videoFragment.retryHandler.removeCallbacks(videoFragment.retryRunnable);
                        if (item instanceof DvbChannel) {
                            DvbChannel channel = (DvbChannel)item;
                            // Only scrambled channels with a non-empty multicast address take this
                            // path. Every other item is played by PlayVideoRunnable on a new
                            // thread.
                            if (channel.multicastAddress != null && !channel.multicastAddress.isEmpty() && channel.scrambled) {
                                int delayMs = event.delayMs;
                                Log.d("VideoFragment", "ENCRYPTED: playing encrypted multicast " + item.getName());
                                // A first attempt records the item and queues
                                // PlayEncryptedRunnable kind 5. A retry instead removes the
                                // service id from the active encrypted set, under the DataStore
                                // lock.
                                if (videoFragment.retryCount == 0) {
                                    videoFragment.currentItem = item;
                                    videoFragment.currentUrl = item.getUrl();
                                    TaskExecutor.execute(new PlayEncryptedRunnable(videoFragment, 5, item), "playEncryptedService");
                                } else {
                                    DataStore dataStore = DataStore.getInstance();
                                    DvbChannel encryptedChannel = (DvbChannel)item;
                                    synchronized (dataStore) {
                                        dataStore.activeEncryptedServices.remove(Integer.valueOf(encryptedChannel.serviceId));
                                    }
                                }
                                long lastPlayTime = videoFragment.lastEncryptedPlayTime;
                                // The timestamp is updated before the check, so each call, whether
                                // immediate or delayed, becomes the reference point for the next
                                // one.
                                videoFragment.lastEncryptedPlayTime = System.currentTimeMillis();
                                // Playback starts at once only if the previous encrypted start was
                                // at least 200 ms ago and no delay was requested. Example: a call
                                // 150 ms after the last one, or one with delayMs 500, takes the
                                // delayed path.
                                if (System.currentTimeMillis() - lastPlayTime >= 200L && delayMs <= 0) {
                                    videoFragment.playItem(item);
                                    return;
                                }
                                // A zero or negative delay reaches this point only when the call
                                // came too soon after the last start, and it is raised to 200 ms.
                                if (delayMs <= 0) {
                                    delayMs = 200;
                                }
                                videoFragment.currentItem = item;
                                videoFragment.currentUrl = item.getUrl();
                                Thread delayThread = videoFragment.playDelayThread;
                                // Only one delay thread runs at a time; a live one is interrupted
                                // before its replacement starts.
                                if (delayThread != null && delayThread.isAlive()) {
                                    videoFragment.playDelayThread.interrupt();
                                }
                                (videoFragment.playDelayThread = new Thread(new DelayedRetryRunnable(videoFragment, delayMs, item))).setName("PlayVideoDelayThread");
                                videoFragment.playDelayThread.start();
                                return;
                            }
                        }
                        // Each non-encrypted request gets its own new thread, and
                        // PlayVideoRunnable kind 3 receives the full event.
                        Thread thread = new Thread(new PlayVideoRunnable(videoFragment, item, event, 3));
                        thread.setName("playVideoThread");
                        thread.start();
                    }
                }
                return;
            }
        }
    }
}
