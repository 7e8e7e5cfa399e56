/*
 * Hosts the info panel: one container layout holding seven content fragments (VOD, service, app,
 * text, catchup group, catchup, EPG event) and seven header or EPG-search fragments, each inside
 * its own FrameLayout. onCreateView looks up each child fragment, records it and its container in
 * two lists in the same order, and starts every container invisible. Once the view exists, a
 * ShowInfo listener passes display requests to an InfoCallback; onDestroyView removes that
 * listener. hideAllLayouts and updateEpgEvent change container visibility by posting runnables to
 * the inflated view.
 */
package com.soldatec.android.streaming.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import actions.EpgEventRunnable;

import callbacks.InfoCallback;

import com.bromteck.multicables.android.streaming.R;

import app.data.ChannelEvents;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.EpgEvent3;
import app.event.ShowInfoData;
import app.focus.BaseFragment;

import java.util.ArrayList;


import notification.NotificationCenter;
import notification.NotificationType;


public class InfoFragment extends BaseFragment
{

	/**
	 * Starting value of visibleIndex.
	 */
	public final static int DEFAULT_INDEX = 0;

	public VodInfoFragment vodInfoFragment;
	public ServiceInfoFragment serviceInfoFragment;
	public AppInfoFragment appInfoFragment;
	public TextInfoFragment textInfoFragment;
	public EpgEventInfoFragment epgEventInfoFragment;
	public CatchupGroupInfoFragment catchupGroupInfoFragment;
	public CatchupInfoFragment catchupInfoFragment;

	public FrameLayout vodInfoLayout;
	public FrameLayout serviceInfoLayout;
	public FrameLayout appInfoLayout;
	public FrameLayout textInfoLayout;
	public FrameLayout epgEventInfoLayout;
	public FrameLayout catchupGroupInfoLayout;
	public FrameLayout catchupInfoLayout;

	public FrameLayout epgHeaderLayout;
	public FrameLayout epgSearchHeaderLayout;
	public FrameLayout epgSearchEventInfoLayout;

	public FrameLayout vodSearchHeaderLayout;
	public FrameLayout vodHeaderLayout;
	public FrameLayout serviceHeaderLayout;
	public FrameLayout catchupGroupHeaderLayout;

	public View infoView;
	/**
	 * Declared volatile, so a write on one thread is seen by reads on other threads.
	 */
	public volatile int visibleIndex = InfoFragment.DEFAULT_INDEX;

	/**
	 * Filled in onCreateView in step with layoutContainers, so position i in both lists refers to
	 * the same fragment and its FrameLayout. The header fragments have no fields of their own and
	 * can be reached only through this list.
	 */
	public final ArrayList<Fragment> fragments = new ArrayList<>();
	public final ArrayList<FrameLayout> layoutContainers = new ArrayList<>();

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// findViewById and the child lookups below depend on this view. findFragment throws if any
		// expected id resolves to no fragment.
		infoView = inflater.inflate(R.layout.info_fragment, container, false);

		vodInfoLayout = (FrameLayout) infoView.findViewById(R.id.vodInfoLayout);
		layoutContainers.add(vodInfoLayout);
		vodInfoFragment = (VodInfoFragment) findFragment(VodInfoFragment.class, R.id.vodInfoFragment);
		fragments.add(vodInfoFragment);
		// Each container starts hidden; code outside this method decides which one to show.
		vodInfoLayout.setVisibility(View.INVISIBLE);

		serviceInfoLayout = (FrameLayout) infoView.findViewById(R.id.serviceInfoLayout);
		layoutContainers.add(serviceInfoLayout);
		serviceInfoFragment = (ServiceInfoFragment) findFragment(ServiceInfoFragment.class, R.id.serviceInfoFragment);
		fragments.add(serviceInfoFragment);
		serviceInfoLayout.setVisibility(View.INVISIBLE);

		appInfoLayout = (FrameLayout) infoView.findViewById(R.id.appInfoLayout);
		layoutContainers.add(appInfoLayout);
		appInfoFragment = (AppInfoFragment) findFragment(AppInfoFragment.class, R.id.appInfoFragment);
		fragments.add(appInfoFragment);
		appInfoLayout.setVisibility(View.INVISIBLE);

		textInfoLayout = (FrameLayout) infoView.findViewById(R.id.textInfoLayout);
		layoutContainers.add(textInfoLayout);
		textInfoFragment = (TextInfoFragment) findFragment(TextInfoFragment.class, R.id.textInfoFragment);
		fragments.add(textInfoFragment);
		textInfoLayout.setVisibility(View.INVISIBLE);

