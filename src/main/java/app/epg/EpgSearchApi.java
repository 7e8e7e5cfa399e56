package app.epg;

import java.util.List;

import app.data.EpgEvent2;

/**
 * Search of the stored EPG events.
 */
public interface EpgSearchApi {

    interface ResultsCallback {
        void onDataNotAvailable();

        void onSearchResult(List<EpgEvent2> results);
    }
}
