/*
 * Holder for an EPG timeline cell. It looks up its label text and vertical line image once in the
 * constructor, so binding code can reuse them without searching the view again.
 */
package welvidor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

public final class TimelineViewHolder extends RecyclerView.ViewHolder
{
    public final TextView labelView;
    public final ImageView verticalLine;

    public TimelineViewHolder ( View view  )
    {
        super( view );
        labelView = ( TextView ) view.findViewById(R.id.tvEpgGridCellLabel );
        verticalLine = ( ImageView ) view.findViewById(R.id.ivVerticalLine );
    }
}
