/*
 * Focus listener for a service row. When the row gains focus it logs a message and moves focus to
 * the nearest focusable view to its right through MainActivity.focusView. Losing focus does
 * nothing.
 */
package welvidor;

import android.util.Log;
import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;

public final class ServiceFocusListener implements android.view.View.OnFocusChangeListener
{
    public final View view;

    public ServiceFocusListener ( View view )
    {
        this.view = view;
    }

    @Override
    public final void onFocusChange ( View focusedView, boolean hasFocus )
    {
        if ( hasFocus )
        {
            Log.i( "EpgGridServiceViewHolde", "EpgGridServiceViewHolder has focus" );
            // 66 is View.FOCUS_RIGHT
            MainActivity.focusView( view.focusSearch( 66 ) );
        }
    }
}
