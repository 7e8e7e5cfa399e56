/*
 * Sends every key event, down and up alike, to dispatchKey with both flags true and returns its
 * result as the consumed status.
 */
package app.video;

import android.view.KeyEvent;
import android.view.View;

public final class PlayerKeyListener implements View.OnKeyListener {

    public final VideoFragment fragment;

    public PlayerKeyListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return fragment.dispatchKey(event, true, true);
    }
}
