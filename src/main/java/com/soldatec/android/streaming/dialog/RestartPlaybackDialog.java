/*
 * Offers three choices when shown: restart once, restart endlessly or stop. It applies the chosen
 * one to the VideoFragment reached through its listener, then dismisses itself. The stop button
 * gets initial focus, and the view registers for home-button notifications.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import app.dispatch.MultiCommandConsumer;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import playback.RestartHandler;
import app.settings.ClientConfigSettings;
import app.video.VideoFragment;

public class RestartPlaybackDialog extends BaseDialogFragment {

	public static final int DEFAULT_MODE = 0;

	public Button onceButton, endlessButton, stopButton;
	public RestartCallback listener;

	@Override
	public void show(FragmentManager manager, String tag) {
		// The tag argument is replaced by a fixed tag.
		super.show(manager, "restartPlaybackDialog");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.restart_playback_dialog, container, false);

		getDialog().setTitle(R.string.about_textView_title);

		onceButton = (Button) view.findViewById(R.id.bRestartOnce);
		endlessButton = (Button) view.findViewById(R.id.bRestartEndless);
		stopButton = (Button) view.findViewById(R.id.bStop);

		onceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choice codes are 1 to restart once, 2 to restart endlessly and 3 to stop.
				handleRestartChoice(RestartPlaybackDialog.this, 1);
			}
		});
		endlessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleRestartChoice(RestartPlaybackDialog.this, 2);
			}
		});
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleRestartChoice(RestartPlaybackDialog.this, 3);
			}
		});

		MainActivity.focusView(stopButton);

		// lauschen der App auf Home-Press um sich selbst zu schliessen
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new MultiCommandConsumer(this, 5), false);

		return view;
	}

	/**
	 * listener must already hold a RestartHandler, whose videoFragment is read first. Choice 2
	 * sets isStopping and falls through to the restart of choice 1. Every value other than 0, 1 or
	 * 2 takes the stop path, and 0 throws before anything changes.
	 */
	public static void handleRestartChoice(RestartPlaybackDialog dialog, int choice) {
		VideoFragment videoFragment = ((RestartHandler) dialog.listener).videoFragment;
		if (choice == 0) {
			throw null;
		}
		switch (choice) {
		case 2:
			// neustarten für immer
			videoFragment.isStopping = true;
			// fortsetzen
		case 1:
			// einmal neustarten
			if (!ClientConfigSettings.getInstance().externalPlayer) {
				// With the built-in player, playback seeks to DEFAULT_MODE, which is 0, and starts
				// again from the beginning. With an external player nothing is restarted here.
				videoFragment.videoView.seekTo(DEFAULT_MODE);
				videoFragment.startPlayback();
			}
			break;
		default:
			// stoppen
			if (!ClientConfigSettings.getInstance().externalPlayer) {
				videoFragment.clearVideoView2();
			}
			// These resets run whether or not an external player is used; only clearing the video
			// view depends on that setting.
			videoFragment.currentItem = null;
			videoFragment.playbackController.setChannel(null);
			videoFragment.finishMinimize();
			videoFragment.closePreviewDetails();
			break;
		}

		// Reached after every choice from 1 upward; errors from dismissing are ignored.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	public interface RestartCallback {
	}
}
