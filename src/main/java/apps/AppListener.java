package apps;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.StreamingApp;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;

// The row of the operator's TV apps on the home screen; a click starts the app
public final class AppListener extends RecyclerActionRow<AppsAdapter> {

    public AppListener(ActionListFragment fragment, NestedScrollView scrollView, View view, String title) {
        super(fragment, scrollView, view, title);
        this.adapter = new AppsAdapter(this, fragment);
        this.recyclerView.setAdapter(this.adapter);
        NotificationCenter.addListener(NotificationType.TvAppsRefreshed, this, new UntypedNotificationListener() {
            @Override
            public void onUntypedData(Object owner) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }, true);
        refresh();
    }

    // shows the apps of the data store; the row is shown only when there are some
    public final void refresh() {
        this.adapter.reload();
        setActive(this.adapter.getItemCount() > 0);
    }

    // focuses the cell of the app with this id, or the first cell
    public final boolean selectItem(long id) {
        ArrayList<StreamingApp> apps = this.adapter.apps;
        if (apps.isEmpty()) {
            return false;
        }
        int position = 0;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).tvAppId == id) {
                position = i;
                break;
            }
        }
        TryFocusRunnable.focusPosition(position, this.recyclerView);
        return true;
    }

    @Override
    public final boolean hasItemWithId(long id) {
        for (StreamingApp app : this.adapter.apps) {
            if (app.tvAppId == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasItems() {
        return this.adapter.getItemCount() > 0;
    }

    @Override
    public final void onHeaderClick(View view) {
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
    }
}
