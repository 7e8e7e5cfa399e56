/*
 * Builds the EPG header. It inflates a mobile, Android TV or default layout by device type, then
 * hides each search, record and tune button and label pair whose ClientConfigSettings flag is off.
 * Every control is null-checked, so a layout may leave any of them out.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.settings.ClientConfigSettings;

public class EpgHeaderFragment extends Fragment
{
	public ImageView searchButton;
	public TextView searchLabel;
	public ImageView recordButton;
	public TextView recordLabel;
	public ImageView tuneButton;
	public TextView tuneLabel;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		View view = null;
		// Touchscreen is tested first, so a device that is both touchscreen and leanback gets the
		// mobile layout.
		if (MainApplication.isTouchscreenNonTv(inflater.getContext()))
		{
			view = inflater.inflate(R.layout.epg_header_fragment_mobile, container, false);
		}
		else if (MainApplication.isLeanbackDevice(inflater.getContext()))
		{
			view = inflater.inflate(R.layout.epg_header_fragment_android_tv, container, false);
		}
		else
		{
			view = inflater.inflate(R.layout.epg_header_fragment, container, false);
		}

		searchButton = view.findViewById(R.id.ivSearchButton);
		searchLabel = view.findViewById(R.id.tvSearch);

		recordButton = view.findViewById(R.id.ivRecordButton);
		recordLabel = view.findViewById(R.id.tvRecord);

		tuneButton = view.findViewById(R.id.ivEpgScheduleTuneButton);
		tuneLabel = view.findViewById(R.id.tvEpgScheduleTune);



		// Unlike the event info fragment, this header keeps search visible on leanback devices
		// when epgSearch is on.
		if(!ClientConfigSettings.getInstance().epgSearch)
		{
			if (searchButton != null)
			{
				searchButton.setVisibility(View.GONE);
			}
			if (searchLabel != null)
			{
				searchLabel.setVisibility(View.GONE);
			}
		}
		if(!ClientConfigSettings.getInstance().epgRecord)
		{
			if (recordButton != null)
			{
				recordButton.setVisibility(View.GONE);
			}
			if (recordLabel != null)
			{
				recordLabel.setVisibility(View.GONE);
			}
		}

		if(!ClientConfigSettings.getInstance().epgSchedule)
		{
			if (tuneButton != null)
			{
				tuneButton.setVisibility(View.GONE);
			}
			if (tuneLabel != null)
			{
				tuneLabel.setVisibility(View.GONE);
			}
		}
        return view;
    }

	@Override
	public final void onDestroyView()
	{
		// Adds nothing beyond the base class; the view fields still point at the old views after
		// this call.
		super.onDestroyView();
	}
}
