package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.bromteck.multicables.android.streaming.R;

import dispatch.FragmentEventDispatcher;
import app.focus.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public class HotelWelcomeMessageDialog extends BaseDialogFragment {

	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void C0(FragmentManager fragmentMgr, String id) {

		try {
			a_2 transactionImpl = new a_2(fragmentMgr);
			transactionImpl.d(0, this, "hotel_welcome_message_dialog", 1);
			transactionImpl.g();
		} catch (IllegalStateException e) {
			Log.d("HotelWelcomeMessageDial", "show Exception", e);
		}

	}

	@Override
	public final View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.hotel_welcome_message_dialog, container, false);

		Button btn = (Button) root.findViewById(R.id.enter);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					y0(false, false);
				} catch (Exception ex) {

				}
			}
		});

		FragmentEventDispatcher fragDispatcher = new FragmentEventDispatcher(this, 5);
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, fragDispatcher, false);

		return root;
	}

}
