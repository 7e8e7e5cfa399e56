/*
 * A Runnable that calls PlayerControlsView.show with the stored index. It logs that the show call
 * has been redirected, so it is meant to be posted from a thread other than the main thread.
 */
package app.video;

import android.util.Log;

public final class ControllerShowTask implements Runnable {
    public final PlayerControlsView controller;
    public final int index;

    public ControllerShowTask(PlayerControlsView playerControlsView, int index) {
        this.controller = playerControlsView;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerControlsView playerControlsView = this.controller;
        playerControlsView.getClass();
        Log.i("Controller", "called show not from Main Thread. calling showController now");
        playerControlsView.show(this.index);
    }
}
