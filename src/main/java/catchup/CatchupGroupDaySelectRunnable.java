/*
 * Advances the catchup adapter after a day is chosen. In display mode 2 it switches to state 3 for
 * the event's group and day with no target id; in mode 3 it shows that group's catchups; in any
 * other mode it does nothing.
 */
package catchup;

import app.event.CatchupDaySelectedEvent;

public final class CatchupGroupDaySelectRunnable implements Runnable {

    public final CatchupController controller;
    public final CatchupDaySelectedEvent day;

    public CatchupGroupDaySelectRunnable(CatchupController controller, CatchupDaySelectedEvent day) {
        this.controller = controller;
        this.day = day;
    }

    @Override
    public void run() {
        if(controller.adapter.displayMode == 2){
            controller.adapter.setState(controller.recyclerView, 3, day.catchupGroup, day.dayPointer, true, -1L);
        } else if(controller.adapter.displayMode == 3){
            controller.adapter.showCatchups(controller.recyclerView, day.catchupGroup);
        }
    }
}
