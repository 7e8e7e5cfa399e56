package app.source;

import java.util.List;

import app.data.EpgEvent2;

/**
 * Main entry point for accessing the stored EPG events.
 */
public interface WelviDorDataSource {

    interface LoadEventsCallback {
        void onEventsLoaded(List<EpgEvent2> events);

        void onDataNotAvailable();
    }

    interface SearchEventsCallback {
        void onEventsLoaded(List<EpgEvent2> events);

        void onDataNotAvailable();
    }

    void release();

    void loadAllEvents(LoadEventsCallback callback);

    void searchEvents(String query, SearchEventsCallback callback);

    void insertEvent(EpgEvent2 event);
}
