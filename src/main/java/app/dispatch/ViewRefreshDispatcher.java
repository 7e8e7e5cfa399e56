package app.dispatch;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.data.Channel;
import app.data.DataStore;
import app.task.TaskExecutor;
import app.video.PlayerControlsView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.info.CatchupGroupInfoFragment;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import com.soldatec.android.streaming.dialog.LicensesDialog;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class ViewRefreshDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public ViewRefreshDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.owner;
                Handler handler = MainFragment.mainHandler;
                synchronized (mainFragment) {
                    TaskExecutor.submit(new DeferredUiAction(mainFragment, 5), "toggle SeriesInfoFullscreenFragment visivility");
                }
                return;
            case 1:
                CatchupGroupInfoFragment catchupGroupInfoFragment = (CatchupGroupInfoFragment) this.owner;
                View view = catchupGroupInfoFragment.getView();
                CatchupGroup catchupGroup = catchupGroupInfoFragment.catchupGroup;
                Integer num = catchupGroupInfoFragment.groupPosition;
                CatchupEvent catchupEvent = catchupGroupInfoFragment.catchupEvent;
                if (catchupGroup == null || view == null) {
                    return;
                }
                view.post(new CatchupGroupInfoBinder(catchupGroupInfoFragment, catchupGroup, num, catchupEvent));
                return;
            case 2:
                PlayerControlsView playerControlsView = (PlayerControlsView) this.owner;
                playerControlsView.getClass();
                if (DataStore.getInstance().pendingCount > 0) {
                    playerControlsView.recordButton = (ImageButton) playerControlsView.rootView.findViewById(R.id.record);
                    playerControlsView.recordHint = (TextView) playerControlsView.rootView.findViewById(R.id.recordHint);
                    playerControlsView.recordHidden = (ImageButton) playerControlsView.rootView.findViewById(R.id.recordHidden);
                    Channel channel = playerControlsView.currentChannel;
                    if (channel instanceof CatchupEvent) {
                        if (((CatchupEvent) channel).recording) {
                            playerControlsView.rootView.post(new ViewAction(playerControlsView, 5));
                            return;
                        } else {
                            playerControlsView.setRecordState(false);
                            playerControlsView.rootView.post(new DeferredUiAction(playerControlsView, 9));
                            return;
                        }
                    }
                    return;
                }
                ImageButton imageButton = playerControlsView.recordButton;
                if (imageButton != null) {
                    imageButton.post(new ControlAction(playerControlsView));
                }
                playerControlsView.recordButton = null;
                playerControlsView.recordHint = null;
                playerControlsView.recordHidden = null;
                return;
            case 3:
                BaseDialogFragment baseDialogFragment = (BaseDialogFragment) this.owner;
                baseDialogFragment.dismiss();
                return;
            default:
                LicensesDialog licenseDialog = (LicensesDialog) this.owner;
                licenseDialog.dismiss();
                return;
        }
    }
}
