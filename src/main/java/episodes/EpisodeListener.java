package episodes;

import app.data.VodItem;
import app.vodinfo.SeriesInfoFragment;

// Told when the user picks an episode in the series info screen
public interface EpisodeListener extends SeriesInfoFragment.Listener {
    void onEpisodeSelected(VodItem episode);
}
