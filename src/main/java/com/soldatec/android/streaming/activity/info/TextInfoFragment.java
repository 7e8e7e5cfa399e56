/*
 * Inflates a plain text panel and exposes its text view as textView so other code can set the
 * text; it holds no other state.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;

public class TextInfoFragment extends Fragment
{
	public TextView textView;
	public TextInfoFragment()
	{
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		final View v = inflater.inflate(R.layout.text_info_fragment, container, false);
		// Null until onCreateView runs.
		textView = (TextView) v.findViewById(R.id.tvText);

		return v;
	}

}
