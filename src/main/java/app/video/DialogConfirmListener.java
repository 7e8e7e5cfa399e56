/*
 * Returns the held video fragment to live playback when a dialog button wired to this listener is
 * pressed.
 */
package app.video;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener
{

    // ===========================================================        Fields          =========================================================================================
    public final VideoFragment fragment;

    // ===========================================================    Constructors        =========================================================================================
    public DialogConfirmListener (final VideoFragment fragment)
    {
        this.fragment = fragment;
    }



    // ===========================================================  Public methods        ========================================================================================



    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Neither the dialog nor the which argument is read, so any button using this listener
        // triggers the return to live.
        fragment.returnToLive();
    }
}
