/*
 * Adds resume, refresh and a search by numeric mode plus query to BaseView.
 */
package app.search;

import common.BaseView;

public interface SearchPresenterContract extends BaseView
{
    void resume();

    void refresh();

    void search(long mode, String query);
}