		catchupGroupInfoLayout = (FrameLayout) infoView.findViewById(R.id.catchupGroupInfoLayout);
		layoutContainers.add(catchupGroupInfoLayout);
		catchupGroupInfoFragment = (CatchupGroupInfoFragment) findFragment(CatchupGroupInfoFragment.class, R.id.catchupGroupInfoFragment);
		fragments.add(catchupGroupInfoFragment);
		catchupGroupInfoLayout.setVisibility(View.INVISIBLE);

		catchupInfoLayout = (FrameLayout) infoView.findViewById(R.id.catchupInfoLayout);
		layoutContainers.add(catchupInfoLayout);
		catchupInfoFragment = (CatchupInfoFragment) findFragment(CatchupInfoFragment.class, R.id.catchupInfoFragment);
		fragments.add(catchupInfoFragment);
		catchupInfoLayout.setVisibility(View.INVISIBLE);

		epgEventInfoLayout = (FrameLayout) infoView.findViewById(R.id.epgEventInfoLayout);
		layoutContainers.add(epgEventInfoLayout);
		epgEventInfoFragment = (EpgEventInfoFragment) findFragment(EpgEventInfoFragment.class, R.id.epgEventInfoFragment);
		fragments.add(epgEventInfoFragment);
		epgEventInfoLayout.setVisibility(View.INVISIBLE);

		// Header fragments
		epgHeaderLayout = (FrameLayout) infoView.findViewById(R.id.epgHeaderLayout);
		layoutContainers.add(epgHeaderLayout);
		EpgHeaderFragment epgHeaderFragment = (EpgHeaderFragment) findFragment(EpgHeaderFragment.class, R.id.epgHeaderFragment);
		fragments.add(epgHeaderFragment);
		epgHeaderLayout.setVisibility(View.INVISIBLE);

		epgSearchHeaderLayout = (FrameLayout) infoView.findViewById(R.id.epgSearchHeaderLayout);
		layoutContainers.add(epgSearchHeaderLayout);
		EpgSearchHeaderFragment epgSearchHeaderFragment = (EpgSearchHeaderFragment) findFragment(EpgSearchHeaderFragment.class, R.id.epgSearchHeaderFragment);
		fragments.add(epgSearchHeaderFragment);
		epgSearchHeaderLayout.setVisibility(View.INVISIBLE);

		vodSearchHeaderLayout = (FrameLayout) infoView.findViewById(R.id.vodSearchHeaderLayout);
		layoutContainers.add(vodSearchHeaderLayout);
		VodSearchHeaderFragment vodSearchHeaderFragment = (VodSearchHeaderFragment) findFragment(VodSearchHeaderFragment.class, R.id.vodSearchHeaderFragment);
		fragments.add(vodSearchHeaderFragment);
		vodSearchHeaderLayout.setVisibility(View.INVISIBLE);

		vodHeaderLayout = (FrameLayout) infoView.findViewById(R.id.vodHeaderLayout);
		layoutContainers.add(vodHeaderLayout);
		VodHeaderFragment vodHeaderFragment = (VodHeaderFragment) findFragment(VodHeaderFragment.class, R.id.vodHeaderFragment);
		fragments.add(vodHeaderFragment);
		vodHeaderLayout.setVisibility(View.INVISIBLE);

		serviceHeaderLayout = (FrameLayout) infoView.findViewById(R.id.serviceHeaderLayout);
		layoutContainers.add(serviceHeaderLayout);
		ServiceHeaderFragment serviceHeaderFragment = (ServiceHeaderFragment) findFragment(ServiceHeaderFragment.class, R.id.serviceHeaderFragment);
		fragments.add(serviceHeaderFragment);
		serviceHeaderLayout.setVisibility(View.INVISIBLE);

		catchupGroupHeaderLayout = (FrameLayout) infoView.findViewById(R.id.catchupGroupHeaderLayout);
		layoutContainers.add(catchupGroupHeaderLayout);
		CatchupGroupHeaderFragment catchupGroupHeaderFragment = (CatchupGroupHeaderFragment) findFragment(CatchupGroupHeaderFragment.class, R.id.catchupGroupHeaderFragment);
		fragments.add(catchupGroupHeaderFragment);
		catchupGroupHeaderLayout.setVisibility(View.INVISIBLE);

