/*
 * Opens the chosen group at the next level: from display mode 1 it shows the group's catchups, and
 * from any other mode it shows the group's days.
 */
package catchup;

import app.event.CatchupGroupSelectedData;

public final class CatchupGroupSelectRunnable implements Runnable {

    public final CatchupController controller;
    public final CatchupGroupSelectedData group;

    public CatchupGroupSelectRunnable(CatchupController controller, CatchupGroupSelectedData group) {
        this.controller = controller;
        this.group = group;
    }

    @Override
    public void run() {
        if(controller.adapter.displayMode == 1){
            controller.adapter.showCatchups(controller.recyclerView, group.catchupGroup);
        } else {
            controller.adapter.showDays(controller.recyclerView, group.catchupGroup);
        }
    }
}
