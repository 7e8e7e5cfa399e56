package app.focus;

import notification.ListenerOwner;
import notification.NotificationType;

public abstract class BaseDialogFragment extends androidx.fragment.app.l_2 implements ListenerOwner {
    public final g1.d_2 viewPool = new g1.d_2(15);

    @Override
    public void U() {
        NotificationType.removeListeners(this);
        this.F = true;
    }

    @Override // notification.ListenerOwner
    public final g1.d_2 getListeners() {
        return this.viewPool;
    }
}
