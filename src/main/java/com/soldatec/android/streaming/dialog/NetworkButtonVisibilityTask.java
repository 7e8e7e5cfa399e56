package com.soldatec.android.streaming.dialog;

public class NetworkButtonVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public NetworkButtonVisibilityTask(InitDialogFacade facade) {
        this.facade = facade;

        visible = false;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            facade.initDialog.networkButtonVisible = visible;
            if (facade.initDialog.networkButton != null) {
                facade.initDialog.networkButton.post(new NetworkButtonVisibilityRunnable(facade.initDialog, visible));
            }
        }
    }

}
