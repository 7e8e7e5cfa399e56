/*
 * Routes typed notifications to one of three owners picked by kind: 0 for CatchupController group
 * selections, 1 for EpgGridFragment scroll requests, and any other value for ServicesActionRow
 * focus requests. Each branch casts the owner and event to its kind's types and hands the work to
 * a posted or UI-thread task. The kind must therefore match the owner, or the casts throw
 * ClassCastException.
 */
package catchup;

import android.app.Activity;
import android.util.Log;

import app.cells2.DispatchTask;
import app.cells2.ServicesActionRow;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import app.event.CatchupGroupSelectedData;
import app.event.FocusServiceChannelData;
import app.event.ScrollEpgEvent;
import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;
import ui.UiTask;
import app.util.Logger2;

public final class CatchupGroupEventHandler
implements TypedNotificationListener {
    public final int kind;
    public final ListenerOwner target;

    public CatchupGroupEventHandler(ListenerOwner listenerOwner, int n10) {
        this.kind = n10;
        this.target = listenerOwner;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (this.kind) {
            case 0: {
                CatchupController catchupController = (CatchupController) this.target;
                CatchupGroupSelectedData selectedEvent = (CatchupGroupSelectedData) event;
                // The current display mode name is logged before the selection is queued.
                Log.i("CatchupGroupAR", "CatchupGroupSelected mode = ".concat(Logger2.catchupLevelName(catchupController.adapter.displayMode)));
                catchupController.recyclerView.post(new CatchupGroupSelectRunnable(catchupController, selectedEvent));
                return;
            }
            case 1: {
                EpgGridFragment epgGridFragment = (EpgGridFragment) this.target;
                ScrollEpgEvent scrollEpgEvent = (ScrollEpgEvent) event;
                int defaultPosition = EpgGridFragment.DEFAULT_POSITION;
                Log.i("EpgGridFragment", "onScrollEpgToPosition position: 0");
                Activity activity = epgGridFragment.getActivity();
                // A fragment detached from its activity has no UI thread to run on, so the scroll
                // request is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new UiTask(epgGridFragment, 3, scrollEpgEvent));
                }
                return;
            }
            default: {
                ServicesActionRow actionRow = (ServicesActionRow) this.target;
                FocusServiceChannelData focusServiceChannelData = (FocusServiceChannelData) event;
                // Posting to the row's RecyclerView defers the focus change to its message queue.
                actionRow.recyclerView.post(new DispatchTask(actionRow, focusServiceChannelData, 0));
                return;
            }
        }
    }
}
