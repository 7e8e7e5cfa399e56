/*
 * Display operations for clearing results and showing progress, errors or empty state.
 */
package app.epg.search;

import common.BaseView;

public interface EpgSearchView extends BaseView {
    void clearResults();

    void hideProgress();

    void showEmptyState();

    void showError(String message);
}
