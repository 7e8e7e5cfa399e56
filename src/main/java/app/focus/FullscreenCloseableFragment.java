/*
 * Dialog base whose isEnabled posts a CloseFullscreenFragments notification, with itself as sender
 * and no payload, and then returns true, so every call also sends that notification.
 */
package app.focus;

import app.dispatch.Callback;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public abstract class FullscreenCloseableFragment extends BaseDialogFragment implements Callback {
    @Override // app.dispatch.Callback
    public boolean isEnabled() {
        NotificationCenter.post(NotificationType.CloseFullscreenFragments, this, null);
        return true;
    }
}
