/*
 * Builds an about dialog listing the stored username, the enabled licenses that have a PIN, and an
 * optional developer credit from client settings. show adds the fragment through its own
 * transaction. onCreateView inflates the layout, clears the window background and title bar, fills
 * the text views, wires the close button and registers the dialog for home-button notifications.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.data.DataStore;
import app.data.LicenseItem;
import app.data.PreferencesStore;
import app.dispatch.ActionDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public class AboutMobileDialog extends BaseDialogFragment {
	private static final String TAG = AboutMobileDialog.class.getSimpleName();
	public static final int FLAG_NONE = 0;

	/**
	 * These view fields are assigned in onCreateView and stay null until it has run.
	 */
	public Button closeButton;

	public TextView userText;
	public TextView smartcardText;
	public TextView developedText;
	public TextView developedByText;

	public AboutMobileDialog() {
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// The tag argument is ignored: the fragment is always added under about_mobile_dialog
			// and committed at once. If commit throws IllegalStateException, the exception is
			// logged and the dialog is not shown.
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, "about_mobile_dialog");
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.d(TAG, "show Exception", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View aboutMobileDialogContainerView = inflater.inflate(R.layout.about_mobile, container, false);

		Context context = inflater.getContext();

		// getDialog may return null, so the title and window setup are both guarded.
		Dialog dialog = getDialog();

		Window window = null;

		if (dialog != null) {
            dialog.setTitle(R.string.about_textView_title);

			window = dialog.getWindow();
		}

		if(window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}

		closeButton = aboutMobileDialogContainerView.findViewById(R.id.bClose);

		TextView buildVersionTextView = aboutMobileDialogContainerView.findViewById(R.id.appBuildVersion);

		userText = aboutMobileDialogContainerView.findViewById(R.id.user);
		smartcardText = aboutMobileDialogContainerView.findViewById(R.id.smartcard);
		developedText = aboutMobileDialogContainerView.findViewById(R.id.developed);
		developedByText = aboutMobileDialogContainerView.findViewById(R.id.developedBy);

		userText.setText(PreferencesStore.getUsername(context));

		// One line is written per license with a non-empty PIN that is enabled, and first keeps a
		// newline from going before the first entry. A null or empty name falls back to the id:
		// Main (PIN 1234), X (empty PIN) and an unnamed C7 (PIN 9) give Main and C7 on two lines.
		boolean first = true;
		StringBuilder smartcards = new StringBuilder();
		for (LicenseItem smartCard : DataStore.getInstance().getLicenses()) {
			// log level lookup; no log output is written here
			smartCard.toString();
			int logLevel = BuildInfo.logLevel;
			if (smartCard.pin != null && !"".equals(smartCard.pin) && smartCard.enabled) {
				if (!first) {
					smartcards.append("\n");
				} else {
					first = false;
				}
				String name = smartCard.name;
				if (name == null || name.equals("")) {
					name = smartCard.id;
				}

				smartcards.append(name);
			}
		}
		smartcardText.setText(smartcards.toString());


		// A null or empty credit hides both the label and the value; otherwise both are filled.
		String developedBy = ClientConfigSettings.getInstance().developedBy;

		if (developedBy == null || developedBy.equals("")) {
			developedText.setVisibility(View.GONE);
			developedByText.setVisibility(View.GONE);

		} else {
			developedText.setText(R.string.develop);
			developedByText.setText(developedBy);
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				try {
                    dismiss();
                } catch (Exception e) {}
			}
		});
		
		// Registers this dialog for HomeButtonPressed, handled by an ActionDispatcher bound to
		// this fragment.
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ActionDispatcher(this, 5), false);

		return aboutMobileDialogContainerView;
	}
}
