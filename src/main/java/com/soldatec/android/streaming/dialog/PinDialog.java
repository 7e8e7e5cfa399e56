/*
 * Collects a PIN and reports the outcome to the target fragment through PinCallback, passing back
 * the position int stored in the dialog's arguments. Cancel reports false with no PIN and closes
 * the dialog. OK, which pressing Enter in the field also triggers, reports true with the typed
 * text. The view also registers itself for home-button notifications.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.BuildInfo;
import com.bromteck.multicables.android.streaming.R;
import app.dispatch.MainActivityCallback;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

public class PinDialog extends BaseDialogFragment {

	public static final int DEFAULT_VALUE = 0;

	public Button okButton;
	public EditText pinInput;

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction transaction = manager.beginTransaction();
			// add the Fragment to the transaction
			transaction.add(this, "pin_dialog");
			// commit the transaction
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.e("PinDialog", "show Exception", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pin_dialog, container, false);
		// The no-title feature has to be requested before the dialog's content is set, which the
		// framework does after onCreateView returns.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		pinInput = (EditText) view.findViewById(R.id.tPin);
		// Enter is consumed on both key down and key up, but only key up clicks OK, so one press
		// submits once. Other keys return false so normal typing still reaches the field.
		pinInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				event.toString();
				int debug = BuildInfo.DEBUG;

				// nur Enter wird behandelt
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_ENTER:
					if (event.getAction() == KeyEvent.ACTION_UP) {
						okButton.performClick();
					}
					// Return true will stop the event from being further
					// processed. Return false just leaves it as unhandled.
					return true;
				default:
					return false;
				}
			}
		});

		Button cancelButton = (Button) view.findViewById(R.id.bPinCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target fragment must implement PinCallback or the cast throws. With no
				// target or no arguments nothing is reported, but the dialog still dismisses.
				PinCallback listener = (PinCallback) getTargetFragment();
				if (listener != null) {
					Bundle bundle = getArguments();
					if (bundle != null) {
						int position = bundle.getInt("position");
						listener.onPinResult(false, position, null, ClientConfigSettings.getInstance().loginFailIfSmartcardIsInUse);
					}
				}
				try {
					dismiss();
				} catch (Exception e) {
				}
			}
		});

		okButton = (Button) view.findViewById(R.id.bPinOk);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int debug = BuildInfo.DEBUG;
				// Unlike cancel, OK does not dismiss here, so the dialog stays open until
				// something else closes it.
				PinCallback listener = (PinCallback) getTargetFragment();
				if (listener != null) {
					Bundle bundle = getArguments();
					if (bundle != null) {
						int position = bundle.getInt("position");
						// call the pin dialog callback method to continue
						listener.onPinResult(true, position, pinInput.getText().toString(), ClientConfigSettings.getInstance().loginFailIfSmartcardIsInUse);
					}
				}
			}
		});

		// lauschen der App auf Home-Press um sich selbst zu schliessen
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new MainActivityCallback(this, 2), false);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * result is true only from OK, and pin is null on cancel. Both call sites pass
	 * ClientConfigSettings.loginFailIfSmartcardIsInUse as the fourth argument.
	 */
	public interface PinCallback {
		void onPinResult(boolean result, int position, String pin, boolean isBackgroundCell);
	}
}
