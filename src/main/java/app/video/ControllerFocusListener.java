/*
 * Reacts to focus changes on controller views, and the type code picks the behaviour. Type 0
 * passes gained focus on to the view to the right of the start button. Any other type shows the
 * info hint while the view has focus and hides it when focus leaves.
 */
package app.video;

import android.view.View;

public final class ControllerFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final PlayerControlsView controller;

    public ControllerFocusListener(PlayerControlsView playerControlsView, int i) {
        this.type = i;
        this.controller = playerControlsView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.type;
        PlayerControlsView playerControlsView = this.controller;
        switch (i) {
            case 0:
                // When type 0 gains focus, it searches to the right (66 is View.FOCUS_RIGHT) of
                // the start button. If that search returns null, focus stays where it is.
                if (z) {
                    View focusSearch = playerControlsView.startButtonView.focusSearch(66);
                    if (focusSearch != null) {
                        focusSearch.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            default:
                View view2 = playerControlsView.infoHint;
                // The hint is made VISIBLE (0) while focused and INVISIBLE (4) otherwise.
                // INVISIBLE keeps its layout space, so the layout does not shift.
                if (z) {
                    view2.setVisibility(0);
                    return;
                } else {
                    view2.setVisibility(4);
                    return;
                }
        }
    }
}
