/*
 * Dialog fragment base that holds its own ViewCache, built with 15, and hands it out through
 * getListeners for ListenerOwner use; U calls NotificationType.removeListeners on this fragment
 * before setting F.
 */
package app.focus;

import notification.ViewCache;

import notification.ListenerOwner;
import notification.NotificationType;

public abstract class BaseDialogFragment extends androidx.fragment.app.l_2 implements ListenerOwner {
    public final ViewCache viewPool = new ViewCache(15);

    @Override
    public void U() {
        NotificationType.removeListeners(this);
        this.F = true;
    }

    @Override // notification.ListenerOwner
    public final ViewCache getListeners() {
        return this.viewPool;
    }
}
