package com.soldatec.android.streaming.dialog;

import activity.ActivityAction;

public class UseWithoutInternetVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public UseWithoutInternetVisibilityTask(InitDialogFacade facade) {
        this.facade = facade;

        visible = false;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            facade.initDialog.useWithoutInternetVisible = visible;

            if (facade.initDialog.useWithoutInternetButton != null) {
                facade.initDialog.useWithoutInternetButton.post(new ActivityAction(facade.initDialog, 8));
            }
        }
    }

}
