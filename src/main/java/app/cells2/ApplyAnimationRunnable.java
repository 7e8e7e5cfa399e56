/*
 * Applies or removes the focus look of an EPG cell. When the view is shown and visible is true, it
 * puts the rounded border on the card and moves the view to its focused state. Otherwise it
 * returns the view to rest and clears the border. MotionLayout views are driven by progress 1 or
 * 0, and other views by the cell's scale animations.
 */
package app.cells2;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bromteck.multicables.android.streaming.R;

public record ApplyAnimationRunnable(View view, EpgCellHolder cell, boolean visible) implements Runnable {

    @Override
    public void run() {

        // A view that is off screen is reset directly, with no animation, so it cannot stay
        // enlarged.
        if( view.isShown() ) {

            if( visible ) {

                cell.cardView.setForeground(view.getResources().getDrawable(
                        cell.isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));

                if( view instanceof MotionLayout ) {
                    ((MotionLayout)view).setProgress(1);
                }
                else {
                    // EpgCellHolder loads this animation only in design modes 1 and 4, and only on
                    // leanback devices.
                    view.startAnimation(cell.scaleUpAnimation);
                }
            }
            else {

                if( view instanceof MotionLayout ) {
                    ((MotionLayout)view).setProgress(0);
                }
                else {
                    view.startAnimation(cell.scaleDownAnimation);
                }

                cell.cardView.setForeground(null);
            }
        }
        else {

            if( view instanceof MotionLayout ) {
                ((MotionLayout)view).setProgress(0);
            }
            else {
                view.clearAnimation();
            }

            cell.cardView.setForeground(null);
        }
    }
}
