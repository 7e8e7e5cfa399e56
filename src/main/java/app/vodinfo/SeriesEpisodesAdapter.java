/*
 * Shows a series' episodes in a RecyclerView and lets them be narrowed by season. allEpisodes
 * holds every episode and filteredEpisodes the visible subset. The item count and each bind read
 * only filteredEpisodes, which EpisodeFilter replaces. Row layout and click targets depend on
 * MainApplication.isTouchscreenNonTv. When it is true, rows use the mobile layout and take clicks
 * on the image and watch button. When it is false, the whole row takes clicks.
 */
package app.vodinfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.ArrayList;

import app.data.VodItem;
import app.drm.cas.Utils;
import episodes.EpisodeListener;

public final class SeriesEpisodesAdapter extends RecyclerView.Adapter implements Filterable {

    public RecyclerView recyclerView;

    public final SeriesInfoFragment.Listener listener;

    public final VodItem series;

    /**
     * Only read in this class. EpisodeFilter copies from it, so its contents decide what any
     * filter can show.
     */
    public final ArrayList<VodItem> allEpisodes = new ArrayList<>();

    /**
     * Starts empty, so getItemCount returns 0 until EpisodeFilter publishes a result.
     */
    public ArrayList<VodItem> filteredEpisodes = new ArrayList<>();

    public SeriesEpisodesAdapter(EpisodeListener listener, VodItem series) {
        this.series = series;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.filteredEpisodes.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder holder2 = (EpisodeViewHolder) holder;
        VodItem episode = this.filteredEpisodes.get(position);
        VodItem series = this.series;
        String extraImageUrl = series.getExtraUrl();
        // Row images prefer the series' extra image and fall back to the poster info URL when it
        // is null or empty. The result is passed below as the second URL for every episode.
        if (extraImageUrl == null || series.getExtraUrl().equals("")) {
            extraImageUrl = series.getPosterInfoUrl();
        }
        holder2.episode = episode;
        String titleStr = episode.name;
        holder2.titleView.setText(titleStr);
        int episodeNumber = episode.episodeNumber;
        // Episode numbers of 0 or less hide the number view.
        if (episodeNumber > 0) {
            holder2.numberView.setText(String.valueOf(episodeNumber));
            holder2.numberView.setVisibility(View.VISIBLE);
        } else {
            holder2.numberView.setVisibility(View.GONE);
        }
        View view = holder2.itemView;
        Context mContext = view.getContext();
        // The duration label is built on the first bind and cached in the episode's originalTitle
        // field. Later binds reuse it as-is.
        if (episode.originalTitle == null) {
            // duration is taken as seconds. 5400 gives hours 1 and minutes 30, labelled "1 <hour>
            // 30". 2700 gives "45 <min>". With an hour present, 0 or 1 minutes are left out, so
            // 3660 gives "1 <hour> ".
            long durationHours = new Long((episode.duration / 3600)).longValue();
            long durationMinutes = new Long((episode.duration % 3600) / 60).longValue();
            episode.originalTitle = "";
            if (durationHours > 0) {
                episode.originalTitle = new StringBuilder(String.valueOf(episode.originalTitle)).append(durationHours).append(" ").toString();
                episode.originalTitle = new StringBuilder(String.valueOf(episode.originalTitle)).append(mContext.getResources().getString(R.string.video_hour_short)).append(" ").toString();
                if (durationMinutes > 1) {
                    episode.originalTitle = new StringBuilder(String.valueOf(episode.originalTitle)).append(durationMinutes).toString();
                }
            } else {
                episode.originalTitle = new StringBuilder(String.valueOf(episode.originalTitle)).append(durationMinutes).append(" ").toString();
                episode.originalTitle = new StringBuilder(String.valueOf(episode.originalTitle)).append(mContext.getResources().getString(R.string.min)).toString();
            }
        }
        String durationText = episode.originalTitle;
        holder2.durationView.setText(durationText);
        // Whole-row clicks only when isTouchscreenNonTv is false. Otherwise the image and watch
        // button get listeners at the end of this method.
        if (!MainApplication.isTouchscreenNonTv(view.getContext())) {
            view.setOnClickListener(new EpisodeClickListener(holder2, episode));
        }
        Utils.loadImageIntoImageView(R.drawable.default_logo_services, -1, -1, view.getContext(), holder2.imageView, 1, episode.getExtraUrl(), extraImageUrl);
        String description = episode.description;
        holder2.descriptionView.setText(description);
        Activity activity = (Activity) view.getContext();
        int duration = episode.duration;
        ProgressBar progressBar = holder2.progressBar;
        // The bar's max is the duration, and the stored position is divided by 1000 before use. A
        // position of 90000 with duration 2700 shows 90 of 2700.
        progressBar.setMax(duration);
        int progress = (int) episode.getProgressPosition();
        if (progress > 0) {
            progressBar.setProgress(progress / 1000);
        } else if (progress == -10) {
            progressBar.setProgress(progressBar.getMax());
        }
        if (MainApplication.isTouchscreenNonTv(view.getContext())) {
            PlayClickListener playClickListener = new PlayClickListener(holder2);
            holder2.imageView.setOnClickListener(playClickListener);
            WatchClickListener watchClickListener = new WatchClickListener(holder2);
            holder2.watchButton.setOnClickListener(watchClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // isTouchscreenNonTv chooses between the mobile and the default episode cell layout.
        if (MainApplication.isTouchscreenNonTv(context)) {
            view = inflater.inflate(R.layout.series_cell_episode_mobile, parent, false);
        } else {
            view = inflater.inflate(R.layout.series_cell_episode, parent, false);
        }
        return new EpisodeViewHolder(view, this.listener);
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new EpisodeFilter bound to this adapter.
        return new EpisodeFilter(this);
    }
}
