/*
 * Drives the catchup row: it builds a CatchupGroupsAdapter for the inherited RecyclerView, fills
 * it, and subscribes to NotificationCenter events for refreshes and for group or day selection,
 * whose handlers post their work to that RecyclerView. Moving up or down first returns the adapter
 * to state 1, and back presses restore an earlier state. hasItemWithId finds a catchup by id
 * across all groups and opens its day.
 */
package catchup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import util.CompareUtils;
import app.config.BuildInfo;
import app.data.CatchupGroup;
import app.dispatch.ActivityEventDispatcher;
import app.dispatch.EventDispatcher;
import app.event.CatchupDaySelectedEvent;
import app.event.CatchupGroupSelectedData;
import app.event.CatchupsRefreshedData;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupController extends RecyclerActionRow<CatchupGroupsAdapter> {

    public final CatchupGroupsAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());


    public CatchupController(ActionListFragment actionSelector, NestedScrollView container, View scrollIndicator, String counterText) {
        super(actionSelector, container, scrollIndicator, counterText);

        // Touchscreen devices that are not TVs, and leanback devices, use grid mode 2. Otherwise
        // catchupLayout 3 or 4 gives mode 3 and any other value gives mode 1, so a non-leanback
        // remote-driven device with catchupLayout 4 gets mode 3.
        int gridMode;
        if(MainApplication.isTouchscreenNonTv(container.getContext()) || MainApplication.isLeanbackDevice(container.getContext())){
            gridMode = 2;
        } else {
            gridMode = ClientConfigSettings.getInstance().catchupLayout == 3 || ClientConfigSettings.getInstance().catchupLayout == 4 ? 3 : 1;
        }
        adapter = new CatchupGroupsAdapter(actionSelector, this, gridMode);
        recyclerView.setAdapter(adapter);
        recyclerView.setPreserveFocusAfterLayout(true);

        RecyclerView cellView = recyclerView;
        adapter.updateItems(cellView, true);
        adapter.applyCatchups(cellView, -1, true, -1L);
        // Refresh events go to CatchupEventHandler kind 0 and group selections to
        // CatchupGroupEventHandler kind 0, and each handler posts its work to recyclerView.
        NotificationCenter.addTypedListener(NotificationType.CatchupsRefreshed, CatchupsRefreshedData.class, this, new CatchupEventHandler(this, 0), false);
        NotificationCenter.addListener(NotificationType.CatchupsGroupsRefreshed, this, new ActivityEventDispatcher(this, 3), false);
        NotificationCenter.addTypedListener(NotificationType.CatchupGroupSelected, CatchupGroupSelectedData.class, this, new CatchupGroupEventHandler(this, 0), false);
        NotificationCenter.addTypedListener(NotificationType.CatchupGroupDaySelected, CatchupDaySelectedEvent.class, this, new EventDispatcher(this, 2), false);
    }

    @Override
    public final void onVisibilityChanged(int state) {
    }

    @Override
    public final boolean hasItemWithId(final long id) {
        int level = BuildInfo.debugLevel;
        // An id of -1 needs no search: the first item takes focus.
        if (id == -1L) {
            TryFocusRunnable.focusPosition(0, recyclerView);
            return true;
        }

        // The search runs later from the view's queue, so true is returned whether or not the id
        // is found.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int level = BuildInfo.debugLevel;
                CatchupGroup group = null;
                int day = -1;

                // Find the group containing the stream with the targeted id
                for (CatchupGroup currentGroup : adapter.catchupGroups) {
                    if (currentGroup.catchupGroupId == 22934) {
                        level = BuildInfo.debugLevel;
                        currentGroup.catchupDayIndexById.toString();
                    }
                    synchronized (currentGroup.catchups) {
                        // The map is read under the group's catchups lock, with the id narrowed to
                        // int. Each miss resets day to -1, so the first group holding the id wins:
                        // with group A lacking it and group B mapping it to day 2, the loop stops
                        // at B with day 2.
                        if(currentGroup.catchupDayIndexById.indexOfKey((int)id) >= 0) {
                            // The stream with targeted id exists in this group
                            level = BuildInfo.debugLevel;
                            day = currentGroup.catchupDayIndexById.valueAt(currentGroup.catchupDayIndexById.indexOfKey((int)id));
                            group = currentGroup;
                        } else {
                            day = -1;
                        }
                    }
                    if (day != -1) {
                        level = BuildInfo.debugLevel;
                        break;
                    }
                }

                if (day == -1) {
                    level = BuildInfo.debugLevel;
                    // No group holds the id, so the adapter returns to state 1 with no group or
                    // day.
                    adapter.setState(recyclerView, 1, null, null, true, -1L);
                } else {
                    adapter.pendingFullRefresh = true;

                    // A hit opens state 3 for that group and day, with the id as the target.
                    adapter.setState(recyclerView, 3, group, day, true, (int)id);
                }
            }
        });
        return true;
    }

    @Override
    public final boolean moveDown() {
        // Any state other than 1 is reset before the base class moves focus; moveUp does the same.
        if(adapter.displayMode != 1) {
            adapter.setState(recyclerView, 1, null, null, false, -1L);
        }
        return super.moveDown();
    }

    @Override
    public final boolean moveUp() {
        if(adapter.displayMode != 1) {
            adapter.setState(recyclerView, 1, null, null, false, -1L);
        }
        return super.moveUp();
    }

    @Override
    public final boolean onBackPressed() {
        // Back is handled only while the list has focus. Ordinal 1 restores state 1 with the
        // current group, ordinal 2 restores state 2 with the current group and selected day, and
        // any other ordinal returns false.
        if(recyclerView.hasFocus()){
            switch (CompareUtils.ordinal(adapter.displayMode)) {
                case 1: {
                    int level = BuildInfo.debugLevel;
                    adapter.setState(recyclerView, 1, adapter.currentGroup, null, true, -1L);
                    return true;
                }
                case 2:
                    adapter.setState(recyclerView, 2, adapter.currentGroup, adapter.selectedDay, true, -1L);
                    return true;
            }
            return false;
        } else {
            int level = BuildInfo.debugLevel;
            return false;
        }
    }

    @Override
    public final void onHeaderClick(View newScrollIndicator) {
        adapter.showDays(recyclerView, null);
    }
}
