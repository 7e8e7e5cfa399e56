/*
 * Holds the views of one episode row, looked up once by id in the constructor, together with the
 * episode last bound to the row and the listener that receives selections. The adapter overwrites
 * episode on every bind. The play and watch click listeners read it when clicked, so they act on
 * the latest binding.
 */
package app.vodinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

import app.data.VodItem;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView watchButton;

    public final ImageView imageView;

    public final TextView numberView;

    public final TextView titleView;

    public final TextView durationView;

    public final TextView descriptionView;

    public final ProgressBar progressBar;

    /**
     * Null until the first bind. The play and watch click listeners ignore clicks while it is
     * null.
     */
    public VodItem episode;

    /**
     * One listener shared by every row the adapter creates. The click listeners cast it to
     * EpisodeListener.
     */
    public final SeriesInfoFragment.Listener listener;

    public EpisodeViewHolder(View view, SeriesInfoFragment.Listener listener) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tvEpisodeTitle);
        this.numberView = (TextView) view.findViewById(R.id.tvEpisode);
        this.durationView = (TextView) view.findViewById(R.id.tvDuration);
        this.imageView = (ImageView) view.findViewById(R.id.episodeExtraImage);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.descriptionView = (TextView) view.findViewById(R.id.tvEpisodeDescription);
        this.watchButton = (ImageView) view.findViewById(R.id.iViewEpisode);
        this.listener = listener;
    }
}
