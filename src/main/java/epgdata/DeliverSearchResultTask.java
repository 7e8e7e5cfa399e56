/*
 * Hands the rows found by SearchEventsTask to that task's callback once posted to the main thread
 * executor.
 */
package epgdata;

import java.util.List;

import app.data.EpgEvent2;

public final class DeliverSearchResultTask implements Runnable {
    public final SearchEventsTask outer;

    public final List<EpgEvent2> results;

    public DeliverSearchResultTask(final SearchEventsTask outer, final List<EpgEvent2> results) {
        this.outer = outer;
        this.results = results;
    }

    @Override
    public final void run() {
        // When no titles match, onDataNotAvailable is called instead of passing an empty list.
        if (results.isEmpty()) {
            outer.callback.onDataNotAvailable();
        } else {
            outer.callback.onEventsLoaded(results);
        }
    }
}
