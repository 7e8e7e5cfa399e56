/*
 * Inflates the VOD header, using the mobile layout on touchscreen non-TV devices, and exposes its
 * title, search button and search label as public fields. On touchscreen devices the title is
 * enlarged to 22sp. On other devices the search button and label are hidden when VOD search is off
 * in client configuration.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.settings.ClientConfigSettings;

public class VodHeaderFragment extends Fragment
{
	public TextView titleView;
	public ImageView searchButton;
	public TextView searchText;

	public VodHeaderFragment()
	{
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View v;



		if (MainApplication.isTouchscreenNonTv(inflater.getContext()))
			v = inflater.inflate(R.layout.vod_header_fragment_mobile, container, false);
		else
			v = inflater.inflate(R.layout.vod_header_fragment, container, false);

		titleView = (TextView) v.findViewById(R.id.tvText);
		searchButton = (ImageView) v.findViewById(R.id.ivSearchButton);
		searchText = (TextView) v.findViewById(R.id.tvSearch);

		if (MainApplication.isTouchscreenNonTv(inflater.getContext())) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}

		// Touchscreen devices keep the search controls whatever the setting; only non-touchscreen
		// devices consult vodSearch.
		if( !MainApplication.isTouchscreenNonTv(inflater.getContext()) && !ClientConfigSettings.getInstance().vodSearch)
		{
			searchButton.setVisibility(View.GONE);
			searchText.setVisibility(View.GONE);
		}

		return v;
	}
}
