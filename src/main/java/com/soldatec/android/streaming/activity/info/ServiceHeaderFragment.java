/*
 * Inflates the service header and exposes its text view as headerText for other code to fill. On
 * touchscreen non-TV devices the text is enlarged to 22sp; other devices keep the size set by the
 * layout.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class ServiceHeaderFragment extends Fragment
{
	public TextView headerText;

	public ServiceHeaderFragment()
	{
		super();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v;
		Boolean isTouchscreenNonTv = MainApplication.isTouchscreenNonTv(inflater.getContext());
		// One layout serves every device type; only the text size differs.
		v = inflater.inflate(R.layout.service_header_fragment, container, false);


		headerText = (TextView) v.findViewById(R.id.tvText);

		if (isTouchscreenNonTv) {
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}

		return v;
	}

}
