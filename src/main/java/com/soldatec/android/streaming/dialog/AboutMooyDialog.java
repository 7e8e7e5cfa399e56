/*
 * Shows a minimal about dialog holding an image and a close button. show adds the fragment under a
 * fixed tag and logs, rather than throws, if the commit fails. onCreateView inflates the layout,
 * clears the window background and title bar, wires the close button to dismiss, and registers the
 * dialog for home-button notifications.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;

import app.dispatch.ViewUpdateDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public class AboutMooyDialog extends BaseDialogFragment {
	private static final String TAG = AboutMooyDialog.class.getSimpleName();
	public static final int FLAG_NONE = 0;
	
	public AboutMooyDialog() {
		super();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// The tag argument is ignored; the fragment is committed under about_mobile_dialog, the
		// same tag the other about dialog uses.
		try {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, "about_mobile_dialog");
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.d(TAG, "show Exception", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View aboutMobileDialogContainerView = inflater.inflate(R.layout.about_mooy, container, false);

		// Title and window setup run only when a dialog exists, since getDialog may return null.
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
		
		ImageView imageView = (ImageView)aboutMobileDialogContainerView.findViewById(R.id.image);

		Button closeButton = (Button)aboutMobileDialogContainerView.findViewById(R.id.bClose);

		// Close dismisses the dialog, and any exception from dismiss is swallowed.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				try {
                    dismiss();
                } catch (Exception e) {}
			}
		});

		// Home-button notifications go to a ViewUpdateDispatcher bound to this fragment, not to
		// the ActionDispatcher the other about dialog uses.
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ViewUpdateDispatcher(this, 4), false);

		return aboutMobileDialogContainerView;
	}
}
