/*
 * Loads every stored event on the thread that runs it, which WelviDorLocalDataSource makes the
 * disk executor. It then posts a DeliverEventsTask so the callback runs on the main thread
 * executor.
 */
package epgdata;

import java.util.ArrayList;

import app.data.EpgEvent2;
import app.source.WelviDorDataSource;

public final class LoadAllEventsTask implements Runnable {
    public final WelviDorLocalDataSource outer;

    public final WelviDorDataSource.LoadEventsCallback callback;

    public LoadAllEventsTask(final WelviDorLocalDataSource outer, final WelviDorDataSource.LoadEventsCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ArrayList<EpgEvent2> events = outer.dao.getAllEvents();
        // Pass the results on to the main thread executor
        outer.executors.mainThread.execute(new DeliverEventsTask(this, events));
    }
}
