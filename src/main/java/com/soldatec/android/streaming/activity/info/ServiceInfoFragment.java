/*
 * Shows the channel currently tuned: its number, the current and next programme lines and,
 * depending on client configuration, a channel logo and an image for the current programme.
 * onCreateView picks a layout by device type, sets up the optional views and subscribes to product
 * and stream refresh notifications. updateStreamInfo builds the texts and hands them to a
 * StreamInfoRunnable on the TaskExecutor. It also schedules the programme image load and schedules
 * itself to run again when the current programme ends. Both schedules use static main-thread
 * handlers shared by every instance.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import callbacks.StreamInfoRunnable;

import app.drm.cas.Utils;

import com.bromteck.multicables.android.streaming.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.soldatec.android.streaming.MainApplication;

import app.data.ChannelItem;
import app.data.EpgEvent3;

import app.config.BuildInfo;

import app.dispatch.GeneralEventHandler;
import app.dispatch.MultiEventConsumer;

import app.focus.BaseFragment;

import java.util.Calendar;

import notification.NotificationCenter;
import notification.NotificationType;

import app.settings.ClientConfigSettings;

import app.task.TaskExecutor;

public class ServiceInfoFragment extends BaseFragment
{

	/**
	 * Static, so pending posts outlive any single instance; removeCallbacks with this instance's
	 * runnable cancels only that runnable's posts.
	 */
	public static final Handler logoHandler = new Handler(Looper.getMainLooper());
	public static final Handler refreshHandler = new Handler(Looper.getMainLooper());

	public String noInfoText;

	public TextView serviceNameView;
	public TextView currentEventView;
	public TextView nextEventView;
	public TextView cellNameView;
	/**
	 * Set only when the layout has a logo stub and the configuration enables the service logo.
	 */
	public ImageView logoView = null;
	/**
	 * Null when the layout lacks the image or the configuration hides programme images;
	 * updateStreamInfo then skips image loading.
	 */
	public ImageView eventImageView = null;

	public TextView timeView = null;
	/**
	 * Written by updateStreamInfo and read by logoRunnable when it fires later, so the last update
	 * before firing decides the image.
	 */
	public String logoUrl = null;
	public View rootView;

	public ChannelItem<?> currentItem;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v;
		final Context context = inflater.getContext();
		// Touchscreen non-TV devices take precedence; the Android TV layout is used only for
		// leanback devices without that flag.
		if (MainApplication.isTouchscreenNonTv(context))
		{
			v = inflater.inflate(R.layout.service_info_fragment_mobile, container, false);
		}
		else if (MainApplication.isLeanbackDevice(context))
		{
			v = inflater.inflate(R.layout.service_info_fragment_android_tv, container, false);
		}
		else
		{
			v = inflater.inflate(R.layout.service_info_fragment, container, false);
		}
		this.rootView = v;

		final ViewStub serviceLogoStub = (ViewStub) v.findViewById(R.id.serviceLogoStub);

		// Some layouts have no logo stub; then logo setup is skipped and logoView stays null.
		if (serviceLogoStub != null)
		{
			if (ClientConfigSettings.getInstance().designShowServiceLogoOnInfoFragment)
			{
				serviceLogoStub.setLayoutResource(R.layout.action_cell_service_normal);
				final View serviceLogoInflated = serviceLogoStub.inflate();

				logoView = (ImageView) serviceLogoInflated.findViewById(R.id.serviceLogo);

				if(ClientConfigSettings.getInstance().designRoundedServices)
				{
					View cardView = serviceLogoInflated.findViewById(R.id.cardView);

					if(cardView instanceof CardView) {
						((CardView) cardView).setRadius(Utils.dpToPx(context, 5));
					}
				}

				if(ClientConfigSettings.getInstance().designShowServicesWhiteBorder)
				{
					int padding = Utils.dpToPx(context, 5);
					logoView.setPadding(padding, padding, padding, padding);
				}

				logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				serviceLogoStub.setVisibility(View.VISIBLE);
			}
			else
			{
				serviceLogoStub.setVisibility(View.GONE);
			}
		}

		eventImageView = (ImageView) v.findViewById(R.id.currentEventImage);

		noInfoText = getString(R.string.epgEventDetails_noInformation);

		final TextView chanStart = (TextView) v.findViewById(R.id.tvChannelStart);
		final TextView chanEnd = (TextView) v.findViewById(R.id.tvChannelEnd);
		chanStart.setVisibility(View.GONE);
		chanEnd.setVisibility(View.GONE);

		// Both time views were hidden above; only the one chosen by configuration is shown.
		if (ClientConfigSettings.getInstance().timeAtChannelStart)
		{
			timeView     = chanStart;
		}
		else
		{
			timeView     = chanEnd;
		}
		timeView.setVisibility(View.VISIBLE);

		// Clearing eventImageView here also disables the delayed programme image load in
		// updateStreamInfo.
		if (!ClientConfigSettings.getInstance().epgImages || ClientConfigSettings.getInstance().serviceLayoutMobile == 2 ||
				ClientConfigSettings.getInstance().serviceLayoutMobile == 4)
		{
			if (eventImageView != null)
			{
				eventImageView.setVisibility(View.GONE);
				eventImageView = null;
			}
		}

		serviceNameView = (TextView) v.findViewById(R.id.tvServiceName);
		currentEventView = (TextView) v.findViewById(R.id.tvCurrentEvent);
		nextEventView = (TextView) v.findViewById(R.id.tvNextEvent);
		cellNameView = (TextView) v.findViewById(R.id.cellName);

		// Both registrations use this fragment as owner.
		NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new MultiEventConsumer(this, 2), false);
		NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new GeneralEventHandler(this, 4), false);

		return v;
	}

	/**
	 * Builds "<start time>: <title>" from Utils.formatTime on the start calendar, using the
	 * no-information text when the title is null. The event and its language must not be null.
	 */
	public final String describeEvent(final EpgEvent3 event)
	{
		if (event.getLanguage().title != null)
		{
			return Utils.formatTime(event.getStartCalendar()) + ": " + event.getLanguage().title;
		}
		else
		{
			return Utils.formatTime(event.getStartCalendar()) + ": " + noInfoText;
		}
	}

	public final Runnable logoRunnable = new Runnable() {
		@Override
		public void run()
		{
			int debugLevel = BuildInfo.D;
			// Loads logoUrl as a bitmap into eventImageView. This runnable is posted only while
			// eventImageView is non-null.
			final RequestManager glide = Glide.with(eventImageView.getContext());

			RequestBuilder<Bitmap> builder = glide.asBitmap()
					.load(logoUrl);
			builder.into(eventImageView);
		}
	};

	public final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run()
		{
			// Re-runs with the item stored by the last update, which schedules the next refresh
			// for the following programme end.
			updateStreamInfo(currentItem);
		}
	};

	@Override
	public void onDestroy()
	{
		// Removes the pending end-of-programme refresh so it does not call into a destroyed
		// fragment.
		ServiceInfoFragment.refreshHandler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	/**
	 * The item must be non-null, and onCreateView must have run because rootView supplies the
	 * context.
	 */
	public final void updateStreamInfo(final ChannelItem<?> item)
	{
		currentItem = item;

		// Cancels an image load still waiting from an earlier call, so switching channels within
		// 1500 ms loads only the last programme image.
		ServiceInfoFragment.logoHandler.removeCallbacks(logoRunnable);

		final EpgEvent3 currentEvent = item.getCurrentEvent(rootView.getContext());

		if (currentEvent != null)
		{
			currentEvent.toString();
			int debugLevel = BuildInfo.D;

			if(eventImageView != null)
			{
				logoUrl = currentEvent.imageUrl;
				ServiceInfoFragment.logoHandler.postDelayed(logoRunnable, 1500);
			}

			// Refresh again once the current event has ended
			final long endTimeMillis = currentEvent.getEnd().getTime();
			final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
			// Example: an end of 20:30:00 with the time now 20:29:15 gives 45000 ms until the
			// refresh. A result of zero or less schedules nothing.
			final long millis = endTimeMillis - currentTimeMillis;

			if (millis > 0)
			{
				ServiceInfoFragment.refreshHandler.removeCallbacks(refreshRunnable);
				ServiceInfoFragment.refreshHandler.postDelayed(refreshRunnable, millis);
			}

		}
		else
		{
			// With no current programme there is no end time, so any pending refresh is dropped.
			ServiceInfoFragment.refreshHandler.removeCallbacks(refreshRunnable);
		}

		// The channel number as decimal text; for example, channel 7 becomes "7".
		final String serviceName = Integer.toString(item.getNumber());
		final EpgEvent3 current = item.getCurrentEvent(rootView.getContext());
		final EpgEvent3 next = item.getNextEvent(rootView.getContext());


		// A missing current or next programme falls back to the no-info string.
		String currentEventText = current != null ? describeEvent(current) : rootView.getContext().getResources().getString(R.string.serviceInfoFragment_noInfo);
		String nextEventText = next != null ? describeEvent(next) : rootView.getContext().getResources().getString(R.string.serviceInfoFragment_noInfo);

		Runnable rn = new StreamInfoRunnable(this, item, serviceName, currentEventText, nextEventText);

		// The view updates are delegated to StreamInfoRunnable on the TaskExecutor.
		TaskExecutor.execute(rn, "setting stream or service information");
	}
}
