/*
 * Drives the actions row. The constructor builds an ActionListAdapter with itself as the panel,
 * attaches it to the inherited recycler view, and subscribes to vod-content and category refresh
 * notifications. Row visibility depends on two flags: the selected flag set here and the inherited
 * active flag. The remaining overrides do nothing or return a constant.
 */
package actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.dispatch.GeneralEventHandler;
import app.dispatch.DialogEventHandler;

import app.focus.RecyclerActionRow;

public final class ActionListPresenter extends RecyclerActionRow<ActionListAdapter> {

    /**
     * Handler bound to the main thread's looper, so work posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ActionListPresenter(
        final ActionListFragment owner, final NestedScrollView scrollView, final View titleView, final String label
    ) {
        super(owner, scrollView, titleView, label);
        this.adapter = new ActionListAdapter(this, owner);
        this.recyclerView.setAdapter(this.adapter);

        NotificationCenter.addListener(
            NotificationType.VodContentRefreshed, this, new GeneralEventHandler(this, 2), false
        );
        NotificationCenter.addListener(
            NotificationType.CategoriesRefreshed, this, new DialogEventHandler(this, 1), false
        );
    }

    /**
     * Shows the row only when it is both selected and active. For example, visible true with
     * active false still yields GONE.
     */
    public final void setPanelVisible(final boolean visible) {
        this.selected = visible;
        if (this.selected && this.active) {
            this.rowView.setVisibility(View.VISIBLE);
        } else {
            this.rowView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onHeaderClick(final View view) {}

    /**
     * Always false, so no program id is ever reported as belonging to this row.
     */
    @Override
    public final boolean hasItemWithId(final long programId) {
        return false;
    }

    @Override
    public final void onVisibilityChanged(final int position) {}

    public final boolean isRefreshing() {
        return false;
    }

}