		epgSearchEventInfoLayout = (FrameLayout) infoView.findViewById(R.id.epgSearchEventInfoLayout);
		layoutContainers.add(epgSearchEventInfoLayout);
		EpgSearchEventInfoFragment epgSearchEventInfoFragment = (EpgSearchEventInfoFragment) findFragment(EpgSearchEventInfoFragment.class, R.id.epgSearchEventInfoFragment);
		fragments.add(epgSearchEventInfoFragment);
		epgSearchEventInfoLayout.setVisibility(View.INVISIBLE);

		return infoView;
	}

	@Override
	public void onViewCreated(View infoView, Bundle savedInstanceState)
	{
		// Registered with this fragment as owner, which matches the removeListeners(this) call in
		// onDestroyView.
		NotificationCenter.addTypedListener(NotificationType.ShowInfo, ShowInfoData.class, this, new InfoCallback(this), false);

	}

	@Override
	public void onDestroyView()
	{
		// Undoes the registration made in onViewCreated, keyed on this fragment.
		NotificationType.removeListeners(this);
		super.onDestroyView();
	}


	/**
	 * Looks up a fragment by id, first in the manager chosen below and then in the parent manager
	 * if nothing is found. It throws AssertionError when no manager is available, when the id
	 * matches nothing, or when the class check fails, so onCreateView never stores a missing or
	 * mistyped fragment. The result is typed as Fragment and callers cast it.
	 */
	public final Fragment findFragment(final Class fragmentClass, final int viewId)
	{
		final FragmentManager fragmentManager;
		// The child manager is preferred; the parent manager is used only when the child manager
		// returns null.
		if(getChildFragmentManager() != null)
			fragmentManager = getChildFragmentManager();
		else
			fragmentManager = getParentFragmentManager();
		if (fragmentManager == null)
		{
			throw new AssertionError("Fragment manager is null");
		}

		Fragment fragment = fragmentManager.findFragmentById(viewId);
		if (fragment == null)
		{
			final FragmentManager backupFragmentManager = getParentFragmentManager();
			if (backupFragmentManager == null)
			{
				throw new AssertionError("Fragment manager is null");
			}
			fragment = backupFragmentManager.findFragmentById(viewId);
		}
		if (fragment == null)
		{
			throw new AssertionError("Fragment " + fragmentClass.getName() + " is missing");
		}
		else if (!fragment.getClass().isAssignableFrom(fragmentClass))
		{
			throw new AssertionError("Wrong fragment found. Expected: " + fragmentClass.getName() + " Got: " + fragment.getClass().getName());
		}
		return fragment;
	}

	// HIDE ALL

	public final void hideAllLayouts()
	{
		// Hands every container in layoutContainers to the runnable. Posting to infoView runs it
		// on the UI thread, so this is callable from any thread, but onCreateView must have run
		// first because infoView is null before then.
		infoView.post(new ListRunnable(layoutContainers, 8));
	}

	// UPDATE EPGEVENT

	public final void updateEpgEvent(final int pendingIndex, final ChannelItem<?> pendingProduct)
	{
		// Copies the fields into locals so the null check and every later use see the same
		// objects.
		final FrameLayout currentLayout  = epgEventInfoLayout;
		final EpgEventInfoFragment epgEventInfoFragment = this.epgEventInfoFragment;
		if (currentLayout == null || epgEventInfoFragment == null)
		{
			Log.e(InfoFragment.class.getSimpleName(), "Epg event layout or fragment is null");
			return;
		}

		// Reloads only when the event index or the product differs. Products are compared by
		// reference, so an equal but distinct ChannelItem still triggers a reload. Example: the
		// same product object with index 5 twice skips straight to the post below.
		if (epgEventInfoFragment.pendingIndex != pendingIndex || epgEventInfoFragment.currentProduct != pendingProduct)
		{
			// With no activity attached the fragment content is not refreshed, but the layout
			// runnable below is still posted.
			final Activity activity = epgEventInfoFragment.getActivity();
			if (activity != null)
			{
				// Stays null when there is no product or when the product's stream group is
				// missing from the DataStore. The runnable still runs with the null event.
				EpgEvent3 newEvent = null;
				if (pendingProduct != null)
				{
					// This lookup runs on the calling thread; only the fragment update moves to
					// the UI thread.
					ChannelEvents events = DataStore.getInstance().getStreamGroup(epgEventInfoFragment.getContext(), pendingProduct.getGroupId());
					if (events != null)
					{
						newEvent = events.getEventById(pendingIndex);
					}
				}
				activity.runOnUiThread(new EpgEventRunnable(epgEventInfoFragment, newEvent, pendingProduct, 2));
			}
		}

		// Posted on every call, whether or not the event changed.
		infoView.post(new ViewRunnable(currentLayout, 8));
	}

}
