package app.video;

/**
 * Hides the player controls on the main thread.
 */
public final class ControllerRunnable implements Runnable {
    public final PlayerControlsView controller;
    public final int kind;

    public ControllerRunnable(PlayerControlsView controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.hideController();
    }
}
