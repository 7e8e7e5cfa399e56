/*
 * Routes untyped notifications to one of three owners, chosen by type. Type 0 queues a license
 * refresh for the main activity on TaskExecutor. Type 1 posts an ActionRefreshTask to the action
 * list presenter's handler. Any other type closes the initialization dialog once and passes its
 * last status text on. No branch reads the notification data.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.InitDialogFacade;
import com.soldatec.android.streaming.dialog.InitializingDialog;

import actions.ActionListPresenter;
import actions.ActionRefreshTask;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

public final class DialogEventHandler implements UntypedNotificationListener {
    public final int type;
    public final ListenerOwner target;

    public DialogEventHandler(final ListenerOwner target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onUntypedData(final Object data) {
        switch (type) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                TaskExecutor.execute(new RefreshLicensesTask(activity));
                break;
            }
            case 1: {
                final ActionListPresenter presenter = (ActionListPresenter) target;
                presenter.handler.post(new ActionRefreshTask(presenter));
                break;
            }
            default: {
                final InitDialogFacade facade = (InitDialogFacade) target;
                // The flag is set before the check, so any later notification finds it true and
                // does nothing. The dialog is handled at most once per facade, even when
                // initDialog is null on the first call.
                final boolean was_done = facade.dialogShown;
                facade.dialogShown = true;
                if (!was_done) {
                    final InitializingDialog dialog = facade.initDialog;
                    if (dialog != null) {
                        final String text = dialog.statusMessage;
                        // A null status becomes the empty string before it reaches setStatusText.
                        final String result = text == null ? "" : text;
                        dialog.dismiss();
                        facade.initDialog = null;
                        // the dialog is closed: the last status goes on as a toast
                        facade.setStatusText(result);
                    }
                }
                break;
            }
        }
    }
}
