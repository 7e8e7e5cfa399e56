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
        adp.filteredEpisodes.clear();
        if (TextUtils.isEmpty(constraint)) {
            adp.filteredEpisodes.addAll(adp.allEpisodes);
        } else {
            try {
                int seasonNumber = Integer.parseInt(constraint.toString());
                if (seasonNumber <= 0) {
                    adp.filteredEpisodes.addAll(adp.allEpisodes);
                } else {
                    ArrayList<VodItem> filteredSeasonEpisodes = new ArrayList<>();
                    for (VodItem ep : adp.allEpisodes) {
                        if (ep.seasonNumber == seasonNumber) {
                            filteredSeasonEpisodes.add(ep);
                        }
                    }
                    adp.filteredEpisodes = filteredSeasonEpisodes;
                }
            } catch (NumberFormatException e) {
                Log.e("SeriesEpisodesAdapter", "NumberFormatException when getting the number");
                adp.filteredEpisodes.addAll(adp.allEpisodes);
            }
        }
        FilterResults results = new FilterResults();
        results.values = adp.filteredEpisodes;
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, 5), 100);
    }
}
