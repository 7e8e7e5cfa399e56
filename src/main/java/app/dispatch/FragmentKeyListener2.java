/*
 * Key listener that moves focus into the action list when D-pad down is pressed. On the EPG screen
 * it calls scrollToEvent on the EPG row with -1L. Otherwise it focuses the first row if that row
 * has items, or the row after it if not. The D-pad-down key-down is consumed even when there are
 * no rows, while other keys and key-up events pass through.
 */
package app.dispatch;

import android.view.KeyEvent;
import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.focus.ActionItem2;

public final class FragmentKeyListener2 implements View.OnKeyListener {
    public final MainFragment fragment;

    public FragmentKeyListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down action counts; the matching key-up falls through to return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragment.actionListFragment.currentScreen == ActionListFragment.ScreenType.EPG_SCREEN) {
                fragment.actionListFragment.epgRow.scrollToEvent(-1L);
            } else if (fragment.actionListFragment.rows.size() > 0) {
                final ActionItem2 first_row = fragment.actionListFragment.rows.get(0);
                if (first_row.hasItems()) {
                    fragment.actionListFragment.focusRow(first_row);
                } else {
                    fragment.actionListFragment.focusNextRow(first_row);
                }
            }
            return true;
        }
        return false;
    }
}
