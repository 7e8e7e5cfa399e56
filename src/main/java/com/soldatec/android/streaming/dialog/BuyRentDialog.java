/*
 * Shows a confirmation dialog for buying or renting one VOD item. It lists the current balance,
 * the price and the balance left afterwards, and a PIN must be entered before the purchase is
 * confirmed. newInstance puts only the item id and the mode into the arguments, and onCreateView
 * looks the item up again in DataStore, fills the texts and wires the buttons. Cancel reports
 * false to the callback at once. OK opens an InputPinDialog whose entry comes back through
 * submitPin, which reports true only when it matches the stored parental rating PIN.
 */
package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;

import app.data.Config;
import app.data.CurrencySettings;
import app.data.DataStore;
import app.data.PreferencesStore;
import app.data.UserInfo;
import app.data.VodItem;
import app.dispatch.ViewEventDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public class BuyRentDialog extends BaseDialogFragment implements
		InputPinDialog.PinInputListener {

	// constants

	public static final int REQUEST_NONE = 0;

	/**
	 * Called once per decision: with false from Cancel, or with true after a correct PIN; buyMode
	 * tells the caller which price applies.
	 */
	public interface BuyRentCallback {
		public void onResult (final boolean confirmBuyRent,
		                      final VodItem item,
		                      final boolean buyMode);
	}

	// UI elements

	public TextView questionText;
	public TextView titleText;
	public TextView balanceText;
	public TextView priceText;
	public TextView afterBalanceText;

	// dialog attributes

	public BuyRentCallback callback;

	/**
	 * Read back from the arguments in onCreateView; true selects the buy texts and price, false
	 * the rent texts, rent period and rent price.
	 */
	public boolean buyMode;
	public VodItem video;

	/**
	 * The callback is kept only in the field, while the item id and mode go into the arguments
	 * bundle, so the item is looked up again by id when the view is built.
	 */
	public static BuyRentDialog newInstance (BuyRentCallback buyRentCallback, VodItem vodItem, boolean buyRentMode) {
		BuyRentDialog buyRentDialog = new BuyRentDialog();
		buyRentDialog.callback = buyRentCallback;

		Bundle args = new Bundle();
		args.putInt("videoId", vodItem.id);
		args.putBoolean("buyMode", buyRentMode);
		buyRentDialog.setArguments(args);

		return buyRentDialog;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState)
	{
		final View buyRentDialogView = inflater.inflate (R.layout.buy_rent_dialog, container, false);

		int videoId = getArguments().getInt("videoId");
		buyMode = getArguments().getBoolean("buyMode");

		// Lookup order is getVod, then findVodInVods, then the series fallback below; the first
		// non-null result wins.
		video = DataStore.getInstance().getVod(videoId);
		if (video == null)
			video = DataStore.getInstance().findVodInVods(videoId);
		if (video == null) {
			// no VOD with this id, so take the season stored under seasonNumber of the first series that has it
			for (VodItem item : DataStore.getInstance().vods) {
				if (!item.isSeries)
					continue;
				video = item.seasonsById.get(item.seasonNumber);
				if (video != null)
					break;
			}
		}
		// Without an item, onCreateView returns null, so no layout is attached.
		if (video == null)
			return null;

		final Button btnCancel = (Button) buyRentDialogView.findViewById (R.id.bPinCancel);

		btnCancel.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (final View v)
			{
				// Cancel needs no PIN and reports false before closing; dismiss errors are
				// swallowed so the reported result stands.
				if (callback != null)
					callback.onResult (false, video, buyMode);

				try
				{
					dismiss ();
				}
				catch (final Exception ex)
				{
					//we do nothing here
				}
			}
		});

		final Button btnOk = (Button) buyRentDialogView.findViewById (R.id.bPinOk);

		btnOk.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (final View v)
			{
				// submitPin looks this PIN dialog up by the same tag, so both strings must stay
				// equal; this fragment is passed as the PinInputListener.
				InputPinDialog
						.newInstance (BuyRentDialog.this,
								5)
						.show (getFragmentManager (),
								"input_pin_buy_rent_dialog");
			}
		});

		balanceText = (TextView) buyRentDialogView.findViewById (R.id.tvCurrentBalance);
		priceText = (TextView) buyRentDialogView.findViewById (R.id.tvMoviePrice);
		afterBalanceText = (TextView) buyRentDialogView.findViewById (R.id.tvAfterBalance);
		titleText = (TextView) buyRentDialogView.findViewById (R.id.tvMovieTitle);
		questionText = (TextView) buyRentDialogView.findViewById (R.id.tvQuestion);

		int amount = -1;
		if (buyMode)
		{
			getDialog().setTitle (String.format (getString (R.string.buyRentDialog_textView_buyQuestion), video.getName ()));
			questionText.setText (R.string.buyRentDialog_textView_confirmBuy);
			amount = video.buyPrice;
		}
		else
		{
			getDialog().setTitle (String.format (getString (R.string.buyRentDialog_textView_rentQuestion), video.getName ()));
			final String confirmRent = getString (R.string.buyRentDialog_textView_confirmRent);

			// Rent period written as days, hours, minutes and seconds.
			final Context context = inflater.getContext ();
			final int rentPeriod = video.rentPeriod;
			// Splits the period in seconds: 90061 gives 1 day (86400), leaving 3661, which gives 1
			// hour, leaving 61, which gives 1 minute and 1 second.
			final int days = rentPeriod / 86400;
			final int dayRest = rentPeriod % 86400;
			final int hours = dayRest / 3600;
			final int hourRest = dayRest % 3600;
			final int minutes = hourRest / 60;
			final int seconds = hourRest % 60;
			String playtime = "";
			// Units of zero are skipped and a unit of exactly one uses the singular string, so
			// 172800 yields only the days part; every part except seconds ends in a space.
			if (days > 1)
				playtime = playtime + days + " " + context.getResources ().getString (R.string.video_days) + " ";
			else if (days == 1)
				playtime = playtime + days + " " + context.getString (R.string.video_day) + " ";
			if (hours > 1)
				playtime = playtime + hours + " " + context.getString (R.string.video_hours) + " ";
			else if (hours == 1)
				playtime = playtime + hours + " " + context.getString (R.string.video_hour) + " ";
			if (minutes > 1)
				playtime = playtime + minutes + " " + context.getString (R.string.video_minutes) + " ";
			else if (minutes == 1)
				playtime = playtime + minutes + " " + context.getString (R.string.Video_minute) + " ";
			if (seconds > 1)
				playtime = playtime + seconds + " " + context.getString (R.string.video_seconds);
			else if (seconds == 1)
				playtime = playtime + seconds + " " + context.getString (R.string.video_second);

			questionText.setText (String.format (confirmRent, playtime));
			amount = video.rentPrice;
		}

		// Holds the buy or rent title line naming the item, not an amount.
		final String price = (buyMode) ? String.format (getString (R.string.buyRentDialog_textView_buyTitle), video.getName ()) :
				String.format (getString (R.string.buyRentDialog_textView_rentTitle), video.getName ());

		titleText.setText (price);

		final Config clientConfig = DataStore.getInstance ().clientConfig;

		// The balances need the logged-in config; without it, all three amount fields show the
		// not-logged-in text.
		if (clientConfig != null)
		{
			final UserInfo subscriber = clientConfig.subscriber;
			final CurrencySettings currencySettings = clientConfig.currencySettings;

			balanceText.setText (currencySettings.formatAmount (subscriber.purse));
			// The price is shown negated as a deduction: a purse of 1000 and a rent price of 300
			// show 1000, -300 and 700 left.
			priceText.setText (currencySettings.formatAmount (amount * -1));

			afterBalanceText.setText (currencySettings.formatAmount (subscriber.purse - (buyMode ? video.buyPrice : video.rentPrice)));
		}
		else
		{
			balanceText.setText (R.string.not_logged_in);
			priceText.setText (R.string.not_logged_in);
			afterBalanceText.setText (R.string.not_logged_in);
		}

		// Registers this dialog for home button notifications through a ViewEventDispatcher; this
		// runs on every view creation.
		NotificationCenter.addListener ( NotificationType.HomeButtonPressed, this, new ViewEventDispatcher (this, 4), false);
		return buyRentDialogView;
	}

	@Override
	public boolean handleKeyEvent (final KeyEvent ev)
	{
		// No key is handled here; false is returned for every event.
		return false;

	}

	@Override
	public void submitPin (final int intentId, final String pin) {
		// The entry must equal the parental rating PIN from preferences; if no PIN is stored
		// (null), every entry counts as wrong.
		final String parentRatingPin = PreferencesStore.getParentalRatingPin (getContext ());
		if (parentRatingPin != null && parentRatingPin.equals (pin)) {
			final InputPinDialog inputPinDialog;

			inputPinDialog = (InputPinDialog) getFragmentManager ().findFragmentByTag ("input_pin_buy_rent_dialog");
			if (inputPinDialog != null) {
				try {
					// The PIN dialog is closed first, then the result is reported, then this
					// dialog is dismissed.
					inputPinDialog.dismiss ();
				}
				catch (final Exception ex) {
					//we do nothing here
				}
			}

			if (callback != null)
				callback.onResult (true, video, buyMode);

			try
			{
				dismiss ();
			}
			catch (final Exception ex)
			{
				//We do nothing
			}

		} else {
			// On a mismatch both dialogs stay open and the PIN dialog shows its wrong-PIN message,
			// so the user can try again.
			final InputPinDialog inputPinDialog = (InputPinDialog) getFragmentManager ().findFragmentByTag ("input_pin_buy_rent_dialog");
			if (inputPinDialog != null) {
				inputPinDialog.showWrongPinMessage();
			}
		}
	}
}
