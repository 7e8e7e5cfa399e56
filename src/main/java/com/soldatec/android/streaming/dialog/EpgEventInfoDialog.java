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
import androidx.fragment.app.a_2;
import androidx.fragment.app.l_2;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Objects;

import app.data.ChannelItem;
import data.EpgChannel;
import data.EpgProgram;
import app.config.BuildInfo;
import util.DisplayUtils;
import app.video.EventInfoFragment;

public class EpgEventInfoDialog extends l_2 {

	public boolean showCloseButton;

	public ChannelItem<?> eventInfo;
	public EpgChannel channel;
	public EpgProgram program;

	public EpgEventInfoDialog() {
		this.eventInfo = null;
		this.channel = null;
		this.program = null;
		this.showCloseButton = true;
	}

	@Override
	public final View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.epg_event_info_details_dialog, container, false);

		Dialog dialog = this.s0;
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window != null) {
			window.requestFeature(1);
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}

		if(this.eventInfo != null ) {
			EventInfoFragment fragment = null;
			if( this.channel != null) {
				boolean showClose = this.showCloseButton;
				EventInfoFragment.CloseListener closeListener = new EventInfoFragment.CloseListener() {
					@Override
					public void onClose() {
						EpgEventInfoDialog.this.y0(false, false);
					}
				};
				Objects.toString(eventInfo);
				Objects.toString(channel);
				int logLevel = BuildInfo.logLevel;
				fragment = new EventInfoFragment();
				fragment.eventInfo = eventInfo;
				fragment.channel = channel;
				fragment.closeListener = closeListener;
				fragment.showCloseButton = showClose;
				}
			else 
			if (this.program != null) {
				boolean showClose = this.showCloseButton;
				EventInfoFragment.CloseListener closeListener = new EventInfoFragment.CloseListener() {
					@Override
					public void onClose() {
						EpgEventInfoDialog.this.y0(false, false);
					}
				};
				Objects.toString(eventInfo);
				Objects.toString(program);
				int logLevel = BuildInfo.logLevel;
				fragment = new EventInfoFragment();
				fragment.eventInfo = eventInfo;
				fragment.program = program;
				fragment.closeListener = closeListener;
				fragment.showCloseButton = showClose;
				}
			else  {
				y0(false, false);
				}
			if( fragment != null ) {
				FragmentManager manager = C();
				a_2 transactionImpl = new a_2(manager);
				transactionImpl.e(R.id.dynamic_fragment_frame_layout, fragment, fragment.getClass().getSimpleName());
				transactionImpl.g();
			}
		}
		else
			{ // no epg data
			y0(false, false);
		}
		
		view.requestFocus();

		return view;
	}

	@Override
	public final void c0() {
		super.c0();
		Window window = this.s0 == null ? null : this.s0.getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			if( MainApplication.isTouchscreenNonTv(D()) ) 
			{				
				layoutParams.width = DisplayUtils.dpToPixelsWidth(D(),100);
				layoutParams.height = DisplayUtils.dpToPixelsHeight(D(),80);
			}
			else 
			{
				layoutParams.width = DisplayUtils.dpToPixelsWidth(D(),80);
				layoutParams.height = DisplayUtils.dpToPixelsHeight(D(),80);
			}
			window.setGravity(Gravity.CENTER);
			window.setAttributes(layoutParams);
		}
	}
}
