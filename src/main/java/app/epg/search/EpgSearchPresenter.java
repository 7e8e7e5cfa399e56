/*
 * Contract for clearing, setting and checking search results and for showing the keyboard.
 */
package app.epg.search;

import java.util.List;

import common.BasePresenter;

import app.data.EpgEvent2;

public interface EpgSearchPresenter extends BasePresenter<EpgSearchView> {
    void clearSearch();

    boolean isSearchActive();

    void setResults(List<EpgEvent2> list);

    void showKeyboard();
}
