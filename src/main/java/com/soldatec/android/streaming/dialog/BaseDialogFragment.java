/*
 * Dialog fragment base that ties notification listeners to the view lifecycle. A HomeButtonPressed
 * listener is added once the view exists, listeners registered under this owner are removed in
 * onDestroyView, and getListeners hands the stateHolder cache to the notification code as this
 * owner's store.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import notification.ViewCache;
import app.dispatch.ViewRefreshDispatcher;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

public abstract class BaseDialogFragment extends DialogFragment implements ListenerOwner {
    public static final int NO_STATE_HOLDER = 0;
    public final ViewCache stateHolder = new ViewCache(15);

    @Override
    public void onDestroyView() {
        // Removing before super keeps notifications from reaching a fragment whose views are being
        // torn down.
        NotificationType.removeListeners(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NotificationCenter.addListener(NotificationType.HomeButtonPressed,
                this, new ViewRefreshDispatcher(this, 3), false);
    }

    @Override
    public final ViewCache getListeners() {
        return this.stateHolder;
    }
}
