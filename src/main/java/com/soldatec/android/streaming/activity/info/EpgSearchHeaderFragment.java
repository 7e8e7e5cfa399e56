/*
 * Supplies the header view above EPG search results. It uses the mobile layout on touchscreen
 * non-TV devices and the standard layout otherwise, and holds no state or bindings of its own.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class EpgSearchHeaderFragment extends Fragment
{
	public EpgSearchHeaderFragment()
	{
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Boolean isTouchscreenNonTv = MainApplication.isTouchscreenNonTv(inflater.getContext());
		final View v;

		// The device check uses the inflater's context, so the layout is chosen again each time
		// the view is created.
		if (isTouchscreenNonTv)
			v = inflater.inflate(R.layout.epg_search_header_fragment_mobile, container, false);
		else
			v = inflater.inflate(R.layout.epg_search_header_fragment, container, false);

		return v;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}

}
