/*
 * Handles only the enter and centre keys for the carousel. The first key-down sets the fragment's
 * hidden flag, and a later one opens the advert at currentPosition.
 */
package adverts;

import android.view.KeyEvent;
import android.view.View;

public final class SelectKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AdvertsFragment owner = this.owner;
        boolean handled = false;
        if (!(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return handled;
        }
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            // Key-up events for these keys are consumed without action; all other keys have
            // already returned false.
            return true;
        }
        if (!owner.hidden) {
            owner.hidden = true;
        } else {
            owner.advertList.getRootView();

            int position = owner.currentPosition;
            owner.openAdvert(position);
        }
        return true;
    }

    public SelectKeyListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
