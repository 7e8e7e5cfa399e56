/*
 * Non-cancellable, title-less dialog fragment shown while the device initializes, with a status
 * line, a progress bar, and buttons that open TV settings screens, continue without internet or
 * close. onCreateView inflates a mobile or TV layout and wires each settings button only when its
 * activity resolves on the device. onViewCreated then copies the stored status text and visibility
 * flags onto the views. The facade's visibility tasks write those flags from outside and post view
 * updates, so state set before the view exists is still applied. onResume resizes the window only
 * on touchscreen non-TV devices.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dispatch.InitManager;
import app.video.ActionClickListener;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import util.DisplayUtils;

public final class InitializingDialog extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * View references are null until onCreateView. The network, wireless and time buttons stay
     * null when their settings activity does not resolve, and callers check for null before
     * posting to them.
     */
    public TextView statusText = null;
    public View networkButton = null;
    public View wirelessButton = null;
    public View useWithoutInternetButton = null;
    public View timeButton = null;
    public View closeButton = null;
    public ProgressBar progressBar = null;

    /**
     * Pending UI state written by the facade's tasks, kept here so onViewCreated can apply it to
     * views created later.
     */
    public String statusMessage = "Inititializing";
    public boolean networkButtonVisible = false;
    public boolean wirelessButtonVisible = false;
    public boolean useWithoutInternetVisible = false;
    public boolean timeButtonVisible = false;

    /**
     * Stays null when the framework recreates the fragment through the no-argument constructor.
     */
    public InitManager listener = null;

    /**
     * Public no-argument constructor the fragment framework needs to re-instantiate this fragment.
     */
    public InitializingDialog() {
        super();
    }

    public InitializingDialog(final InitManager listener) {
        super();

        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Context context = inflater.getContext();

        View view;
        // Touchscreen devices that are not TVs get the mobile layout and all others the TV layout;
        // both must hold the ids looked up below.
        if (MainApplication.isTouchscreenNonTv(context)) {
            view = inflater.inflate(R.layout.initializing_dialog_mobile, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.initializing_dialog, viewGroup, false);
        }

        if(view == null) {
            throw new AssertionError("View is null");
        }

        final Dialog dialog = getDialog();

        Window w = null;
        if(dialog != null) {
            // Back presses and outside touches do not close the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            w = dialog.getWindow();
        }

        if(w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.requestFeature(Window.FEATURE_NO_TITLE);
        }

        this.progressBar = view.findViewById(R.id.initProgressBar);
        // Each intent names a fixed TV settings activity and is resolved with no flags before its
        // button is wired.
        final Intent networkIntent = new Intent();
        networkIntent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity"));
        final Intent wirelessIntent = new Intent();
        wirelessIntent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.WirelessActivity"));
        final Intent timeIntent = new Intent();
        timeIntent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.DateTimeActivity"));
        this.statusText = view.findViewById(R.id.text);
        // Placeholder text; onViewCreated replaces it with statusMessage right after.
        this.statusText.setText(R.string.init_initializing);

        // Without a matching settings activity, the button is never looked up, so its field stays
        // null and its visibility is never set or changed later.
        if (context.getPackageManager().resolveActivity(networkIntent, DEFAULT_FLAGS) != null) {
            this.networkButton = view.findViewById(R.id.initButtonNetwork);
            this.networkButton.setOnClickListener(new StartActivityClickListener(context, networkIntent));
        }
        if (context.getPackageManager().resolveActivity(wirelessIntent, DEFAULT_FLAGS) != null) {
            this.wirelessButton = view.findViewById(R.id.initButtonWireless);
            this.wirelessButton.setOnClickListener(new ContextIntentClickListener(context, wirelessIntent));
        }
        if (context.getPackageManager().resolveActivity(timeIntent, DEFAULT_FLAGS) != null) {
            this.timeButton = view.findViewById(R.id.initButtonTime);
            this.timeButton.setOnClickListener(new IntentLaunchClickListener(context, timeIntent));
        }
        this.useWithoutInternetButton = view.findViewById(R.id.initUseWithoutInternet);
        // This button may be absent from the layout, so it is wired only if found; closeButton
        // below is assumed present.
        if(this.useWithoutInternetButton != null) {
            this.useWithoutInternetButton.setOnClickListener(new CancelTestClickListener(this));
        }
        this.closeButton = view.findViewById(R.id.initButtonClose);
        this.closeButton.setOnClickListener(new ActionClickListener(this, 2));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        final Dialog dialog = getDialog();

        Window w = null;
        if(dialog != null) {
            final Context context = dialog.getContext();
            if(!MainApplication.isTouchscreenNonTv(context)) {
                return;
            }
            w = dialog.getWindow();
        }

        if(w != null) {
            final WindowManager.LayoutParams params = w.getAttributes();

            final boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if(isTablet) {
                params.width = DisplayUtils.percentOfScreenWidth(getContext(), 40);
                params.height = DisplayUtils.percentOfScreenHeight(getContext(), 45);
            } else {
                params.width = DisplayUtils.percentOfScreenWidth(getContext(), 85);
                params.height = DisplayUtils.percentOfScreenHeight(getContext(), 35);
            }

            w.setGravity(Gravity.CENTER);
            w.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if(getDialog() == null) {
            throw new AssertionError("Dialog is null");
        }
        getDialog().setTitle(getString(R.string.init_initialization_of_device));
        this.statusText.setText(this.statusMessage);
        if (this.networkButton != null) {
            this.networkButton.setVisibility(this.networkButtonVisible ? View.VISIBLE : View.GONE);
        }
        if (this.wirelessButton != null) {
            this.wirelessButton.setVisibility(this.wirelessButtonVisible ? View.VISIBLE : View.GONE);
        }
        if(this.useWithoutInternetButton != null) {
            this.useWithoutInternetButton.setVisibility(this.useWithoutInternetVisible ? View.VISIBLE : View.GONE);
        }
        if(this.timeButton != null) {
            this.timeButton.setVisibility(this.timeButtonVisible ? View.VISIBLE : View.GONE);
        }
    }
}
