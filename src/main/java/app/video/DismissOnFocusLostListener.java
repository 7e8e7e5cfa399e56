/*
 * Set on the list's root view in ChannelListDialog.onCreateView. Gaining focus does nothing, and
 * dismiss() still leads to the dialog's onDismiss and its dismissListener.
 */
package app.video;

import android.view.View;

/**
 * Dismisses the channel list when its view loses focus.
 */
public final class DismissOnFocusLostListener implements View.OnFocusChangeListener {

    public final ChannelListDialog fragment;

    public DismissOnFocusLostListener(ChannelListDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.dismiss();
        }
    }
}
