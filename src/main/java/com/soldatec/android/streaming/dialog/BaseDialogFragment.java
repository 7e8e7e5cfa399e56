package com.soldatec.android.streaming.dialog;

import android.view.View;

import notification.ViewCache;
import app.dispatch.ViewRefreshDispatcher;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

public abstract class BaseDialogFragment extends androidx.fragment.app.l_2 implements ListenerOwner {
    public static final int NO_STATE_HOLDER = 0;
    public final ViewCache stateHolder = new ViewCache(15);

    @Override
    public final void V() {
        NotificationType.removeListeners(this);
        super.V();
    }

    @Override
    public final void g0(View view) {
        NotificationCenter.addListener(NotificationType.HomeButtonPressed,
                this, new ViewRefreshDispatcher(this, 3), false);
    }

    @Override
    public final ViewCache getListeners() {
        return this.stateHolder;
    }
}
