/*
 * Posted in animation mode 3, it sets the border drawable as the view's foreground when focus is
 * gained. An unfocus call changes nothing, so this class never removes the border.
 */
package app.focus;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

public final class FocusBorderRunnable implements Runnable
{
    public final boolean focused;
    public final View view;

    public FocusBorderRunnable(View view, boolean focused)
    {
        this.focused = focused;
        this.view = view;
    }

    @Override
    public final void run()
    {
        if (focused)
        {
            view.setForeground(view.getResources().getDrawable(R.drawable.service_border, null));
        }
    }
}
