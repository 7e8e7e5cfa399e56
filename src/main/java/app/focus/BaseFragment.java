package app.focus;

import androidx.fragment.app.Fragment;

import notification.ListenerOwner;
import notification.NotificationType;

public abstract class BaseFragment extends Fragment implements ListenerOwner {
    public final g1.d_2 viewPool = new g1.d_2(15);

    @Override // notification.ListenerOwner
    public final g1.d_2 getListeners() {
        return this.viewPool;
    }

    @Override
    public final void U() {
        NotificationType.removeListeners(this);
        this.F = true;
    }
}
