package app.epg.search;

import java.util.List;

import common.BasePresenter;

import app.data.EpgEventDetails;

public interface EpgSearchPresenter extends BasePresenter<EpgSearchView> {
    void clearSearch();

    boolean isSearchActive();

    void setResults(List<EpgEventDetails> list);

    void showKeyboard();
}
