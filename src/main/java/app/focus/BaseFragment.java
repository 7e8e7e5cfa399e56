/*
 * Fragment base that holds its own ViewCache, built with 15, returned through getListeners;
 * onDestroy deregisters this fragment through NotificationType.removeListeners before the
 * framework's own teardown.
 */
package app.focus;

import notification.ViewCache;

import androidx.fragment.app.Fragment;

import notification.ListenerOwner;
import notification.NotificationType;

public abstract class BaseFragment extends Fragment implements ListenerOwner {
    public final ViewCache viewPool = new ViewCache(15);

    @Override // notification.ListenerOwner
    public final ViewCache getListeners() {
        return this.viewPool;
    }

    @Override
    public void onDestroy() {
        NotificationType.removeListeners(this);
        super.onDestroy();
    }
}
