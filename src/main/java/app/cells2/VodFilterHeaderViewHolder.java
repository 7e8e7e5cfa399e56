/*
 * Header cell in the services list. A click posts NavigateToWindow to the LiveTV point with -1 as
 * the second argument. Focus posts ShowInfo with a localized info text read from resources. It
 * holds no per-item state, so one listener per view covers every click.
 */
package app.cells2;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.event.NavigateToWindowData;
import app.event.ShowInfoData;

import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;

import notification.NotificationCenter;
import notification.NotificationType;

public final class VodFilterHeaderViewHolder extends ChannelViewHolder {
    public VodFilterHeaderViewHolder(ServicesAdapter servicesAdapter, ActionListFragment actionListFragment, ActionItem2 actionItem2, View view) {
        super(servicesAdapter, actionListFragment, actionItem2, view);
        view.setOnClickListener(new FullVodClickListener());
    }

    /**
     * Static nested class, so it keeps no reference to the holder or its view.
     */
    public static final class FullVodClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.LiveTV, -1L));
        }
    }

    @Override // app.focus.ChannelViewHolder
    public final void onFocusGained() {
        NotificationCenter.post(NotificationType.ShowInfo, this, ShowInfoData.create(this.itemView.getContext().getResources().getString(R.string.VodFilterHeaderCellViewHolder_FULL_VOD_infoBoxText)));
    }
}
