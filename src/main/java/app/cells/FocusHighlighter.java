/*
 * Runnable, posted to a view, that marks focus by colour only: the focused-menu-item colour when
 * focused and a transparent background otherwise, with no scaling.
 */
package app.cells;

import android.graphics.Color;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;

public final class FocusHighlighter implements Runnable {

    public final boolean focused;
    public final View view;

    public FocusHighlighter(View view, boolean focused) {
        this.focused = focused;
        this.view = view;
    }

    @Override
    public final void run() {
        if (focused) {
            View view = this.view;
            view.setBackgroundColor(
                view.getContext().getResources().getColor(
                    R.color.focused_other_mainmenu_item, null));
            return;
        }
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
