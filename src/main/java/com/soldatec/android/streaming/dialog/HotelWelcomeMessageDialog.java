/*
 * Shows a welcome message dialog that closes when its enter button is pressed. show adds the
 * fragment under a fixed tag, and it logs instead of failing when the transaction cannot be
 * committed. onCreateView inflates the layout and wires the button. It also registers a
 * FragmentEventDispatcher2 for HomeButtonPressed notifications, with this dialog as the owner.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;

import app.dispatch.FragmentEventDispatcher2;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public class HotelWelcomeMessageDialog extends BaseDialogFragment {

	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void show(FragmentManager fragmentMgr, String id) {

		try {
			// The id argument is ignored; the fixed tag is always used.
			FragmentTransaction transactionImpl = fragmentMgr.beginTransaction();
			transactionImpl.add(this, "hotel_welcome_message_dialog");
			transactionImpl.commit();
		} catch (IllegalStateException e) {
			Log.d("HotelWelcomeMessageDial", "show Exception", e);
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.hotel_welcome_message_dialog, container, false);

		Button btn = (Button) root.findViewById(R.id.enter);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Any exception from dismiss is swallowed, so the click then has no effect.
					dismiss();
				} catch (Exception ex) {

				}
			}
		});

		FragmentEventDispatcher2 fragDispatcher = new FragmentEventDispatcher2(this, 5);
		// Registration happens each time the view is created, not once per fragment.
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, fragDispatcher, false);

		return root;
	}

}
