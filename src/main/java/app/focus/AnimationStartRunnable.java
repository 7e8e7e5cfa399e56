/*
 * Runs on the view's message queue after ChannelViewHolder.applyFocusAnimation posts it in
 * animation mode 1. It plays the holder's cached scale-up or scale-down animation, or clears any
 * animation if the view is no longer shown when it runs.
 */
package app.focus;

import android.view.View;

public final class AnimationStartRunnable implements Runnable
{
    public final ChannelViewHolder holder;
    public final View view;
    public final boolean focused;

    public AnimationStartRunnable(View view, ChannelViewHolder abViewHolder, boolean focused)
    {
        this.holder = abViewHolder;
        this.view = view;
        this.focused = focused;
    }

    @Override
    public final void run()
    {
        if(view.isShown())
        {
            if(focused)
            {
                view.startAnimation(holder.scaleUpAnimation);
            }
            else
            {
                view.startAnimation(holder.scaleDownAnimation);
            }
        }
        else
        {
            view.clearAnimation();
        }
    }
}
