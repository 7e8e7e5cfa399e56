/*
 * UI-thread task that shows the init dialog if needed, stores the time-button visibility flag on
 * it and, when the button exists, posts a ShowTmsPingTitleRunnable to the button's message queue.
 */
package com.soldatec.android.streaming.dialog;

public class TimeButtonVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public TimeButtonVisibilityTask(InitDialogFacade facade, boolean visible) {
        this.facade = facade;

        this.visible = visible;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            facade.initDialog.timeButtonVisible = visible;
            if (facade.initDialog.timeButton != null) {
                facade.initDialog.timeButton.post(new ShowTmsPingTitleRunnable(facade.initDialog, visible));
            }
        }
    }

}
