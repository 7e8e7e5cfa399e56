/*
 * Feeds each animation frame's value into the bottom sheet behavior's shape drawable as its
 * interpolation, so the sheet's shape follows the animation. The animated value is cast to Float,
 * so the animator must produce float values. Frames pass with no effect while the behavior has no
 * shape drawable.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.MaterialShapeDrawable;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        MaterialShapeDrawable shapeDrawable = this.behavior.materialShapeDrawable;
        if (shapeDrawable != null) {
            shapeDrawable.setInterpolation(floatValue);
        }
    }
}
