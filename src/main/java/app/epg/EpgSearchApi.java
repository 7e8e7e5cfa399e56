package app.epg;

import java.util.List;

import app.data.EpgEventDetails;

/**
 * Search of the stored EPG events.
 */
public interface EpgSearchApi {

    interface ResultsCallback {
        void onDataNotAvailable();

        void onSearchResult(List<EpgEventDetails> results);
    }
}
