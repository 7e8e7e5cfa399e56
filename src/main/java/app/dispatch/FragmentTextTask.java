/*
 * Shows the main fragment's overlay with a message, sets whether the optional button appears, and
 * rewires left/right focus between the buttons to match. The overlay and message views are each
 * skipped when null. The focus rewiring runs only when optionalButton exists, and then it also
 * needs leftButton and rightButton.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

public final class FragmentTextTask implements Runnable {
    public final MainFragment fragment;
    public final String text;
    public final boolean visible;

    public FragmentTextTask(final MainFragment fragment, final String text, final boolean visible) {
        this.fragment = fragment;
        this.text = text;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (fragment.overlayView != null) {
            fragment.overlayView.setVisibility(View.VISIBLE);
        }
        if (fragment.messageText != null) {
            fragment.messageText.setText(text);
        }
        if (fragment.optionalButton != null) {
            final int visibility;
            if (visible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            fragment.optionalButton.setVisibility(visibility);
            final View focus_search_left;
            if (visible) {
                focus_search_left = fragment.optionalButton;
            } else {
                focus_search_left = fragment.leftButton;
            }
            // With the optional button visible, focus runs left, optional, right: the right
            // button's left neighbour and the left button's right neighbour are both the optional
            // button. With it GONE, out of layout and unable to take focus, the left and right
            // buttons point at each other.
            fragment.rightButton.setNextFocusLeftId(focus_search_left.getId());
            final View focus_search_right;
            if (visible) {
                focus_search_right = fragment.optionalButton;
            } else {
                focus_search_right = fragment.rightButton;
            }
            fragment.leftButton.setNextFocusRightId(focus_search_right.getId());
        }
    }
}
