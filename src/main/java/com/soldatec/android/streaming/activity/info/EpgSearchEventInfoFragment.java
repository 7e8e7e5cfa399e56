/*
 * Inflates the detail panel for an EPG search result and keeps the extended-description text and
 * its scroll view as public fields for other code to fill. On touchscreen non-TV devices the text
 * scrolls by touch through a ScrollingMovementMethod. On other devices a layout listener scrolls
 * the text automatically in an endless loop whenever it is taller than its scroll view.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class EpgSearchEventInfoFragment extends Fragment
{
	public ScrollView extendedDescriptionScroll;
	public TextView extendedDescription;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.epg_search_event_info_fragment, container, false);

		final ImageView cellIcon = (ImageView) v.findViewById(R.id.cellIcon);
		final TextView title = (TextView) v.findViewById(R.id.tvTitle);
		final TextView shortDescription = (TextView) v.findViewById(R.id.tvShortDescription);
		extendedDescriptionScroll = (ScrollView) v.findViewById(R.id.svExtendedDescription);
		extendedDescription = (TextView) v.findViewById(R.id.tvExtendedDescription);
		final TextView time = (TextView) v.findViewById(R.id.tvTime);
		final TextView duration = (TextView) v.findViewById(R.id.tvDuration);
		final TextView durationText = (TextView) v.findViewById(R.id.tvDurationText);
		final TextView cellName = (TextView) v.findViewById(R.id.cellName);

		extendedDescription.setMovementMethod(new ScrollingMovementMethod());

		ViewGroup.LayoutParams params = extendedDescriptionScroll.getLayoutParams();

		final String noInformation = getString(R.string.epgEventDetails_noInformation);
		Boolean isTouchscreenNonTv = MainApplication.isTouchscreenNonTv(inflater.getContext());

		if (!isTouchscreenNonTv) {
			// Scroll the extended description in a loop when it is taller than its scroll view
			extendedDescription.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
				// Skips passes where the bounds did not move, so an unchanged layout does not
				// restart a running animation from the top.
				if (left == oldLeft &&
						top == oldTop &&
						right == oldRight &&
						bottom == oldBottom) return;


						int height = extendedDescription.getHeight();
						int scrollViewHeight = extendedDescriptionScroll.getHeight();


						if (scrollViewHeight < height) {
							// Slides the text up by its full height at 70 ms per pixel. For
							// example, a 400 px text waits 5000 ms, then takes 28000 ms per pass
							// at constant speed, and restarts from the top forever.
							Animation a = new TranslateAnimation(0,0,0,-height);
							a.setDuration(height * 70); // ms
							a.setRepeatMode(Animation.RESTART);
							a.setRepeatCount(Animation.INFINITE);
							a.setStartOffset(5000);
							a.setInterpolator(new LinearInterpolator());
							extendedDescription.startAnimation(a);
						} else {

							// The text now fits, so any scrolling left over from a longer earlier
							// text is stopped.
							extendedDescription.clearAnimation();
						}

			});
		}
		return v;
	}

}
