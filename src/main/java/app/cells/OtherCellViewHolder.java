/*
 * Binds one menu cell to an ActionBase and runs that action on click, asking for a PIN first when
 * the action demands it. bind fills the name and icon, hides the selection layer and installs a
 * click listener. The listener either calls startRefresh directly, or stores the clicked view in
 * pendingView and shows an InputPinDialog with check type 12 or 13. The dialog calls back into
 * submitPin, which checks the PIN and, on a match, dismisses the dialog and runs the action on
 * pendingView. Focus changes are drawn by posting FocusAnimator or FocusHighlighter, chosen by
 * designServiceAnimation.
 */
package app.cells;

import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import actions.ActionListAdapter;
import app.config.BuildInfo;
import app.data.PreferencesStore;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;

public final class OtherCellViewHolder extends ChannelViewHolder implements InputPinDialog.PinInputListener {
    public final ImageView cellIcon;
    public final TextView cellName;
    public final FrameLayout selectedLayer;

    /**
     * Set by bind; onFocusGained and submitPin dereference it, so bind must run before the cell
     * gains focus or a PIN is submitted.
     */
    public ActionBase action;
    /**
     * Clicked view awaiting a PIN; cleared after a successful submitPin and kept across wrong
     * attempts.
     */
    public View pendingView = null;

    public OtherCellViewHolder(CellsAdapter adapter, ActionListFragment fragment, ActionItem2 item, View view) {
        super(adapter, fragment, item, view);
        this.cellIcon = (ImageView) view.findViewById(R.id.cellIcon);
        this.cellName = (TextView) view.findViewById(R.id.cellName);
        this.selectedLayer = (FrameLayout) view.findViewById(R.id.selectedLayer);
        // Scale animations load only when designServiceAnimation is 4: the outer test admits 1 or
        // 4 and the inner test 3 or 4, so values 1 and 3 both skip loading.
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1
                || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            if (ClientConfigSettings.getInstance().designServiceAnimation == 3
                    || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
                this.scaleUpAnimation = loadAnimation(fragment,
                        R.anim.scale_up_120, true);
                this.scaleDownAnimation = loadAnimation(fragment,
                        R.anim.scale_down_120, false);
            }
        }
    }

    public OtherCellViewHolder(ActionListAdapter adapter, ActionListFragment fragment, ActionItem2 item, View view) {
        super(adapter, fragment, item, view);
        this.cellIcon = (ImageView) view.findViewById(R.id.cellIcon);
        this.cellName = (TextView) view.findViewById(R.id.cellName);
        this.selectedLayer = (FrameLayout) view.findViewById(R.id.selectedLayer);
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1
                || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            if (ClientConfigSettings.getInstance().designServiceAnimation == 3
                    || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
                this.scaleUpAnimation = loadAnimation(fragment,
                        R.anim.scale_up_120, true);
                this.scaleDownAnimation = loadAnimation(fragment,
                        R.anim.scale_down_120, false);
            }
        }
    }

    /**
     * Loads the resource with the fragment's context and sets whether the end state persists;
     * fillAfter true keeps, for example, a scaled-up cell enlarged.
     */
    public static Animation loadAnimation(Fragment fragment, int animationId, boolean fillAfter) {
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), animationId);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /**
     * Returns false, so this holder never consumes key events itself.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * designServiceAnimation values 1 and 4 get the scaling FocusAnimator and every other value
     * gets the colour-only FocusHighlighter. Posting defers the change to the view's message queue
     * instead of running it inside the focus callback.
     */
    @Override
    public final void applyFocusAnimation(View view, boolean focused) {
        int buildFlag = BuildInfo.buildFlags;
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1 ||
            ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            view.post(new FocusAnimator(view, focused));
        } else {
            view.post(new FocusHighlighter(view, focused));
        }
    }

    @Override
    public final void onFocusGained() {
        this.action.showInfo(this.itemView);
    }

    @Override
    public final void submitPin(int pinCheckType, String pin) {
        boolean matched;

        FragmentManager fm = this.fragment.getParentFragmentManager();
        InputPinDialog dialog = fm != null ? 
            (InputPinDialog) fm.findFragmentByTag("InputPinDialog") : null;
        
        // Type 12 checks the master menu PIN. Type 13 accepts either the stored parental-rating
        // PIN or the master parental PIN. Any other type just closes the dialog without running
        // the action.
        if (pinCheckType == 12) {
            matched = ClientConfigSettings.getInstance().masterMenuPin.equals(pin);
        } else if (pinCheckType == 13) {
            View layoutView = this.itemView;
            String storedPin = PreferencesStore.getParentalRatingPin(layoutView.getContext());
            if (storedPin != null && storedPin.equals(pin)) {
                matched = true;
            } else {
                matched = ClientConfigSettings.getInstance().masterParentalRatingPin.equals(pin);
                // A master parental PIN match also overwrites the stored parental PIN with the
                // configured default value.
                if (matched) {
                    PreferencesStore.setParentalRatingPin(
                        layoutView.getContext(),
                        ClientConfigSettings.getInstance().defaultParentalRatingPin);
                }
            }
        } else {
            Log.e("OtherCellViewHolder", "Wrong PinCheckType, hiding pin");
            if (dialog != null) {
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (Exception ignored) {}
            }
            return;
        }

        if (matched) {
            if (dialog != null) {
                try {
                    // Dismiss exceptions are ignored, so the action still runs on pendingView even
                    // if the dialog cannot be removed.
                    dialog.dismissAllowingStateLoss();
                } catch (Exception ignored) {}
            }
            this.action.startRefresh(this.pendingView);
            this.pendingView = null;
        } else {
            if (dialog != null) dialog.showWrongPinMessage();
        }
    }

    public final void bind(ActionBase action) {
        this.cellName.setText(action.getNameRes());
        this.cellIcon.setImageResource(action.getIconRes());

        if (this.selectedLayer != null) {
            this.selectedLayer.setVisibility(View.GONE);
        }

        this.action = action;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Actions needing neither check run at once on the clicked view; when both are
                // set, the check-required type 12 takes precedence over the parental type 13.
                if (!action.isCheckRequired() && !action.isPinProtected()) {
                    action.startRefresh(clicked);
                    return;
                }
                pendingView = clicked;
                FragmentManager fm = fragment.getParentFragmentManager();
                if (fm != null) {
                    InputPinDialog dialog = action.isCheckRequired() 
                        ? InputPinDialog.newInstance(OtherCellViewHolder.this, 12)
                        : InputPinDialog.newInstance(OtherCellViewHolder.this, 13);
                    dialog.show(fm, "InputPinDialog");
                } else {
                    Log.e("OtherCellViewHolder", "fragmentManager is null");
                }
            }
        };

        this.itemView.setOnClickListener(clickListener);
    }
}
