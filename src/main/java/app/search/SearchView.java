/*
 * BasePresenter bound to SearchPresenterContract. It adds a search-enabled flag and callbacks for
 * clearing results, showing them, showing an empty result and reporting a failure.
 */
package app.search;

import java.util.ArrayList;

import common.BasePresenter;

public interface SearchView extends BasePresenter<SearchPresenterContract>
{
    boolean isSearchEnabled();

    void clearResults();

    void showResults(final ArrayList allItems);

    void showEmptyResults();

    void onSearchError();
}
