/*
 * On gaining focus, passes focus to the nearest focusable view below the one that received it,
 * through MainActivity.focusView.
 */
package app.search;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            MainActivity.focusView(view.focusSearch(View.FOCUS_DOWN));
        }
    }
}
