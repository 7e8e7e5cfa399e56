package app.search;

import java.util.ArrayList;

import app.drm.cas.BaseView;

public interface SearchView extends BaseView<SearchPresenterContract>
{
    boolean isSearchVisible();

    void clearQuery();

    void showItems(final ArrayList allItems);

    void showEmpty();

    void hideKeyboard();
}
