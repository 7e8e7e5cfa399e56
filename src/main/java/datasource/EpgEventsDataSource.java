package datasource;

import java.util.List;

import app.data.EpgEvent2;

/**
 * Main entry point for loading the EPG events from the server.
 */
public interface EpgEventsDataSource {

    interface LoadEpgCallback {
        void onLoaded(List<EpgEvent2> events);

        void onDataNotAvailable();
    }

    interface EpgEventListener {
    }

    void release();

    void subscribe(String epgId, EpgEventListener listener);

    void onEvent(EpgEvent2 event);

    void loadEpg(LoadEpgCallback callback);
}
