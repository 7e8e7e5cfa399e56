package com.soldatec.android.streaming.activity;

import android.util.Log;

import java.util.TimerTask;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Fires when no key was pressed for the client config's inactivity time (MainActivity restarts the timer
 * on every key); the video fragment then asks whether the playback goes on.
 */
public final class InactivityTimerTask extends TimerTask {

    @Override
    public final void run() {
        Log.i("MainActivity", "user inactivity timeout");
        NotificationCenter.post(NotificationType.UserInactivityTimeout, this, null);
    }
}
