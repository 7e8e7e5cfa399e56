package app.epg;

import java.util.List;

import app.data.EpgEvent2;

import datasource.EpgEventsDataSource;

/**
 * Loads the EPG from the remote data source and saves every event in the local data source.
 */
public final class EpgRequestTask implements Runnable {
    public final EpgManager repository;

    public final EpgRequest request;

    public EpgRequestTask(final EpgManager repository, final EpgRequest request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final void run() {
        repository.remoteDataSource.loadEpg(new EpgEventsDataSource.LoadEpgCallback() {
            @Override
            public final void onLoaded(final List<EpgEvent2> events) {
                for (final EpgEvent2 event : events) {
                    repository.localDataSource.insertEvent(event);
                }
            }

            @Override
            public final void onDataNotAvailable() {
            }
        });
    }
}
