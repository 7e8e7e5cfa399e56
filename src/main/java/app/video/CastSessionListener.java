/*
 * Switches the video fragment between local playback and a Google Cast session as the Cast
 * framework reports session events. Start and resume go to attachSession, which stores the session
 * on the fragment, hooks the remote client, sends the current position to the receiver and quiets
 * the local player. End, suspend and resume failure go to startPlayback, which posts a PlayVideo
 * notification to play locally again. onSessionEnding saves the remote position for VOD and
 * catch-up items while the session can still be read. The listener keeps no state of its own;
 * everything lives on the shared VideoFragment.
 */
package app.video;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.data.CatchupEvent;
import app.data.VodItem;
import app.config.BuildInfo;
import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

import java.util.Objects;

public final class CastSessionListener implements SessionManagerListener<CastSession> {
    public final VideoFragment fragment;

    public CastSessionListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSessionResumed(CastSession session, boolean wasSuspended) {
        int level = BuildInfo.logLevel;
        attachSession(session);
    }

    @Override
    public final void onSessionStarted(CastSession session, String sessionId) {
        int level = BuildInfo.logLevel;
        attachSession(session);
    }

    public final void attachSession(CastSession castSession) {
        int level = BuildInfo.logLevel;
        // The session is stored in the fragment's captionView field and read back from there
        // below, so onSessionEnding later reaches the same session through the fragment.
        fragment.captionView = castSession;
        // 2 is the value set on attach; startPlayback resets it to 1, and PlayerActionCallback
        // checks for 2 when deciding how to react.
        fragment.playMode = 2;
        // Cancels the pending hideControlsTask2 on hideHandler2 so it does not fire after playback
        // has moved to the cast device.
        fragment.hideHandler2.removeCallbacks(fragment.hideControlsTask2);
        CastSession session = fragment.captionView;
        if (session != null) {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                // channelDigitsTimer is registered as a remote client callback only when it
                // exists.
                if (fragment.channelDigitsTimer != null) {
                    remoteMediaClient.registerCallback(fragment.channelDigitsTimer);
                }
                // Only seekable content, VOD and catch-up, gets progress updates sent to
                // positionListener, every 15000 ms (15 s); live channels get none.
                if (fragment.currentItem instanceof VodItem || fragment.currentItem instanceof CatchupEvent) {
                    remoteMediaClient.addProgressListener(
                        fragment.positionListener,
                        15000L
                    );
                }
            }
        }
        // With no current item nothing is loaded to the receiver, but finishMinimize still runs.
        if (fragment.currentItem != null) {
            // The position comes from whichever engine is configured, and it is read before the
            // local player is paused or cleared, so the cast starts where local playback stood.
            if (ClientConfigSettings.getInstance().useExoPlayer) {
                ExoPlayer exoPlayer = fragment.player;

                // If ExoPlayer is configured but no player exists, nothing is loaded to cast.
                if (exoPlayer != null) {
                    fragment.loadMediaToCast(exoPlayer.getCurrentPosition());
                    fragment.player.pause();
                    // blackWindow covers the paused local surface while casting; startPlayback
                    // sets it back to GONE.
                    fragment.blackWindow.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.loadMediaToCast(fragment.videoView.getCurrentPosition());
                fragment.clearVideoView2();
                fragment.videoView.setVisibility(View.INVISIBLE);
            }
        }
        fragment.finishMinimize();
    }

    @Override
    public final void onSessionEnded(CastSession session, int error) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void onSessionSuspended(CastSession session, int reason) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void onSessionStartFailed(CastSession session, int error) {
        // A failed start calls nothing, unlike a failed resume, which returns to local playback.
        int level = BuildInfo.logLevel;
    }

    @Override
    public final void onSessionResumeFailed(CastSession session, int reason) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void onSessionResuming(CastSession session, String sessionId) {
        int level = BuildInfo.logLevel;
    }

    @Override
    public final void onSessionStarting(CastSession session) {
        int level = BuildInfo.logLevel;
    }

    /**
     * Returns to local playback: playMode goes back to 1, the black cover is removed if it exists,
     * and a PlayVideo notification carries the current item with arguments false and 1 for any
     * item type.
     */
    public final void startPlayback() {
        Objects.toString(this.fragment.currentItem);
        int level = BuildInfo.logLevel;
        fragment.playMode = 1;
        if (fragment.blackWindow != null) {
            fragment.blackWindow.setVisibility(View.GONE);
        }
        if (fragment.currentItem instanceof VodItem) {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(fragment.currentItem, false, 1));
        } else {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(fragment.currentItem, false, 1));
        }
    }

    /**
     * Only VOD and catch-up items save a position, each through its own save method with the
     * fragment's activity as context; a live item, a missing session or a missing remote client
     * saves nothing.
     */
    @Override
    public final void onSessionEnding(CastSession session) {
        int level = BuildInfo.logLevel;
        if (fragment.currentItem instanceof VodItem || fragment.currentItem instanceof CatchupEvent) {
            CastSession castSession2 = fragment.captionView;

            if (castSession2 != null) {
                RemoteMediaClient remoteMediaClient = castSession2.getRemoteMediaClient();

                if (remoteMediaClient != null) {
                    long approximateStreamPosition = remoteMediaClient.getApproximateStreamPosition();

                    Log.d("VideoFragment", "ChromecastTest: onSessionEnding, approximateStreamPosition: " + approximateStreamPosition);
                    if (fragment.currentItem instanceof VodItem) {
                        ((VodItem) fragment.currentItem).saveResumePosition(fragment.getActivity(),
                            approximateStreamPosition);
                    } else if (fragment.currentItem instanceof CatchupEvent) {
                        ((CatchupEvent) fragment.currentItem).saveCatchupPosition(fragment.getActivity(),
                            approximateStreamPosition);
                    }
                }
            }
        }
    }
}
