/*
 * Handles remote-control keys for the adverts carousel, using the fragment's hidden flag as the
 * mode. While hidden is set, left and right move the list one advert with wrap-around. Other
 * non-select keys are consumed, and back also clears the flag. A select press sets hidden first
 * and opens the current advert on a later press. Only key-down events act, and key-up events
 * return false.
 */
package adverts;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class NavigationKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AdvertsFragment owner = this.owner;
        boolean isKeyDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (isKeyDown) {
            if (owner.hidden && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // -1 means no item is visible, for instance when the list is empty or not yet laid
                // out, so nothing scrolls.
                if (owner.layoutManager.findFirstVisibleItemPosition() != -1) {
                    int next;
                    // Right wraps around. With 5 adverts, first visible 2 goes to 3, while first
                    // visible 4, the last, goes back to 0.
                    if (owner.layoutManager.findFirstVisibleItemPosition() < owner.adapter.getItemCount() - 1) {
                        next = owner.layoutManager.findFirstVisibleItemPosition() + 1;
                        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(owner.advertList.getContext());
                        scroller.setTargetPosition(next);
                        owner.layoutManager.startSmoothScroll(scroller);
                    } else {
                        next = 0;
                        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(owner.advertList.getContext());
                        scroller.setTargetPosition(0);
                        owner.layoutManager.startSmoothScroll(scroller);
                    }
                    // Hides the fragment's shared video view when the target advert's type is not
                    // 2; for type 2 the view is left as it is.
                    if (owner.adapter.getAdvert(next).type != 2) {
                        owner.videoView.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (owner.hidden && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (owner.layoutManager.findFirstVisibleItemPosition() != -1) {
                    // Left starts from the last index so that the first item wraps to the end.
                    // With 5 items, position 0 goes to 4 and position 3 goes to 2.
                    int previous = owner.layoutManager.getItemCount() - 1;
                    if (owner.layoutManager.findFirstVisibleItemPosition() > 0) {
                        previous = owner.layoutManager.findFirstVisibleItemPosition() - 1;
                        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(owner.advertList.getContext());
                        scroller.setTargetPosition(previous);
                        owner.layoutManager.startSmoothScroll(scroller);
                    } else {
                        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(owner.advertList.getContext());
                        scroller.setTargetPosition(previous);
                        owner.layoutManager.startSmoothScroll(scroller);
                    }
                    if (owner.adapter.getAdvert(previous).type != 2) {
                        owner.videoView.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (owner.hidden && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                // any other non-select key is consumed while hidden; back also clears the flag
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    owner.hidden = false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // The first select only sets the mode. The advert opens on a later select while
                // hidden is still true.
                if (!owner.hidden) {
                    owner.hidden = true;
                } else {
                    owner.advertList.getRootView();

                    int position = owner.currentPosition;
                    // Opens the advert recorded by PositionScrollListener in currentPosition, not
                    // one read from the layout manager at key time.
                    owner.openAdvert(position);
                }
            } else {
                // Unhandled keys return false so the view hierarchy can act on them, such as arrow
                // keys while hidden is false.
                return false;
            }
            // Always true here, since this branch runs only for key-down events.
            return isKeyDown;
        }
        return isKeyDown;
    }

    public NavigationKeyListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
