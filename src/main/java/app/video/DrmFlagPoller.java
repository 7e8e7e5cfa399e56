/*
 * Polls the DRM's app behaviour flags once a second in an endless loop until its thread is
 * interrupted, so it must run off the main thread. Updates are posted to the fragment's
 * overlayHandler rather than made here. When serial is set, it posts SerialNumberOverlayRunnable
 * with the start position, the flags and one shared Random. Otherwise it posts
 * CatchupErrorRunnable kind 0, but only while infoText exists. Nothing is posted while PlayerState
 * marks the overlay suppressed.
 */
package app.video;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.Random;

import state.PlayerState;

public final class DrmFlagPoller implements Runnable {

    public final VideoFragment fragment;
    public final int posX;
    public final int posY;

    public DrmFlagPoller(VideoFragment fragment, int posX, int posY) {
        this.fragment = fragment;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final void run() {
        VideoFragment fragment = this.fragment;
        int posX = this.posX, posY = this.posY;

        Random randomGen = new Random();
        int previousFlags = 0;

        int timeRunning = 0;

        while (true) {
            int flags = SoldatecDrm.getInst().getAppBehaviorFlags();
            boolean serial = ((flags & 0x200) > 0);
            boolean wm = ((flags & 0x2000) > 0);
            boolean randomPos = ((flags & 0x400) > 0);
            boolean mustUpdate = (flags != previousFlags);
            previousFlags = flags;
            // A round gets past this check when randomPos or wm is set or the flags differ from
            // the previous round. Flags that stay 0 from the start never post anything.
            if (randomPos || wm || mustUpdate) {

                // without a flag change, the overlay is only refreshed once every 60 rounds
                if ((randomPos || wm) && !mustUpdate && timeRunning++ % 60 != 0) {

                    try {
                        Thread.sleep(1000);
                        continue;
                    } catch (InterruptedException e) {
                        return;
                    }
                }

                if (!PlayerState.getInstance().overlaySuppressed) {
                    // do update
                    if (serial) {
                        final int finalPosX = posX;
                        final int finalPosY = posY;

                        fragment.overlayHandler.post(new SerialNumberOverlayRunnable(fragment, randomPos, randomGen, flags, wm, finalPosX, finalPosY));
                    } else {
                        if (fragment.infoText != null) {
                            fragment.overlayHandler.post(new CatchupErrorRunnable(fragment, 0));
                        }
                    }
                }
            }
            // Interrupting the thread during either sleep ends the poller; nothing else leaves the
            // loop.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
