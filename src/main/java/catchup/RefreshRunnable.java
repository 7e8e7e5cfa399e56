/*
 * Rebuilds the catchup adapter's items on the controller's RecyclerView, using the same
 * updateItems call the controller makes when it is created.
 */
package catchup;

public final class RefreshRunnable implements Runnable {

    public final CatchupController controller;

    public RefreshRunnable(CatchupController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.adapter.updateItems(controller.recyclerView, true);
    }
}
