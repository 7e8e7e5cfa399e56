package app.video;

import android.view.View;

/**
 * Shows the hint of a control while it has the focus.
 */
public final class FocusVisibilityListener implements View.OnFocusChangeListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final PlayerControlsView target;

    // ===========================================================    Constructors        =========================================================================================
    /**
     * Shows or hides a hint of the controls view on focus changes
     *
     * @param target the controls view owning the hints
     * @param mode which hint to toggle
     */
    public FocusVisibilityListener(PlayerControlsView target, int mode) {
        this.mode = mode;
        this.target = target;
    }



    // ===========================================================  Public methods        ========================================================================================


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Mode 0 toggles the record hint; any other mode toggles the favorite hint.
        if (mode == 0)
        {
            // Record
            if(hasFocus)
            {
                target.recordHint.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE keeps the hint's layout space, so the controls do not shift as focus
                // moves.
                target.recordHint.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Favorite
            if (hasFocus)
            {
                target.favoriteHint.setVisibility(View.VISIBLE);
            }
            else
            {
                target.favoriteHint.setVisibility(View.INVISIBLE);
            }
        }
    }
}
