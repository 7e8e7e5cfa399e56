/*
 * Inflates the DVB signal info panel and registers this fragment for home button notifications.
 * The service, transponder, PID and signal views are looked up into locals only, so nothing here
 * fills them or keeps them after onCreateView returns.
 */
package com.soldatec.android.streaming.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import notification.NotificationCenter;
import notification.NotificationType;

import com.bromteck.multicables.android.streaming.R;

import app.dispatch.ActionDispatcher;

import app.focus.BaseFragment;

public class DvbInfoFragment extends BaseFragment {
    public DvbInfoFragment() {}

    public static final int DEFAULT_VALUE = 0;
    /**
     * Static, so one main-thread handler is shared by every instance of this fragment.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dvb_info_fragment, container, false);

        // Find and assign views
        TextView serviceNameTextView = rootView.findViewById(R.id.tvServiceName);
        TextView tunerTextView = rootView.findViewById(R.id.tvTransponder);
        TextView pidTextView = rootView.findViewById(R.id.tvPid);
        ProgressBar signalStrengthBar = rootView.findViewById(R.id.signalStrengthBar);
        TextView signalStrengthTextView = rootView.findViewById(R.id.tvSignalStrength);
        ProgressBar signalLevelBar = rootView.findViewById(R.id.signalLevelBar);
        TextView signalLevelTextView = rootView.findViewById(R.id.tvSignalLevel);

        // The fragment is passed as the listener's owner, and an ActionDispatcher built with the
        // fragment and 4 handles each HomeButtonPressed notification.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ActionDispatcher(this, 4), false);

        return rootView;
    }
}
