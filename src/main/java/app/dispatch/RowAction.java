package app.dispatch;

import app.cells2.ServicesActionRow;

/**
 * Reloads the cells of a services row on the UI thread after its data was refreshed.
 */
public final class RowAction implements Runnable {
    public final ServicesActionRow row;

    public RowAction(ServicesActionRow row) {
        this.row = row;
    }

    @Override
    public final void run() {
        ServicesActionRow row = this.row;
        if (row.adapter != null) {
            row.adapter.refreshItems(row.recyclerView);
        }
    }
}
