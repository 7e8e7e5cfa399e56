/*
 * Forwards a click on an episode row to the holder's listener as a selection of the episode
 * captured when this listener was created, not the one the holder holds at click time.
 */
package app.vodinfo;

import android.view.View;

import episodes.EpisodeListener;

import app.data.VodItem;

public final class EpisodeClickListener implements View.OnClickListener {

    public final EpisodeViewHolder holder;

    public final VodItem episode;

    public EpisodeClickListener(EpisodeViewHolder holder, VodItem episode) {
        this.holder = holder;
        this.episode = episode;
    }

    @Override
    public final void onClick(View v) {
        ((EpisodeListener) this.holder.listener).onEpisodeSelected(this.episode);
    }
}
