/*
 * Narrows a series adapter's episodes to one season. performFiltering parses the constraint as a
 * season number and collects the matching episodes from allEpisodes. An empty, non-positive or
 * non-numeric constraint returns every episode. publishResults stores the list in the adapter's
 * filteredEpisodes and posts a delayed action to the main looper.
 */
package app.vodinfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Objects;

import app.data.VodItem;
import handlers.DelayedAction;

public final class EpisodeFilter extends Filter {

    public final SeriesEpisodesAdapter adapter;

    public EpisodeFilter(SeriesEpisodesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Objects.toString(constraint);
        SeriesEpisodesAdapter adp = adapter;
        ArrayList<VodItem> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(constraint)) {
            filtered.addAll(adp.allEpisodes);
        } else {
            try {
                // Example: a constraint of "2" keeps only episodes whose seasonNumber is 2, while
                // "0" or "-3" keeps all of them.
                int seasonNumber = Integer.parseInt(constraint.toString());
                if (seasonNumber <= 0) {
                    filtered.addAll(adp.allEpisodes);
                } else {
                    ArrayList<VodItem> filteredSeasonEpisodes = new ArrayList<>();
                    for (VodItem ep : adp.allEpisodes) {
                        if (ep.seasonNumber == seasonNumber) {
                            filteredSeasonEpisodes.add(ep);
                        }
                    }
                    filtered = filteredSeasonEpisodes;
                }
            } catch (NumberFormatException e) {
                // A constraint such as "abc" lands here and falls back to the full list instead of
                // failing the filter.
                Log.e("SeriesEpisodesAdapter", "NumberFormatException when getting the number");
                filtered.addAll(adp.allEpisodes);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredEpisodes = (ArrayList<VodItem>) results.values;
        // The adapter's list is swapped in first. The follow-up action then runs on the main
        // thread 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, 5), 100);
    }
}
