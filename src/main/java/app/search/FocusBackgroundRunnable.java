/*
 * Runnable posted on a focus change. It tints the view's background with the focused_mainmenu_item
 * color while focused and sets color 0, which is fully transparent, when focus is lost.
 */
package app.search;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

public final class FocusBackgroundRunnable implements Runnable
{
    public final boolean focused;
    public final View view;

    public FocusBackgroundRunnable(final View view, final boolean focused) {
        this.view = view;
        this.focused = focused;
    }

    @Override
    public final void run() {
        if (this.focused) {
            this.view.setBackgroundColor(this.view.getContext().getResources().getColor(R.color.focused_mainmenu_item, null));
        }
        else {
            this.view.setBackgroundColor(0);
        }
    }
}
