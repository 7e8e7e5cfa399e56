/*
 * Runs a title prefix search on the disk executor and posts the results back through
 * DeliverSearchResultTask on the main thread executor.
 */
package epgdata;

import java.util.ArrayList;

import app.data.EpgEvent2;
import app.source.WelviDorDataSource;
import app.epg.EpgManager;

public final class SearchEventsTask implements Runnable {
    public final WelviDorLocalDataSource outer;

    public final String query;

    public final WelviDorDataSource.SearchEventsCallback callback;

    public SearchEventsTask(final WelviDorLocalDataSource outer, final String query, final EpgManager.SearchCallback callback) {
        this.outer = outer;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Appending % turns the query into a prefix pattern, so Ne becomes Ne%. A null query
        // becomes the text null%.
        final ArrayList<EpgEvent2> events = outer.dao.searchByTitle(query + "%");
        outer.executors.mainThread.execute(new DeliverSearchResultTask(this, events));
    }
}
