/*
 * Runnable that applies a focus state to a target when it runs; ServiceRowViewHolder posts it with
 * kind 0. Kind 0 expects a ServiceRowViewHolder and switches the number label's text colour and
 * background between the focused and normal resources. Any other kind expects a plain View and
 * plays a scale animation on it. If the target does not have the type its kind expects, the cast
 * throws.
 */
package welvidor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.search.VodCellViewHolder;

import com.bromteck.multicables.android.streaming.R;

public final class FocusUpdateTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final boolean focused;

    public FocusUpdateTask ( int kind, Object target, boolean focused )
    {
        this.kind = kind;
        this.target = target;
        this.focused = focused;
    }

    @Override
    public final void run ()
    {
        int kind = this.kind;
        boolean focused = this.focused;
        Object target = this.target;

        // kind 0 recolours a service row header, any other kind scales the target view
        switch ( kind )
        {
            case 0:
            {
                ServiceRowViewHolder holder = ( ServiceRowViewHolder ) target;
                View itemView = holder.itemView;
                TextView numberView = holder.numberView;

                if ( focused )
                {
                    // The colour is resolved through the item view's Context, while the background
                    // is set directly from a colour resource id.
                    numberView.setTextColor( itemView.getContext().getColor(R.color.epg_grid_service_row_header_text_focused ) );
                    numberView.setBackgroundResource( R.color.epg_grid_service_row_header_background_focused );
                }
                else
                {
                    numberView.setTextColor( itemView.getContext().getColor( R.color.epg_grid_service_row_header_text_normal ) );
                    numberView.setBackgroundResource( R.color.epg_grid_service_row_header_background_normal );
                }

                return;
            }

            default:
            {
                View view = ( View )target;
                int defaultIconSize = VodCellViewHolder.defaultIconSize;

                // A view that is not shown gets no animation. Instead any running or held
                // animation is cleared, so a hidden cell does not stay scaled.
                if ( view.isShown() )
                {
                    if ( focused )
                    {
                        Animation animation = AnimationUtils.loadAnimation( view.getContext(), R.anim.scale_up_110 );
                        view.startAnimation( animation );
                        // Fill-after keeps the scaled-up end state, so the focused view stays
                        // enlarged. The scale-down path passes false, so the view returns to its
                        // normal size once that animation ends.
                        animation.setFillAfter( true );
                    }
                    else
                    {
                        Animation animation = AnimationUtils.loadAnimation( view.getContext(), R.anim.scale_down_110 );
                        view.startAnimation( animation );
                        animation.setFillAfter( false );
                    }
                }
                else
                {
                    view.clearAnimation();
                }

                return;
            }
        }
    }
}
