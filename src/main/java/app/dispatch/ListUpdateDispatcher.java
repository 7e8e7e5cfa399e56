package app.dispatch;

import android.app.Activity;

import app.cells2.ServicesActionRow;
import app.config.BuildInfo;
import app.data.Bouquet;
import app.data.DataStore;
import app.drm.cas.DynamicRowRemover;
import app.hotel.VideosHotelActionRow;
import app.task.TaskExecutor;
import app.video.DeferredActionRunnable;
import app.video.VideoFragment;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import java.util.ArrayList;
import java.util.Objects;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class ListUpdateDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public ListUpdateDispatcher(ListenerOwner listenerOwner, int i2) {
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
                if (!mainActivity.destroyed) {
                    mainActivity.runOnUiThread(new MenuActionRunnable(mainActivity, 1));
                    return;
                }
                return;
            case 1:
                ActionListFragment actionListFragment = (ActionListFragment) listenerOwner;
                actionListFragment.getClass();
                ArrayList<Bouquet> arrayList = DataStore.getInstance().bouquets;
                if (arrayList.size() <= 0) {
                    int cableId = BuildInfo.cableId;
                    return;
                }
                synchronized (actionListFragment) {
                    int cableId2 = BuildInfo.cableId;
                    if (actionListFragment.tvRows.size() > 0) {
                        DynamicRowRemover dynamicRowRemover = new DynamicRowRemover(actionListFragment.tvRows, actionListFragment);
                        Activity activity = actionListFragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(dynamicRowRemover);
                            dynamicRowRemover.awaitRemoval();
                            synchronized (actionListFragment.tvRows) {
                                actionListFragment.tvRows.clear();
                            }
                        }
                    }
                }
                synchronized (actionListFragment) {
                    if (actionListFragment.radioRows.size() > 0) {
                        DynamicRowRemover dynamicRowRemover2 = new DynamicRowRemover(actionListFragment.radioRows, actionListFragment);
                        Activity activity2 = actionListFragment.getActivity();
                        if (activity2 != null) {
                            activity2.runOnUiThread(dynamicRowRemover2);
                            dynamicRowRemover2.awaitRemoval();
                            synchronized (actionListFragment.radioRows) {
                                actionListFragment.radioRows.clear();
                            }
                        }
                    }
                }
                synchronized (actionListFragment) {
                    // Three columns in the regular layout, one in the mobile layout
                    BlockingUiTask rowsTask = new TvRowsBuilder(arrayList, actionListFragment, actionListFragment.scrollView, actionListFragment.rowContainer, actionListFragment.servicesIndex, actionListFragment, !actionListFragment.mobileLayout ? 3 : 1);
                    Activity activity3 = actionListFragment.getActivity();
                    if (activity3 != null) {
                        activity3.runOnUiThread(rowsTask);
                        rowsTask.await();
                        synchronized (actionListFragment.tvRows) {
                            actionListFragment.tvRows = (ArrayList) rowsTask.result;
                        }
                        activity3.runOnUiThread(new RefreshAction(actionListFragment, 6));
                    }
                }
                actionListFragment.updateChannelList(arrayList);
                actionListFragment.channels.clear();
                actionListFragment.channels.addAll(arrayList);
                return;
            case 2:
                EpgGridFragment epgGridFragment = (EpgGridFragment) listenerOwner;
                epgGridFragment.getClass();
                System.currentTimeMillis();
                epgGridFragment.refreshEpgData();
                return;
            case 3:
                ((VideosHotelActionRow) listenerOwner).loadVideos();
                return;
            case 4:
                ServicesActionRow servicesActionRow = (ServicesActionRow) listenerOwner;
                if (servicesActionRow.rowView != null) {
                    Objects.toString(servicesActionRow.headerButton.getText());
                    int cableId3 = BuildInfo.cableId;
                    servicesActionRow.rowView.post(new RowAction(servicesActionRow));
                    return;
                }
                return;
            default:
                VideoFragment videoFragment = (VideoFragment) listenerOwner;
                videoFragment.getClass();
                TaskExecutor.submit(new DeferredActionRunnable(videoFragment, 0), "onDeleteRecordingCatchupTaskError");
                return;
        }
    }
}
