package actions;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.dispatch.GeneralEventHandler;
import app.dispatch.DialogEventHandler;

import app.focus.PanelPresenter;

public final class ActionListPresenter extends PanelPresenter<ActionListAdapter> {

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

    @Override
    public final void setPanelVisible(final boolean visible) {
        this.visible = visible;
        if (this.visible && this.contentAvailable) {
            this.container.setVisibility(View.VISIBLE);
        } else {
            this.container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClicked(final View view) {}

    @Override
    public final boolean isItemSelected(final long programId) {
        return false;
    }

    @Override
    public final void onPageSelected(final int position) {}

    @Override
    public final boolean isRefreshing() {
        return false;
    }

}
