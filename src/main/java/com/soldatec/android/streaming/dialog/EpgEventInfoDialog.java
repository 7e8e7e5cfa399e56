/*
 * Shows the details of an EPG event in a dialog by hosting an EventInfoFragment as a child
 * fragment. The caller sets channel, and either epgEvent or details, before the view is created.
 * onCreateView picks the event source, wires a close action that dismisses this dialog, and swaps
 * the child fragment into the frame. With no channel, or with a channel but neither event, the
 * dialog dismisses itself. onResume then sizes the window from the screen, giving touchscreen
 * devices that are not TVs the full width.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Objects;

import app.data.ChannelItem;
import app.data.EpgEvent;
import app.data.EpgEvent2;
import app.config.BuildInfo;
import util.DisplayUtils;
import app.video.EventInfoFragment;

public class EpgEventInfoDialog extends DialogFragment {

	/**
	 * Passed on to the child fragment; it is true unless the caller changes it before the view is
	 * created.
	 */
	public boolean showCloseButton;

	/**
	 * These must be set before onCreateView runs, because that is the only place they are read.
	 */
	public ChannelItem<?> channel;
	public EpgEvent epgEvent;
	public EpgEvent2 details;

	public EpgEventInfoDialog() {
		this.channel = null;
		this.epgEvent = null;
		this.details = null;
		this.showCloseButton = true;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.epg_event_info_details_dialog, container, false);

		Dialog dialog = this.getDialog();
		// The window may be absent when there is no dialog, so both steps are skipped then.
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window != null) {
			// Window features have to be requested before content is attached, so this happens
			// during view creation. The transparent drawable replaces the default dialog
			// background.
			window.requestFeature(1);
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}

		if(this.channel != null ) {
			EventInfoFragment fragment = null;
			// epgEvent takes precedence, and only its streamInfo reaches the child. details is
			// used only when epgEvent is null, and goes in as the fallback event.
			if( this.epgEvent != null) {
				boolean showClose = this.showCloseButton;
				EventInfoFragment.OnActionListener closeListener = new EventInfoFragment.OnActionListener() {
					@Override
					public void onAction() {
						EpgEventInfoDialog.this.dismiss();
					}
				};
				Objects.toString(channel);
				Objects.toString(epgEvent);
				int logLevel = BuildInfo.logLevel;
				fragment = new EventInfoFragment();
				fragment.streamOrService = channel;
				fragment.epgEvent = epgEvent.streamInfo;
				fragment.listener = closeListener;
				fragment.showCloseButton = showClose;
				}
			else 
			if (this.details != null) {
				boolean showClose = this.showCloseButton;
				EventInfoFragment.OnActionListener closeListener = new EventInfoFragment.OnActionListener() {
					@Override
					public void onAction() {
						EpgEventInfoDialog.this.dismiss();
					}
				};
				Objects.toString(channel);
				Objects.toString(details);
				int logLevel = BuildInfo.logLevel;
				fragment = new EventInfoFragment();
				fragment.streamOrService = channel;
				fragment.fallbackEvent = details;
				fragment.listener = closeListener;
				fragment.showCloseButton = showClose;
				}
			else  {
				// Dismissing here still lets the method go on to return the inflated view.
				dismiss();
				}
			if( fragment != null ) {
				FragmentManager manager = getChildFragmentManager();
				FragmentTransaction transactionImpl = manager.beginTransaction();
				// replace removes any child already in the frame and tags the new one with its
				// class's simple name.
				transactionImpl.replace(R.id.dynamic_fragment_frame_layout, fragment, fragment.getClass().getSimpleName());
				transactionImpl.commit();
			}
		}
		else
			{ // no epg data
			dismiss();
		}
		
		// Requests focus on the root view so key input starts at the dialog.
		view.requestFocus();

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		Window window = this.getDialog() == null ? null : this.getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Touchscreen devices that are not TVs get 100% of the screen width, and other devices
			// 80%. The height is 80% in both cases.
			if( MainApplication.isTouchscreenNonTv(getContext()) ) 
			{				
				layoutParams.width = DisplayUtils.percentOfScreenWidth(getContext(),100);
				layoutParams.height = DisplayUtils.percentOfScreenHeight(getContext(),80);
			}
			else 
			{
				layoutParams.width = DisplayUtils.percentOfScreenWidth(getContext(),80);
				layoutParams.height = DisplayUtils.percentOfScreenHeight(getContext(),80);
			}
			window.setGravity(Gravity.CENTER);
			// The window is centred and the size applied on every resume, so it follows the
			// current screen size.
			window.setAttributes(layoutParams);
		}
	}
}
