/*
 * Applies refreshed catchups to the controller's list, scrolling to the stored position with no
 * target id; the refresh handler passes a group id as that position.
 */
package catchup;

public final class ScrollToPositionRunnable implements Runnable {

    public final CatchupController controller;
    public final int position;

    public ScrollToPositionRunnable(CatchupController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        controller.adapter.applyCatchups(controller.recyclerView, position, true, -1L);
    }
}
