package catchup;

import event.CatchupGroupSelectedEvent;

public final class CatchupGroupSelectRunnable implements Runnable {

    public final CatchupController controller;
    public final CatchupGroupSelectedEvent group;

    public CatchupGroupSelectRunnable(CatchupController controller, CatchupGroupSelectedEvent group) {
        this.controller = controller;
        this.group = group;
    }

    @Override
    public void run() {
        if(controller.adapter.displayMode == 1){
            controller.adapter.showCatchups(controller.recyclerView, group.group);
        } else {
            controller.adapter.showDays(controller.recyclerView, group.group);
        }
    }
}
