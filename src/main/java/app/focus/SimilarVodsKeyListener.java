/*
 * Key listener on the similar-vods row header that moves focus into the row's content when D-pad
 * right is pressed.
 */
package app.focus;

import android.view.KeyEvent;
import android.view.View;

import app.config.BuildInfo;

public final class SimilarVodsKeyListener implements View.OnKeyListener {
    public final ActionItem2 row;

    public SimilarVodsKeyListener(ActionItem2 actionItem2) {
        this.row = actionItem2;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        keyEvent.toString();
        int i2 = BuildInfo.version;
        // Only ACTION_DOWN (0) with DPAD_RIGHT (22) is consumed; every other key passes through.
        if (keyEvent.getAction() == 0 && i == 22) {
            this.row.focusRowView();
            return true;
        }
        return false;
    }
}
