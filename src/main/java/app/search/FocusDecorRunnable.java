/*
 * Focus-change runnable with two modes chosen by the constructor. For a plain view it draws the
 * service_border drawable as the foreground while focused and clears it otherwise. For a
 * PlayerControlsView it shows or hides that view's controller ad layout.
 */
package app.search;

import android.os.Handler;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import app.video.PlayerControlsView;

public final class FocusDecorRunnable implements Runnable
{
    /**
     * 0 from the View constructor, 1 from the PlayerControlsView constructor. run casts target
     * according to this value, so kind and target must stay paired.
     */
    public final int kind;
    public final boolean focused;
    public final Object target;

    public FocusDecorRunnable(final View view, final boolean focused) {
        this.kind = 0;
        this.focused = focused;
        this.target = view;
    }

    public FocusDecorRunnable(final PlayerControlsView view, final boolean focused) {
        this.kind = 1;
        this.target = view;
        this.focused = focused;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Every kind other than 0 lands here, so target has to be a PlayerControlsView for the
            // cast to succeed.
            default: {
                final PlayerControlsView playerControlsView = (PlayerControlsView)this.target;
                final Handler handler = PlayerControlsView.mainHandler;
                playerControlsView.getClass();
                int visibility;
                // Focused maps to View.VISIBLE (0) and unfocused to View.GONE (8), which also
                // gives up the layout's space.
                if (this.focused) {
                    visibility = 0;
                }
                else {
                    visibility = 8;
                }
                playerControlsView.controllerAdLayout.setVisibility(visibility);
                return;
            }
            case 0: {
                final View view = (View)this.target;
                if (this.focused) {
                    view.setForeground(view.getContext().getResources().getDrawable(R.drawable.service_border, null));
                }
                else {
                    view.setForeground(null);
                }
                return;
            }
        }
    }
}
