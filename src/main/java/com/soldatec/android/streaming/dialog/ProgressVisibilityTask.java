/*
 * UI-thread task that shows the init dialog if needed and, once its progress bar exists, hands a
 * SetProgressVisibleRunnable for it to TaskExecutor. Unlike the button tasks, it stores no flag,
 * so a request made before the view exists is dropped.
 */
package com.soldatec.android.streaming.dialog;

import app.task.TaskExecutor;

public class ProgressVisibilityTask implements Runnable {

    public final InitDialogFacade facade;
    public final boolean visible;

    public ProgressVisibilityTask(InitDialogFacade facade, boolean visible) {
        this.facade = facade;

        this.visible = visible;
    }

    @Override
    public void run() {
        InitDialogFacade.showDialogIfNeeded(facade);
        if (facade.initDialog != null) {
            if (facade.initDialog.progressBar != null) {
                TaskExecutor.execute(new SetProgressVisibleRunnable(
                                facade.initDialog, visible),
                        "changing visibility for loading progressBar");
            }
        }
    }

}
