/*
 * Routes untyped notifications to one of several fragment or dialog owners, with kind fixed at
 * construction selecting the handler and the cast. Kind 0 shows the advanced config on the UI
 * thread. Kind 1 refreshes the EPG grid adapter. Kind 2 posts a row action to the services row
 * view. Kind 3 binds the current event and channel into the info fragment. Kind 4 queues a catchup
 * recording task, and any other kind dismisses the welcome dialog. The notification data is never
 * read.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;
import com.soldatec.android.streaming.dialog.HotelWelcomeMessageDialog;

import java.util.Objects;

import app.cells2.ServicesActionRow;
import app.config.BuildInfo;
import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.task.TaskExecutor;
import app.video.CatchupRecordingRunnable;
import app.video.VideoFragment;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class FragmentEventDispatcher2 implements UntypedNotificationListener {
    
    public final int kind;
    public final ListenerOwner target;

    public FragmentEventDispatcher2(ListenerOwner owner, int kind) {
        this.kind = kind;
        this.target = owner;
        
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case (0) : {
                MainFragment fragment = (MainFragment) target;
                Handler handler = MainFragment.mainHandler;
                Activity activity = fragment.getActivity();
                // getActivity is null while the fragment is detached; the update is then dropped,
                // not deferred.
                if (activity != null) {
                    activity.runOnUiThread(new ShowAdvancedConfigRunnable(fragment));
                }

                break;
            }
            case (1) : {
                EpgGridFragment f = (EpgGridFragment) target;
                int position = EpgGridFragment.DEFAULT_POSITION;
                f.refreshAdapterOnUi();
                break;
            }

            case (2) : {
                ServicesActionRow row = (ServicesActionRow) target;
                row.getClass();
                System.currentTimeMillis();
                // A row whose view is not yet created gets nothing posted.
                if (row.rowView != null) {
                    Objects.toString(row.headerButton.getText());
                    int level = BuildInfo.logLevel;
                    row.rowView.post(new RowAction(row));
                }
                break;
            }
            case (3) : {
                EpgEventInfoFragment fragment = (EpgEventInfoFragment) target;
                int state = EpgEventInfoFragment.defaultCode;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    EpgEvent3 event = fragment.currentEpg;
                    ChannelItem channel = fragment.currentProduct;
                    // Both values are read once here and handed to the binder, so it binds these
                    // objects even if the fields change before it runs. If either is null, nothing
                    // is bound.
                    if (event != null && channel != null) {
                        activity.runOnUiThread(new EpgEventInfoBinder(fragment, event, channel));
                    }
                }
                break;
            }
            case (4) : {
                VideoFragment fragment = (VideoFragment) target;
                int timeout = VideoFragment.CONTROLS_TIMEOUT;
                fragment.getClass();
                // The recording work runs on the task executor under the given name, off the
                // notifying thread.
                TaskExecutor.submitNamed(new CatchupRecordingRunnable(fragment, 1), "onRecordingCatchupTaskCreated");
            } break;
            // Every kind other than 0 to 4 lands here, so the owner must be a
            // HotelWelcomeMessageDialog.
            default:{
                HotelWelcomeMessageDialog f = (HotelWelcomeMessageDialog) target;
                int value = HotelWelcomeMessageDialog.DEFAULT_VALUE;
                f.dismiss();
            }

        }
    }
}
