/*
 * In mode 0, reconciles what the video fragment plays with refreshed data. In any other mode, runs
 * a CatchupRecordingRunnable of type 0 on the main thread. For a playing DvbChannel it looks the
 * service up again by id. A missing service schedules a DelayedPlaybackTask of type 2 on the video
 * view, and a changed or newly usable URL posts PlayVideo for the updated channel. Other items in
 * an active fragment only get flag changes or a restart, depending on restartOnRefresh and
 * playMode.
 */
package app.video;

import android.util.Log;

import java.util.Objects;

import app.data.DataStore;
import app.data.DvbChannel;
import app.event.PlayVideoData;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

/**
 * Re-checks the playing service after a data refresh.
 */
public final class EpgRefreshCallback implements UntypedNotificationListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final VideoFragment fragment;

    // ===========================================================    Constructors        =========================================================================================

    public EpgRefreshCallback (VideoFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void onUntypedData(Object data)
    {
        if (mode == 0)
        {
            System.currentTimeMillis();

            if (fragment.currentItem instanceof DvbChannel)
            {
                DvbChannel currentDvbChannel = ((DvbChannel) fragment.currentItem);
                // The lookup by serviceId compares against the store's fresh object, not the one
                // the fragment holds.
                DvbChannel updatedDvbChannel = DataStore.getInstance().findServiceById(currentDvbChannel.serviceId);
                if (updatedDvbChannel != null)
                {
                    updatedDvbChannel.getUrl();
                }
                if (updatedDvbChannel == null)
                {
                    Log.i("VideoFragment", "current service was deleted");

                    // Posting to the video view runs the task later on the UI thread.
                    fragment.videoView.post(new DelayedPlaybackTask(fragment, 2));

                }
                else
                {
                    // Cable and UDP services compare URLs by prefix, so a playing URL that extends
                    // the refreshed one counts as unchanged. Every other stream compares by exact
                    // equality.
                    boolean useCableUrl = updatedDvbChannel.needsCableUrl();

                    if (useCableUrl)
                    {
                        String updatedUrl  = updatedDvbChannel.getUrl();

                        // An empty playing URL only triggers playback once the refreshed URL is
                        // usable.
                        if ((fragment.currentUrl == null) || (fragment.currentUrl.equals("") ))
                        {
                            if ((updatedUrl != null) && (!updatedUrl.equals("")))
                            {
                                Log.i("VideoFragment", "dvb service url was null or empty, playing the new one after the refresh");

                                NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                        new PlayVideoData(updatedDvbChannel, false, 1));
                            }
                        }
                        else
                        {
                            if ((updatedUrl != null) && (!updatedUrl.equals("")))
                            {
                                // Example: playing "base/1/2/3/k" with refreshed "base" keeps the
                                // stream; a refreshed "other" replays the channel.
                                if (!fragment.currentUrl.startsWith(updatedUrl))
                                {
                                    Log.i("VideoFragment", "dvb service url has changed, playing the new one");

                                    NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                            new PlayVideoData(updatedDvbChannel, false, 1));
                                }
                            }
                            else
                            {
                                // For cable services, an emptied refreshed URL also replays the
                                // updated channel.
                                Log.i("VideoFragment", "dvb service was removed, tunning a service for data");

                                NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                        new PlayVideoData(updatedDvbChannel, false, 1));
                            }
                        }
                    }
                    else
                    {
                        if (updatedDvbChannel.isUdpStream())
                        {
                            String updatedUrl= updatedDvbChannel.getUrl();

                            // For UDP services an empty refreshed URL posts nothing, so the
                            // current stream keeps playing.
                            if ((updatedUrl != null) && (!updatedUrl.equals("")))
                            {
                                if ((fragment.currentUrl == null) || (fragment.currentUrl.equals("") ))
                                {
                                    Log.i("VideoFragment", "service url was null or empty, playing the new one after the refresh");

                                    NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                            new PlayVideoData(updatedDvbChannel, false, 1));
                                }
                                else
                                {
                                    if (!fragment.currentUrl.startsWith(updatedUrl))
                                    {
                                        Log.i("VideoFragment", "service url has changed, playing the new one");

                                        NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                                new PlayVideoData(updatedDvbChannel, false, 1));
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Objects.equals treats two nulls as equal and cannot throw on null. A
                            // channel whose URL and the playing URL are both null posts nothing.
                            if (!Objects.equals(updatedDvbChannel.getUrl(), fragment.currentUrl))
                            {
                                NotificationCenter.post(NotificationType.PlayVideo, fragment,
                                        new PlayVideoData(updatedDvbChannel, false, 1));
                            }
                        }
                    }
                }
            }
            else if (fragment.isActive)
            {
                ClientConfigSettings settings = ClientConfigSettings.getInstance();

                // Only acts with restartOnRefresh on. playMode 2 just marks the fragment inactive.
                // Other modes set isBuffering and restart playback only while inputBlocked is
                // true.
                if (settings.restartOnRefresh)
                {
                    if (fragment.playMode == 2)
                    {
                        fragment.isActive = false;
                    }
                    else
                    {
                        fragment.isBuffering = true;
                        if (fragment.inputBlocked)
                        {
                            fragment.restartPlayback();
                        }
                    }
                }
            }
        }
        else
        {
            // onDeleteRecordingCatchupEventTaskError
            TaskExecutor.runOnMainThread(new CatchupRecordingRunnable(fragment, 0), "onDeleteRecordingCatchupEventTaskError");
        }
    }
}
