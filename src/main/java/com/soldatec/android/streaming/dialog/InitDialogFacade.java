/*
 * Drives the initializing dialog from any thread on behalf of an InitManager. Status, progress and
 * wireless-button requests first check that an activity is still held, then hop to the UI thread.
 * Each UI-thread task calls showDialogIfNeeded, which discards a dialog that no longer fits the
 * held activity and shows a fresh one, then updates the dialog's stored state and its view. While
 * dialogShown is true, status text goes to a repeating toast instead, and progress and wireless
 * requests are dropped. release cancels the toast, dismisses the dialog and drops the activity,
 * after which new requests return early, most with an error log.
 */
package com.soldatec.android.streaming.dialog;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.DialogEventHandler;
import app.dispatch.InitManager;
import app.settings.ClientConfigSettings;
import notification.ViewCache;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

public final class InitDialogFacade implements ListenerOwner {

    public final ViewCache observers = new ViewCache(15);
    public FragmentActivity activity = null;
    public InitializingDialog initDialog = null;
    /**
     * When true, setStatusText shows a toast instead of updating the dialog, and showProgress and
     * showWirelessButton do nothing; release resets it to false.
     */
    public boolean dialogShown = false;
    public InitManager listener = null;
    /**
     * Last toast made by setStatusText; ToastCountDownTimer shows it again on each tick and
     * release cancels it.
     */
    public Toast toast = null;

    public InitDialogFacade(final FragmentActivity activity, final InitManager initializer) {
        super();
        this.activity = activity;
        this.listener = initializer;
        // Subscribes this facade to InitDialogClosed notifications with a DialogEventHandler bound
        // to it.
        NotificationCenter.addListener(NotificationType.InitDialogClosed, this, new DialogEventHandler(this, 2), false);
    }

    /**
     * Runs on the UI thread, since it dismisses, shows and flushes fragment transactions. A kept
     * dialog is discarded when it belongs to another activity, has no tag, or has lost its
     * activity. If no dialog is left, a new InitializingDialog is shown under the tag InitDialog.
     * Does nothing once release has cleared the activity.
     */
    public static void showDialogIfNeeded(final InitDialogFacade facade) {
        final FragmentActivity activity = facade.activity;
        if (activity != null) {
            try {
                if (facade.initDialog != null) {
                    // A dialog made for an earlier activity instance is not reused on the current
                    // one.
                    if (facade.initDialog.getActivity() != activity) {
                        Log.e("InitDlgFacade", "The init dialog was created with the wrong activity. Discarding it");
                        facade.initDialog.dismiss();
                        facade.initDialog = null;
                    } else if (facade.initDialog.getTag() == null) {
                        Log.e("InitDlgFacade", "The init dialog has no tag. Discarding it");
                        facade.initDialog.dismiss();
                        facade.initDialog = null;
                    } else if (facade.initDialog.getActivity() == null) {
                        Log.e("InitDlgFacade", "The init dialog has no tag. Discarding it");
                        facade.initDialog.dismiss();
                        facade.initDialog = null;
                    }
                }
            } catch (NullPointerException e) {
                Log.w("InitDlgFacade", "Internal nullpointer exception trying to dismiss dialog for old activity. Ignoring this as this most likely unimportant");
            }

            if (facade.initDialog == null) {
                facade.initDialog = new InitializingDialog(facade.listener);
                try {
                    facade.initDialog.show(activity.getSupportFragmentManager(), "InitDialog");
                    // attach it now: the next status task must not take it for a dialog of another activity (the
                    // init thread may release the facade meanwhile: the activity checked above is the one shown on)
                    activity.getSupportFragmentManager().executePendingTransactions();
                } catch (IllegalStateException e) {
                    // show or executePendingTransactions can throw after the activity saved its
                    // state; initDialog stays set to the new dialog and is checked again by the
                    // next call.
                    Log.i("InitDlgFacade", "makeDialogShown exception: " + e);
                }
            }
        }
    }

    /**
     * Leaves initDialog set after dismissing it; with activity null, showDialogIfNeeded does
     * nothing and new calls to the status methods return early.
     */
    public void release() {
        if (toast != null) {
            toast.cancel();
        }

        if (initDialog != null) {
            initDialog.dismiss();
        }

        dialogShown = false;
        activity = null;
    }

    /**
     * Can be called from any thread. The activity is read once into a local, so a concurrent
     * release cannot null it between the check and runOnUiThread.
     */
    public void setStatusText(final String text) {
        final FragmentActivity activity = this.activity;
        if (activity == null) {
            Log.e("InitDlgFacade", "Error set text " + text + ", no activity");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dialogShown is read on the UI thread when the task runs, not when setStatusText
                // was called.
                if (dialogShown) {
                    toast = Toast.makeText(InitDialogFacade.this.activity, text, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.LEFT, 60, 50);
                    // The timer ticks every 2000 ms over 30000 ms, and each tick shows the toast
                    // again, keeping it up for roughly 30 s across about 15 ticks.
                    final CountDownTimer toastCountDown = new ToastCountDownTimer(
                            InitDialogFacade.this, 30000);
                    toast.show();
                    toastCountDown.start();

                } else {
                    showDialogIfNeeded(InitDialogFacade.this);
                    if (initDialog != null) {
                        // The text is stored on the dialog first, so onViewCreated applies it if
                        // the view does not exist yet; statusText is only set once onCreateView
                        // has run.
                        initDialog.statusMessage = text;
                        if (initDialog.statusText != null) {
                            final InitializingDialog dialog = initDialog;
                            dialog.statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.statusText.setText(dialog.statusMessage);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Skipped while dialogShown is true. Otherwise the dialog is shown if needed on the UI thread,
     * and its progress bar is updated through ProgressVisibilityTask.
     */
    public void showProgress(final boolean loading) {
        final FragmentActivity activity = this.activity;
        if (activity == null) {
            Log.e("InitDlgFacade", "Error show loading, no activity");
            return;
        }
        if (!dialogShown)
            activity.runOnUiThread(new ProgressVisibilityTask(this, loading));
    }

    public void showWirelessButton() {
        // The wireless button is only offered when the client config enables other Wi-Fi; this
        // method can only make it visible, never hide it.
        if (!ClientConfigSettings.getInstance().otherWifiEnabled) {
            return;
        }
        final FragmentActivity activity = this.activity;
        if (activity == null) {
            Log.e("InitDlgFacade",
                    "Error show wireless button, no activity");
            return;
        }
        if (!dialogShown)
            activity.runOnUiThread(new WirelessButtonVisibilityTask(this, true));
    }

    @Override
    public ViewCache getListeners() {
        return this.observers;
    }
}
