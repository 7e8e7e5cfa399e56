/*
 * Runs the callback half of LoadAllEventsTask on the main thread executor, choosing the callback
 * method by whether the loaded list is empty.
 */
package epgdata;

import java.util.List;

/**
 * Delivers the loaded events to the callback.
 */
public final class DeliverEventsTask implements Runnable {
    public final LoadAllEventsTask outer;

    public final List events;

    public DeliverEventsTask(final LoadAllEventsTask outer, final List events) {
        this.outer = outer;
        this.events = events;
    }

    @Override
    public final void run() {
        // An empty list is reported as no data, never as a zero-length load.
        if (events.isEmpty()) {
            this.outer.callback.onDataNotAvailable();
        } else {
            this.outer.callback.onEventsLoaded(events);
        }
    }
}
