package callbacks;

import android.os.Looper;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.activity.info.InfoFragment;
import com.soldatec.android.streaming.activity.info.ViewRunnable;

import app.event.ShowInfoData;
import notification.TypedNotificationListener;

// Shows the info panel child that fits the focused item: text, VOD, service, app, EPG event, catch-up, headers
public final class InfoCallback implements TypedNotificationListener<ShowInfoData> {

    public final InfoFragment fragment;

    public InfoCallback(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTypedData(ShowInfoData data) {
        InfoFragment f = this.fragment;
        if (f.infoView == null) {
            return;
        }
        // notifications come on the task threads; the children bind their views on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            f.infoView.post(() -> onTypedData(data));
            return;
        }
        f.hideAllLayouts();
        f.visibleIndex = data.fragmentType;
        FrameLayout layout;
        switch (data.fragmentType) {
            case 1:
                f.textInfoFragment.textView.setText(data.text);
                layout = f.textInfoLayout;
                break;
            case 2:
                if (data.schedule == null) {
                    return;
                }
                f.vodInfoFragment.bindVod(data.schedule);
                layout = f.vodInfoLayout;
                break;
            case 3:
                layout = f.vodSearchHeaderLayout;
                break;
            case 4:
                layout = f.vodHeaderLayout;
                break;
            case 5:
                if (data.option == null) {
                    return;
                }
                f.serviceInfoFragment.updateStreamInfo(data.option);
                layout = f.serviceInfoLayout;
                break;
            case 6:
                layout = f.serviceHeaderLayout;
                break;
            case 7:
            case 10:
                if (data.program == null) {
                    return;
                }
                f.catchupGroupInfoFragment.bindCatchupGroup(data.program, data.fragmentType == 10 ? Integer.valueOf(data.index) : null, data.item);
                layout = f.catchupGroupInfoLayout;
                break;
            case 8:
                layout = f.catchupGroupHeaderLayout;
                break;
            case 9:
                if (data.item == null) {
                    return;
                }
                f.catchupInfoFragment.setCatchupGroup(data.item);
                layout = f.catchupInfoLayout;
                break;
            case 11:
                if (data.channel == null) {
                    return;
                }
                f.appInfoFragment.bindApp(data.channel);
                layout = f.appInfoLayout;
                break;
            case 13:
                layout = f.epgHeaderLayout;
                break;
            case 14:
                f.updateEpgEvent(data.index, data.option);
                return;
            case 15:
                layout = f.epgSearchHeaderLayout;
                break;
            case 16:
                layout = f.epgSearchEventInfoLayout;
                break;
            default:
                // 17 and unknown types: nothing is shown
                return;
        }
        if (layout != null) {
            f.infoView.post(new ViewRunnable(layout, 8));
        }
    }
}
