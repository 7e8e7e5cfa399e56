/*
 * Click listener that passes clicks on to a PlayerFragmentClickHandler, depending on kind. Kind 0
 * calls onPlayKeyPressed on the handler's fragment, and any other value calls the handler's
 * onActionClick.
 */
package app.video;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * The field has the Callback type, but the constructor accepts only PlayerFragmentClickHandler
     * and the field is final, so the casts in onClick always succeed.
     */
    public final PlayerControlsView.Callback handler;
    public final int kind;

    public PlayerClickListener(VideoFragment.PlayerFragmentClickHandler playerFragmentClickHandler, int kind) {
        this.kind = kind;
        this.handler = playerFragmentClickHandler;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PlayerControlsView.Callback callback = this.handler;
        switch (kind) {
            case 0:
                VideoFragment.PlayerFragmentClickHandler playerFragmentClickHandler = (VideoFragment.PlayerFragmentClickHandler) callback;
                // getClass() throws NullPointerException when the handler is null, before the
                // fragment is reached.
                playerFragmentClickHandler.getClass();
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                playerFragmentClickHandler.fragment.onPlayKeyPressed();
                return;
            default:
                ((VideoFragment.PlayerFragmentClickHandler) callback).onActionClick();
                return;
        }
    }
}
