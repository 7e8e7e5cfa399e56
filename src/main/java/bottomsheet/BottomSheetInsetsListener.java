/*
 * Fits a bottom sheet view to window insets according to the behavior's padding and margin flags.
 * It stores the top inset on the behavior, and the bottom and gesture insets when their flags ask
 * for it. Padding is built from the initial padding plus the matching inset, while margins are
 * replaced by the inset. The behavior's H() is called only when a bottom or gesture inset was just
 * recorded. The insets are returned unchanged.
 */
package bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

import compat.WindowInsetsCompat;

import graphics.Insets;

public final class BottomSheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean updateState;

    public BottomSheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean updateState) {
        this.behavior = bottomSheetBehavior;
        this.updateState = updateState;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat,
            ViewUtils.RelativePadding initialPadding) {
        WindowInsetsCompat.Impl impl = windowInsetsCompat.mImpl;
        Insets insets = impl.getInsets(7);
        Insets gestureInsets = impl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // The top inset is recorded whatever the flags are.
        bottomSheetBehavior.insetTop = insets.top;
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            bottomSheetBehavior.insetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
            // Bottom padding is the system window bottom inset plus the initial bottom padding;
            // for example, an inset of 48 and an initial padding of 16 give 64.
            paddingBottom = bottomSheetBehavior.insetBottom + initialPadding.bottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // In RTL the left edge's initial padding is the end padding; in LTR a start padding of
            // 8 and a left inset of 24 give a left padding of 32.
            paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + insets.left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + insets.right;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Each margin is updated only when it differs from the inset, so setLayoutParams runs only
        // when something really changed.
        if (bottomSheetBehavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != insets.left) {
            layoutParams.leftMargin = insets.left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && layoutParams.rightMargin != insets.right) {
            layoutParams.rightMargin = insets.right;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginTopSystemWindowInsets && layoutParams.topMargin != insets.top) {
            layoutParams.topMargin = insets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is kept as it is; only the left, right and bottom padding change.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.updateState) {
            // The gesture bottom inset is stored only when this listener was created with
            // updateState set.
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || this.updateState) {
            bottomSheetBehavior.H();
        }
        return windowInsetsCompat;
    }
}
