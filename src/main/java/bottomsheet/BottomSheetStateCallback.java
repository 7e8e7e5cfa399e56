package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.OnViewClickListener;

public final class BottomSheetStateCallback implements OnViewClickListener {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetStateCallback(BottomSheetBehavior bottomSheetBehavior, int targetState) {
        this.behavior = bottomSheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view) {
        this.behavior.setState(this.targetState);
        return true;
    }
}
