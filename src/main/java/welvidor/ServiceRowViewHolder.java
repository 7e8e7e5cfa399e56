/*
 * Holder for one EPG service row. It looks up the logo, number and name views once at construction
 * and attaches a ServiceFocusListener to the row. When isTouchscreenNonTv returns false, the
 * number text is resized from a dimension resource. updateFocus defers the recolouring by posting
 * a FocusUpdateTask of kind 0 to the row's view.
 */
package welvidor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public final class ServiceRowViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView logoView;
    public final TextView nameView;

    public final TextView numberView;

    public ServiceRowViewHolder(View view )
    {
        super( view );
        RelativeLayout layout = ( RelativeLayout ) view.findViewById(R.id.epgServiceLayout );
        logoView = ( ImageView ) view.findViewById(R.id.ivEpgServiceLogo );
        numberView = ( TextView ) view.findViewById(R.id.tvEpgServiceNumber );

        TextView tvEpgServiceName = ( TextView ) view.findViewById(R.id.tvEpgServiceName );
        nameView = tvEpgServiceName;

        if ( !MainApplication.isTouchscreenNonTv( view.getContext() ) )
        {
            numberView.setTextSize( view.getContext().getResources().getDimension( R.dimen.epg_grid_service_number_font_size_v2 ) );
        }

        view.setOnFocusChangeListener(new ServiceFocusListener(view ) );
    }

    public final void updateFocus ( boolean focused )
    {
        FocusUpdateTask task = new FocusUpdateTask( 0, this, focused );
        // Posting queues the recolouring on the view's UI thread instead of running it at once, so
        // this method can be called from other threads.
        itemView.post( task );
    }
}
