package app.util;

import app.video.ChannelSelectRunnable;
import app.video.PlayerControlsView;

/**
 * Thread of the player controls: refreshes them every second and hides them when the user did
 * nothing for their timeout.
 */
public final class ControllerTimeoutRunnable implements Runnable {
    public final PlayerControlsView controller;
    public final int kind;

    public ControllerTimeoutRunnable(PlayerControlsView controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerControlsView controller = this.controller;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(1000L);
                controller.rootView.post(new ChannelSelectRunnable(controller, 1));
                int timeout = controller.timeoutMillis;
                java.util.Date last = controller.lastInteractionTime;
                if (timeout > 0 && last != null && System.currentTimeMillis() - last.getTime() > timeout) {
                    controller.hide();
                    return;
                }
            }
        } catch (InterruptedException ignored) {
        }
    }
}
