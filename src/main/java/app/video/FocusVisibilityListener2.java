package app.video;

import android.view.View;

/**
 * Shows the hint of a control while it has the focus.
 */
public final class FocusVisibilityListener2 implements View.OnFocusChangeListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final PlayerControlsView owner;

    // ===========================================================    Constructors        =========================================================================================
    /**
     * Shows or hides a hint of the controls view on focus changes
     *
     * @param owner the controls view owning the hints
     * @param mode which hint to toggle
     */
    public FocusVisibilityListener2(PlayerControlsView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }



    // ===========================================================  Public methods        ========================================================================================


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Mode 0 toggles the previous-channel hint; any other mode toggles the block hint.
        if (mode == 0)
        {
            // Prev Channel
            if(hasFocus)
            {
                owner.prevChannelHint.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the layout stable while focus moves between
                // controls.
                owner.prevChannelHint.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Block
            if(hasFocus)
            {
                owner.blockHint.setVisibility(View.VISIBLE);
            }
            else
            {
                owner.blockHint.setVisibility(View.INVISIBLE);
            }
        }
    }
}
