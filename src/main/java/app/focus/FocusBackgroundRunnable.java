/*
 * Posted in animation mode 2, it paints the view with the focused menu color when focus is gained.
 * When focus is lost it sets color 0, which is fully transparent.
 */
package app.focus;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

public final class FocusBackgroundRunnable implements Runnable
{
    public final boolean focused;
    public final View view;

    public FocusBackgroundRunnable(View view, boolean focused)
    {
        this.focused = focused;
        this.view = view;
    }

    @Override
    public final void run()
    {
        if (focused)
        {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.focused_other_mainmenu_item, null));
        }
        else
        {
            view.setBackgroundColor(0x0);
        }
    }
}
