/*
 * Handles a click whose effect depends on the kind fixed at construction. Kind 0 toggles the lock
 * of the channel in a ServiceCell owner and updates its star icon to match. Any other kind asks
 * the callback of a PlayerControlsView owner to switch player mode. The owner must match the kind,
 * because each branch casts it without a check.
 */
package app.cells2;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import app.data.Channel2;
import app.data.DvbChannel;
import app.video.PlayerControlsView;
import app.video.VideoFragment;

import notification.ListenerOwner;

public final class ActionClickListener implements View.OnClickListener {

    public final ListenerOwner owner;
    public final int kind;

    public ActionClickListener(ListenerOwner anOwner, int theKind) {
        this.kind = theKind;
        this.owner = anOwner;
    }

    @Override
    public void onClick(View v) {

        switch( kind ) {

            case 0 -> {
                ServiceCell c = (ServiceCell)owner;
                if( c.item instanceof DvbChannel ) {
                    ((DvbChannel) c.item).toggleLock(c.itemView.getContext());
                }
                else if( c.item instanceof Channel2) {
                    ((Channel2) c.item).toggleLock(c.itemView.getContext());
                }
                else {
                    // Items of any other type are left untouched, and the icon is not changed.
                    return;
                }

                // The state is read back after the toggle, so the icon shows the new state: the
                // filled star when locked, the outlined star when not.
                boolean locked = c.item.isLocked();

                if( c.favoriteImage != null ) {
                    if( locked ) {
                        c.favoriteImage.setImageResource(R.drawable.baseline_star_white_24);
                    }
                    else {
                        c.favoriteImage.setImageResource(R.drawable.baseline_star_border_white_24);
                    }
                }
            }

            default -> {
                // Every kind other than 0 lands here, because the arrow cases do not fall through;
                // a callback of another type throws ClassCastException.
                VideoFragment.PlayerFragmentClickHandler fragmentClickHandler =
                        (VideoFragment.PlayerFragmentClickHandler) ((PlayerControlsView)owner).callback;
                fragmentClickHandler.switchPlayerMode(false);
            }
        }
    }
}
