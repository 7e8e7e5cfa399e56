package com.soldatec.android.streaming.dialog;

import app.task.TaskExecutor;

public class WirelessButtonVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public WirelessButtonVisibilityTask(InitDialogFacade facade) {
        this.facade = facade;

        visible = false;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            facade.initDialog.wirelessButtonVisible = visible;
            if (facade.initDialog.wirelessButton != null) {
                TaskExecutor.execute(new WirelessButtonVisibilityRunnable(facade.initDialog, visible), "changing visibility for wireless button");
            }
        }
    }
}
