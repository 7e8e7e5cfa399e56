/*
 * Sets the background of a list row when run: a focused row gets the focused_channel_list_item
 * colour, an unfocused row a transparent background. The channel list cell posts it from its focus
 * listener, so the change lands on the view's next turn in the UI queue.
 */
package app.video;

import android.graphics.Color;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;

/**
 * Sets the background of a channel list item depending on its focus.
 */
public final class FocusHighlightRunnable implements Runnable
{

    // ===========================================================        Fields          =========================================================================================
    public final boolean focused;
    public final View view;

    // ===========================================================    Constructors        =========================================================================================

    public FocusHighlightRunnable(boolean focused, View view)
    {
        this.focused = focused;
        this.view = view;
    }



    // ===========================================================  Public methods        ========================================================================================

    @Override
    public void run() {
        if (focused)
        {
            // A null theme resolves the plain colour resource, without theme attributes.
            view.setBackgroundColor((view.getContext().getResources().getColor(R.color.focused_channel_list_item, null)));
        }
        else
        {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
