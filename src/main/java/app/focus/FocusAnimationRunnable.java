/*
 * Posted by ChannelViewHolder in animation mode 4, it shows or clears a rounded border on the
 * holder's card. It also moves the view into its focused or normal state, either by setting
 * MotionLayout progress to 1 or 0 or by playing the holder's cached scale animations. If the view
 * is no longer shown, it resets without animating and clears the border.
 */
package app.focus;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bromteck.multicables.android.streaming.R;

public final class FocusAnimationRunnable implements Runnable
{
    public final ChannelViewHolder holder;
    public final View view;
    public final boolean focused;

    public FocusAnimationRunnable(View view, ChannelViewHolder holder, boolean focused)
    {
        this.holder = holder;
        this.view = view;
        this.focused = focused;
    }

    @Override
    public final void run()
    {
        if (view.isShown())
        {
            if (focused)
            {
                // The card is null when the layout has no R.id.cardView; only the scale or motion
                // step then applies.
                if(holder.card != null)
                {
                    // Mobile holders (isMobile) get their own border drawable.
                    int resId = holder.isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded;
                    holder.card.setForeground(view.getResources().getDrawable(resId, null));
                }

                // A MotionLayout view jumps straight to the end of its transition instead of
                // running a view animation.
                if(view instanceof MotionLayout)
                {
                    ((MotionLayout) view).setProgress(1.0f);
                }
                else
                {
                    view.startAnimation(holder.scaleUpAnimation);
                }
            }
            else
            {
                if (view instanceof MotionLayout)
                {
                    ((MotionLayout) view).setProgress(0.0f);
                }
                else
                {
                    view.startAnimation(holder.scaleDownAnimation);
                }

                if(holder.card != null)
                {
                    holder.card.setForeground(null);
                }
            }
        }
        else
        {
            // Resets instead of animating, so a hidden view is in its normal state when it shows
            // again.
            if(view instanceof MotionLayout)
            {
                ((MotionLayout) view).setProgress(0.0f);
            }
            else
            {
                view.clearAnimation();
            }

            if(holder.card != null)
            {
                holder.card.setForeground(null);
            }
        }
    }
}
