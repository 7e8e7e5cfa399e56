package epgdata;

import android.util.Log;

import app.data.EpgEvent2;
import app.source.WelviDorDataSource;
import app.epg.EpgManager;

import concurrency.EpgMapper;

/**
 * Data source for EPG events stored in the local database. Database work runs on the disk executor,
 * results are delivered on the main thread executor.
 */
public final class WelviDorLocalDataSource implements WelviDorDataSource {

    /**
     * volatile so a thread that sees a non-null instance in getInstance also sees its fields fully
     * set.
     */
    public static volatile WelviDorLocalDataSource instance;

    public final EpgMapper executors;

    public final EpgEventDao dao;

    public WelviDorLocalDataSource(final EpgMapper executors, final EpgEventDao difEventDao) {
        this.executors = executors;
        this.dao = difEventDao;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param executors the executors for running database tasks on different threads
     * @param dao  the EpgEventDao instance for storing EpgEvent2 objects
     * @return the {@link WelviDorLocalDataSource} instance
     */
    public static WelviDorLocalDataSource getInstance(final EpgMapper executors, final EpgEventDao dao) {
        // The arguments matter only on the first call. Later calls return the existing instance
        // and ignore what they are given.
        if (instance == null) {
            synchronized (WelviDorLocalDataSource.class) {
                if (instance == null) {
                    instance = new WelviDorLocalDataSource(executors, dao);
                }
            }
        }

        return instance;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void loadAllEvents(final WelviDorDataSource.LoadEventsCallback callback) {
        final LoadAllEventsTask task = new LoadAllEventsTask(this, callback);
        // Returns at once; the callback fires later on the main thread.
        executors.diskIO.execute(task);
    }

    /*Searches in event items using the title.*/
    @Override
    public final void searchEvents(String query, final WelviDorDataSource.SearchEventsCallback callback) {
        // Throws ClassCastException here, on the caller's thread, unless the callback is an
        // EpgManager.SearchCallback.
        final SearchEventsTask task = new SearchEventsTask(this, query, (EpgManager.SearchCallback) callback);
        executors.diskIO.execute(task);
    }

    /*Saves an EPG event in the database.*/
    @Override
    public final void insertEvent(final EpgEvent2 event) {
        // Insert failures are logged and swallowed on the disk thread. The caller gets no signal
        // that the event was not saved.
        Runnable saveRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    dao.insert(event);
                } catch ( Exception e) {
                    Log.e("WelviDorLocalDataSource", "Exception while inserting Epg Task: " + e);
                    e.printStackTrace();
                }
            }
        };
        executors.diskIO.execute(saveRunnable);
    }
}
