/*
 * Holds the EPG grid item view that shows the current-time line, and the constructor looks up its
 * image view.
 */
package welvidor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

public final class NowLineViewHolder
    extends RecyclerView.ViewHolder
{
    public NowLineViewHolder(View itemView)
    {
        super(itemView);
        ImageView nowLine = itemView.findViewById(R.id.ivNowLine);
    }
}
