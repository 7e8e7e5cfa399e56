/*
 * Holds an EPG grid cell item view for a RecyclerView, and the constructor looks up the cell label
 * text view inside it.
 */
package welvidor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

public final class EpgCellViewHolder
    extends RecyclerView.ViewHolder
{
    public EpgCellViewHolder(View itemView)
    {
        super(itemView);
        TextView label = itemView.findViewById(R.id.tvEpgGridCellLabel);

    }
}
