package datasource;

import java.util.List;

import app.data.EpgEventDetails;

/**
 * Main entry point for loading the EPG events from the server.
 */
public interface EpgEventsDataSource {

    interface LoadEpgCallback {
        void onLoaded(List<EpgEventDetails> events);

        void onDataNotAvailable();
    }

    interface EpgEventListener {
    }

    void release();

    void subscribe(String epgId, EpgEventListener listener);

    void onEvent(EpgEventDetails event);

    void loadEpg(LoadEpgCallback callback);
}
