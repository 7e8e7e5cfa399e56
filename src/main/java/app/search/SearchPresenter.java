/*
 * Runs searches for the fragment's keyboard. Each call to search stores the query and mode so
 * refresh can repeat it, then either clears the view for an empty query or builds a result list
 * for the mode and reports it as empty or as results. The constructor attaches itself to the
 * fragment, so creating the presenter is what connects the two.
 */
package app.search;

import java.util.ArrayList;
import java.util.Iterator;

import app.data.DataStore;
import app.data.VodItem;

public final class SearchPresenter implements SearchPresenterContract {

    public final SearchView view;
    public String query = "";
    /**
     * Defaults to -3, matching the fragment's starting mode.
     */
    public long mode = -3L;

    public SearchPresenter(SearchFragment view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public final void start() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void refresh() {
        this.search(this.mode, this.query);
    }

    @Override
    public final void search(long mode, String query) {
        this.query = query;
        this.mode = mode;
        ArrayList list;
        // Null or empty queries never touch DataStore; the view is only cleared.
        if (query == null || query.equals("")) {
            if (!this.view.isSearchEnabled()) return;
            this.view.clearResults();
            return;
        }
        if(!this.view.isSearchEnabled()) return;
        if (mode == -2L) {
            list = DataStore.getInstance().searchVods(this.query);
        } else if (mode == -3L) {
            // Under the DataStore lock, the movie cache is built from getMovies once and reused by
            // later searches; matching is a case-insensitive substring test, so "star" keeps "Lone
            // Star".
            DataStore store = DataStore.getInstance();
            String filter = this.query;
            synchronized (store) {
                list = store.movieSearchCache;
                if (list == null) {
                    ArrayList vods = DataStore.toVodItems(DataStore.getInstance().getMovies());
                    list = store.movieSearchCache = new ArrayList<>(vods);
                }
                // filter a copy so the cached list keeps every item
                list = new ArrayList<>(list);
                if (filter != null) {
                    String lowerFilter = filter.toLowerCase();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (!((VodItem) iterator.next()).getName().toLowerCase().contains(lowerFilter)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else if (mode == -4L) {
            // Same steps as the movie branch, using getSeries and seriesSearchCache.
            DataStore store = DataStore.getInstance();
            String filter = this.query;
            synchronized (store) {
                list = store.seriesSearchCache;
                if (list == null) {
                    ArrayList vods = DataStore.toVodItems(DataStore.getInstance().getSeries());
                    list = store.seriesSearchCache = new ArrayList<>(vods);
                }
                // filter a copy so the cached list keeps every item
                list = new ArrayList<>(list);
                if (filter != null) {
                    String lowerFilter = filter.toLowerCase();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (!((VodItem) iterator.next()).getName().toLowerCase().contains(lowerFilter)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            // Any other mode reports an error and shows no results.
            this.view.onSearchError();
            return;
        }
        if (list.isEmpty()) {
            this.view.showEmptyResults();
        } else {
            this.view.showResults(list);
        }
    }
}
