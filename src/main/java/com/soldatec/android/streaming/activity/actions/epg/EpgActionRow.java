package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.data.ChannelItem;
import data.DataStore;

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
	public final ViewCache pool=new ViewCache(15);

	public final EpgGridFragment gridFragment;

	public EpgActionRow(final ActionListFragment listFragment, View rootView, String label) {
		super(rootView, R.id.actionRowEpg, label);
		gridFragment=new EpgGridFragment();
		FragmentManager fragmentManager = listFragment.C();
		BackStackRecord transaction=new BackStackRecord(fragmentManager);
		transaction.e(R.id.epgContainer, gridFragment, "epg_grid_fragment");
		transaction.g();
		Objects.toString(listFragment);
		EpgGridAdapter adapter=gridFragment.adapter;
		if (adapter != null) {
			adapter.listener = listFragment;
		} else {
			gridFragment.pendingListener = listFragment;
		}
		setActive(true);
		NotificationCenter.addListener(NotificationType.FocusEpgHeader,this, new MultiEventConsumer(this, 1),false);
	}
	
	@Override
	public final boolean canCollapse() {
		return false;
	}
	
	@Override
	public final void onViewAttached(View itemView) {
	}
	
	@Override
	public final void restoreFocus(View root) {
		if (MainApplication.isTouchscreenNonTv(root.getContext())){
			return;
		}
		if (gridFragment.selectedRow !=-1) {
			gridFragment.getAdapter().scrollAndFocusElement(gridFragment.selectedRow, gridFragment.recyclerView);
		} else {
			if (gridFragment.focusedView!=null) {
				MainActivity.licenseChecked(gridFragment.focusedView);
			} else {
				View v=root.focusSearch(View.FOCUS_DOWN);
				if (v!=null) {
					MainActivity.licenseChecked(v);
				}
			}
		}
	}

	@Override
	public final boolean isFocusable() {
		return true;
	}

	@Override
	public final boolean isSelectable() {
		return true;
	}
	
	@Override
	public final void setExpanded(boolean expanded) {
		if (this.expanded != expanded) {
			gridFragment.getClass();
		}
		super.setExpanded(expanded);
	}
	
	public final boolean scrollToEvent(long clickedEventDbId) {
		boolean eventFound = false;
		if (clickedEventDbId != -1) {
			final DataStore dataStore = DataStore.getInstance();
			final ChannelItem channel = dataStore.getChannelForEvent(clickedEventDbId);
			if (channel != null) {
				channel.getName();
				channel.getNumber();
				int channelPosition = channel.getChannelPosition();
				if (channelPosition > 0) {
					gridFragment.getAdapter().scrollAndFocusRow(channelPosition, gridFragment.recyclerView);
					eventFound = true;
				}
			}
		}
		if (!eventFound) {
			NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(13));
			EpgGridAdapter adapter=gridFragment.getAdapter();
			int horizontalScroll=adapter.getOffsetForDate(Calendar.getInstance().getTime());
			RecyclerView recyclerView=adapter.recyclerView;
			recyclerView.scrollBy(horizontalScroll, 0);
			recyclerView.requestFocus();
			View serviceName=adapter.timelineHolder!=null?adapter.timelineHolder.timelineView.focusSearch(View.FOCUS_RIGHT):null;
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
