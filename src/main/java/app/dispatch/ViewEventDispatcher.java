package app.dispatch;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.config.BuildInfo;
import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.hotel.ImagesHotelActionRow;
import app.video.EpgLoadingRunnable;
import app.video.StopPlaybackRunnable;
import app.video.VideoFragment;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.info.CatchupInfoFragment;
import com.soldatec.android.streaming.dialog.BuyRentDialog;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class ViewEventDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public ViewEventDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i2 = this.kind;
        ListenerOwner listenerOwner = this.owner;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) listenerOwner;
                Handler handler = MainActivity.mainHandler;
                mainActivity.updateState(false);
                return;
            case 1:
                ((ImagesHotelActionRow) listenerOwner).loadImages();
                return;
            case 2:
                CatchupInfoFragment catchupInfoFragment = (CatchupInfoFragment) listenerOwner;
                View view = catchupInfoFragment.getView();
                CatchupGroup catchupGroup = catchupInfoFragment.catchup;
                CatchupEvent catchupEvent = catchupInfoFragment.catchupGroup;
                if (catchupGroup == null || view == null) {
                    return;
                }
                view.post(new CatchupInfoBinder(catchupInfoFragment, catchupGroup, catchupEvent));
                return;
            case 3:
                VideoFragment videoFragment = (VideoFragment) listenerOwner;
                videoFragment.getClass();
                int cableId = BuildInfo.cableId;
                if (videoFragment.isSeeking) {
                    Log.d("VideoFragment", "state is already saved");
                    return;
                }
                View view2 = videoFragment.playerView;
                if (view2 != null) {
                    view2.post(new EpgLoadingRunnable(videoFragment, 1));
                    return;
                } else {
                    videoFragment.videoView.post(new StopPlaybackRunnable(videoFragment, 2));
                    return;
                }
            default:
                BuyRentDialog buyRentDialog = (BuyRentDialog) listenerOwner;
                buyRentDialog.dismiss();
                return;
        }
    }
}
