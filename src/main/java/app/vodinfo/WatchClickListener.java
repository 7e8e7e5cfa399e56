/*
 * Reports a click on an episode's watch button as a selection of the episode currently bound to
 * the holder. The click is ignored while the holder has none.
 */
package app.vodinfo;

import android.view.View;

import episodes.EpisodeListener;

import app.data.VodItem;

public final class WatchClickListener implements View.OnClickListener {

    public final EpisodeViewHolder holder;

    public WatchClickListener(EpisodeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        EpisodeViewHolder holder = this.holder;
        VodItem selectedItem = holder.episode;
        if (selectedItem != null) {
            ((EpisodeListener) holder.listener).onEpisodeSelected(selectedItem);
        }
    }
}
