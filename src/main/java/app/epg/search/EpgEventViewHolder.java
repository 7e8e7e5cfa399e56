/*
 * Holds the views of one search-result cell, looked up once when the holder is created, so
 * EpgSearchAdapter can bind an event without repeated lookups. The same holder class is used for
 * both the linear and the grid cell layouts.
 */
package app.epg.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

public final class EpgEventViewHolder extends RecyclerView.ViewHolder {
    public final TextView eventDate;
    public final TextView eventDuration;
    public final View rootView;
    public final TextView serviceNumber;
    public final ImageView serviceLogo;
    public final ImageView eventLogo;
    public final TextView eventName;

    /**
     * The root view is kept separately because the adapter attaches the cell's click listener to
     * it. Each child view is found by its layout ID inside that root.
     */
    public EpgEventViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.serviceNumber = (TextView) view.findViewById(R.id.tvEpgServiceNumber);
        this.serviceLogo = (ImageView) view.findViewById(R.id.ivEpgServiceLogo);
        this.eventLogo = (ImageView) view.findViewById(R.id.ivEpgEventLogo);
        this.eventName = (TextView) view.findViewById(R.id.tvEpgEventName);
        this.eventDate = (TextView) view.findViewById(R.id.tvEpgEventDate);
        this.eventDuration = (TextView) view.findViewById(R.id.tvEpgEventDuration);
    }
}
