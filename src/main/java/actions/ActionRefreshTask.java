package actions;

import app.data.DataStore;

import app.config.BuildInfo;

/**
 * Enables or disables the actions of the panel depending on whether the data store has any featured categories.
 */
public final class ActionRefreshTask implements Runnable {
    public final ActionListPresenter owner;

    public ActionRefreshTask(final ActionListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public final void run() {
        final ActionListAdapter adapter = this.owner.adapter;
        final int adult = BuildInfo.ADULT;
        final DataStore app = DataStore.getInstance();
        // The row becomes active only when there is at least one featured category; an empty list
        // turns it off.
        if (app.getFeaturedCategories().size() > 0) {
            adapter.row.setActive(true);
        } else {
            adapter.row.setActive(false);
        }
    }
}
