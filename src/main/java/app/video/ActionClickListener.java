/*
 * Dispatches a view click according to kind. Kinds 0 and 1 both call onControlClicked on a
 * VideoFragment.ControlsCallback. Any other kind posts InitDialogClosed with an InitializingDialog
 * as sender and no payload. The target given to the constructor has to match its kind, or the cast
 * in onClick throws ClassCastException.
 */
package app.video;

import android.view.View;

import com.soldatec.android.streaming.dialog.InitializingDialog;

import notification.NotificationCenter;
import notification.NotificationType;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                VideoFragment.ControlsCallback pcvCallback = (VideoFragment.ControlsCallback)target;
                pcvCallback.onControlClicked();
                break;

            case 1:
                VideoFragment.ControlsCallback pcvCallback1 = (VideoFragment.ControlsCallback)target;
                pcvCallback1.onControlClicked();
                break;

            default:
                final InitializingDialog initDialog = (InitializingDialog)target;
                NotificationCenter.post(NotificationType.InitDialogClosed, initDialog, null);

                break;
        }
    }
}
