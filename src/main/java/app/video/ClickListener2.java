/*
 * Serves two kinds of button through one listener chosen by mode. Mode 0 expects a
 * PlayerFragmentClickHandler as owner and sends its fragment back. Any other mode expects a
 * PlayerControlsView whose callback is such a handler, and opens a PIN dialog for the playing
 * channel. The owner is cast without checks, so it must match the mode.
 */
package app.video;

import android.view.View;

import app.data.ChannelItem;
import com.soldatec.android.streaming.dialog.InputPinDialog;

/**
 * Click handler for buttons of the player controls.
 */
public final class ClickListener2 implements View.OnClickListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final Object owner;

    // ===========================================================    Constructors        =========================================================================================

    public ClickListener2(Object callback, int mode)
    {
        this.mode = mode;
        this.owner = callback;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void onClick(View view)
    {
        if (mode == 0)
        {
            // Back
            VideoFragment videoFragment = ((VideoFragment.PlayerFragmentClickHandler) owner).fragment;

            videoFragment.goBack();
        }
        else
        {
            // On Block click
            VideoFragment videoFragment = ((VideoFragment.PlayerFragmentClickHandler) ((PlayerControlsView)owner).callback).fragment;

            // Only a ChannelItem that is playing, in a fragment attached to an activity, gets the
            // dialog; other items are ignored.
            if (videoFragment.currentItem instanceof ChannelItem
                    && videoFragment.getActivity() != null)
            {
                InputPinDialog pinDialog;
                // A blocked channel opens the dialog with type 6 and an unblocked one with type 7,
                // so the dialog depends on the current block state.
                if (videoFragment.currentItem.isBlocked())
                {
                    pinDialog = InputPinDialog.newInstance(videoFragment, 6);
                }
                else
                {
                    pinDialog = InputPinDialog.newInstance(videoFragment, 7);
                }

                // getParentFragmentManager throws when the fragment is not attached, so isAdded is
                // checked before showing.
                if (videoFragment.isAdded())
                {
                    pinDialog.show(videoFragment.getParentFragmentManager(), "InputPinDialog");
                }
            }

        }
    }
}
