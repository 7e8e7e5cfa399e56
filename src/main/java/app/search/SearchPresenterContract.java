package app.search;

import app.drm.cas.Presenter;

public interface SearchPresenterContract extends Presenter
{
    void clearSearch();

    void showResults(long searchID, String postData);

    void showLoading();
}
