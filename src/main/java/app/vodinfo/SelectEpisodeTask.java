/*
 * Runnable that binds a series to a SeriesInfoFragment. The first element of args must be a
 * VodItem, since it is cast when the task runs.
 */
package app.vodinfo;

import app.data.VodItem;

public final class SelectEpisodeTask implements Runnable {

    public final SeriesInfoFragment fragment;

    public final Object[] args;

    public SelectEpisodeTask(SeriesInfoFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        this.fragment.bindSeries((VodItem) this.args[0]);
    }
}
