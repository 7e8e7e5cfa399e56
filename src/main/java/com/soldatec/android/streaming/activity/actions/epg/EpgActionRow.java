/*
 * Action-list row that hosts the programme guide grid. The constructor puts a new EpgGridFragment
 * into the epg container through the list fragment's child fragment manager. It hands the list
 * fragment to the grid adapter as listener, or stores it as pendingListener when there is no
 * adapter yet, and subscribes to FocusEpgHeader notifications. When the row gains focus on a
 * non-touch device, focus goes to the grid's selected row, else its last focused view, else the
 * view below. scrollToEvent moves the grid to an event's channel, or falls back to the current
 * time with an info notice.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.data.ChannelItem;
import app.data.DataStore;

import app.dispatch.MultiEventConsumer;

import app.event.ShowInfoData;

import app.focus.ActionItem;

import java.util.Calendar;
import java.util.Objects;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

import notification.ViewCache;

public final class EpgActionRow extends ActionItem implements ListenerOwner {
	/**
	 * Listener cache handed out through getListeners for the ListenerOwner contract, created with
	 * a size argument of 15.
	 */
	public final ViewCache pool=new ViewCache(15);

	public final EpgGridFragment gridFragment;

	public EpgActionRow(final ActionListFragment listFragment, View rootView, String label) {
		super(rootView, R.id.actionRowEpg, label);
		gridFragment=new EpgGridFragment();
		FragmentManager fragmentManager = listFragment.getChildFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.epgContainer, gridFragment, "epg_grid_fragment").commit();
		Objects.toString(listFragment);
		EpgGridAdapter adapter=gridFragment.adapter;
		// commit() runs asynchronously, so the fragment's adapter may not exist yet; the listener
		// is then stored in pendingListener instead.
		if (adapter != null) {
			adapter.listener = listFragment;
		} else {
			gridFragment.pendingListener = listFragment;
		}
		markReady(true);
		// Subscribes this row to FocusEpgHeader notifications through a MultiEventConsumer bound
		// to it.
		NotificationCenter.addListener(NotificationType.FocusEpgHeader,this, new MultiEventConsumer(this, 1),false);
	}
	
	@Override
	public final boolean canShowRow() {
		return false;
	}
	
	@Override
	public final void onHeaderClick(View itemView) {
	}
	
	@Override
	public final void onRowFocused(View root) {
		// Touchscreen devices that aren't TVs skip the focus handoff entirely.
		if (MainApplication.isTouchscreenNonTv(root.getContext())){
			return;
		}
		// -1 means no selected row; focus then falls back to the grid's last focused view, and
		// without one to whatever view focusSearch finds below the row root.
		if (gridFragment.selectedRow !=-1) {
			gridFragment.getAdapter().scrollAndFocusElement(gridFragment.selectedRow, gridFragment.recyclerView);
		} else {
			if (gridFragment.focusedView!=null) {
				MainActivity.focusView(gridFragment.focusedView);
			} else {
				View v=root.focusSearch(View.FOCUS_DOWN);
				if (v!=null) {
					MainActivity.focusView(v);
				}
			}
		}
	}

	@Override
	public final boolean onDownPressed() {
		return true;
	}

	@Override
	public final boolean onUpPressed() {
		return true;
	}
	
	@Override
	public final void setExpanded(boolean expanded) {
		if (this.enabled != expanded) {
			gridFragment.getClass();
		}
		super.setExpanded(expanded);
	}
	
	/**
	 * Scrolls the grid to the row of the channel that carries the given event, with -1 meaning no
	 * event. The result is true whether or not the event was found; a miss shows up only as the
	 * ShowInfo notice and the fallback scroll.
	 */
	public final boolean scrollToEvent(long clickedEventDbId) {
		boolean eventFound = false;
		if (clickedEventDbId != -1) {
			final DataStore dataStore = DataStore.getInstance();
			final ChannelItem channel = dataStore.getChannelForEvent(clickedEventDbId);
			if (channel != null) {
				channel.getName();
				channel.getChannelNumber();
				int channelPosition = channel.getChannelPosition();
				// A position of 0 or below isn't treated as found, so the fallback path below
				// runs.
				if (channelPosition > 0) {
					gridFragment.getAdapter().scrollAndFocusRow(channelPosition, gridFragment.recyclerView);
					eventFound = true;
				}
			}
		}
		if (!eventFound) {
			// Fallback: posts info notice 13 and scrolls horizontally by the adapter's offset for
			// the current time. It then moves focus right from the timeline label to the view in
			// serviceName, then one more step right to the view the code treats as the first
			// event.
			NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(13));
			EpgGridAdapter adapter=gridFragment.getAdapter();
			int horizontalScroll=adapter.getOffsetForDate(Calendar.getInstance().getTime());
			RecyclerView recyclerView=adapter.recyclerView;
			recyclerView.scrollBy(horizontalScroll, 0);
			recyclerView.requestFocus();
			// Without a timeline holder there is no starting view for the focus search, so only
			// the scroll and requestFocus happen.
			View serviceName=adapter.timelineHolder!=null?adapter.timelineHolder.labelView.focusSearch(View.FOCUS_RIGHT):null;
			if (serviceName!=null) {
				View firstEvent=serviceName.focusSearch(View.FOCUS_RIGHT);
				if (firstEvent!=null) {
					firstEvent.requestFocus();
				}
			}
			
		}
		return true;
	}

	@Override
	public final ViewCache getListeners() {
		return pool;
	}


}
