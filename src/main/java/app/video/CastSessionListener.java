package app.video;

import android.util.Log;
import android.view.View;

import app.data.CatchupEvent;
import app.data.VodItem;
import app.config.BuildInfo;
import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

import java.util.Objects;

public final class CastSessionListener implements l8.i {
    public final VideoFragment fragment;

    public CastSessionListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void i(l8.g_2 session, boolean wasSuspended) {
        int level = BuildInfo.logLevel;
        attachSession((l8.d_2) session);
    }

    @Override
    public final void o(l8.g_2 session, String sessionId) {
        int level = BuildInfo.logLevel;
        attachSession((l8.d_2) session);
    }

    public final void attachSession(l8.d_2 castSession) {
        int level = BuildInfo.logLevel;
        fragment.captionView = castSession;
        fragment.playMode = 2;
        fragment.hideHandler2.removeCallbacks(fragment.hideControlsTask2);
        l8.d_2 session = fragment.captionView;
        if (session != null) {
            m8.d_2 remoteMediaClient = session.k();
            if (remoteMediaClient != null) {
                com.google.android.gms.common.internal.i.c("Must be called from the main thread.");
                if (fragment.channelDigitsTimer != null) {
                    remoteMediaClient.h.add(fragment.channelDigitsTimer);
                }
                if (fragment.currentItem instanceof VodItem || fragment.currentItem instanceof CatchupEvent) {
                    remoteMediaClient.b(
                        fragment.positionListener,
                        15000L
                    );
                }
            }
        }
        if (fragment.currentItem != null) {
            if (ClientConfigSettings.getInstance().useExoPlayer) {
                p5.q0_2 exoPlayer = fragment.player;

                if (exoPlayer != null) {
                    fragment.loadMediaToCast(exoPlayer.getCurrentPosition());
                    fragment.player.pause();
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
    public final void l(l8.g_2 session, int sessionId) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void k(l8.g_2 session, int reason) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void h(l8.g_2 session, int error) {
        int level = BuildInfo.logLevel;
    }

    @Override
    public final void d(l8.g_2 session, int reason) {
        int level = BuildInfo.logLevel;
        startPlayback();
    }

    @Override
    public final void m(l8.g_2 session, String sessionId) {
        int level = BuildInfo.logLevel;
    }

    @Override
    public final void e(l8.g_2 session) {
        int level = BuildInfo.logLevel;
    }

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

    @Override
    public final void f(l8.g_2 session) {
        int level = BuildInfo.logLevel;
        if (fragment.currentItem instanceof VodItem || fragment.currentItem instanceof CatchupEvent) {
            l8.d_2 castSession2 = fragment.captionView;

            if (castSession2 != null) {
                m8.d_2 remoteMediaClient = castSession2.k();

                if (remoteMediaClient != null) {
                    long approximateStreamPosition = remoteMediaClient.d();

                    Log.d("VideoFragment", "ChromecastTest: onSessionEnding, approximateStreamPosition: " + approximateStreamPosition);
                    if (fragment.currentItem instanceof VodItem) {
                        ((VodItem) fragment.currentItem).saveResumePosition(fragment.B(),
                            approximateStreamPosition);
                    } else if (fragment.currentItem instanceof CatchupEvent) {
                        ((CatchupEvent) fragment.currentItem).saveCatchupPosition(fragment.B(),
                            approximateStreamPosition);
                    }
                }
            }
        }
    }
}
