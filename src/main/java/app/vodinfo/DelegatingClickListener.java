/*
 * Sends a view click to one of two targets, chosen by kind. Kind 0 calls isEnabled on the target
 * as a SeriesInfoFragment. Any other kind calls onClick on the target as a
 * PlayerFragmentClickHandler.
 */
package app.vodinfo;

import android.view.View;

import app.focus.FullscreenCloseableFragment;
import app.video.PlayerControlsView;
import app.video.VideoFragment.PlayerFragmentClickHandler;

public final class DelegatingClickListener implements View.OnClickListener {

    public final Object target;

    /**
     * Selects the branch in onClick. The target must have the type that branch casts to, or the
     * click throws ClassCastException.
     */
    public final int kind;

    public DelegatingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FullscreenCloseableFragment closeable = (SeriesInfoFragment) target;
                closeable.isEnabled();
                break;
            default:
                PlayerControlsView.Callback callback = (PlayerControlsView.Callback) target;
                ((PlayerFragmentClickHandler) callback).onClick();
                break;
        }
    }
}
