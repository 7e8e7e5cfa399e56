package app.epg;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.data.EpgEvent2;
import app.source.WelviDorDataSource;

import datasource.EpgEventsDataSource;

/**
 * Repository of the EPG events: loads them from the remote data source into the local one
 * and searches them in the local data source.
 */
public final class EpgManager {

    public static EpgManager instance;

    public final EpgEventsDataSource remoteDataSource;

    public final WelviDorDataSource localDataSource;

    public final Executor executor;

    public EpgManager(final EpgEventsDataSource remoteDataSource, final WelviDorDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final void reset() {
        remoteDataSource.release();
        localDataSource.release();
    }

    public final void search(final String query, final EpgSearchApi.ResultsCallback callback) {
        localDataSource.searchEvents(query, new SearchCallback(callback));
    }

    /**
     * Passes the events found in the local data source on to the search callback.
     */
    public static final class SearchCallback implements WelviDorDataSource.SearchEventsCallback {
        public final EpgSearchApi.ResultsCallback callback;

        public SearchCallback(final EpgSearchApi.ResultsCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onEventsLoaded(final List<EpgEvent2> events) {
            callback.onSearchResult(events);
        }

        @Override
        public final void onDataNotAvailable() {
            callback.onDataNotAvailable();
        }
    }
}
