/*
 * Dialog fragment that lists advanced settings through AdvancedConfigAdapter and places the
 * parental control menu behind a PIN check. onAttach creates the adapter before onCreateView binds
 * it to the list, and item clicks go to AdvancedConfigItemClickListener. That listener opens an
 * InputPinDialog with this dialog as PIN listener and request code 1. submitPin checks the entered
 * PIN either through the license check or against the stored and master PINs. It then opens
 * ParentalControlMenuDialog, resets the parental PIN, or makes the open PIN dialog show its wrong
 * PIN message.
 */
package app.parentalcontrol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.DataStore;
import app.data.PreferencesStore;
import app.dispatch.UiActionDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import app.settings.ClientConfigSettings;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import notification.NotificationCenter;
import notification.NotificationType;

public class AdvancedConfigDialog extends BaseDialogFragment implements InputPinDialog.PinInputListener {
    public static final int DEFAULT_POSITION;
    public ListView listView;
    public AdvancedConfigAdapter adapter;

    static {
        DEFAULT_POSITION = 0;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Returns false for every key event, so no key is consumed here.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int n = MainApplication.isTouchscreenNonTv(layoutInflater.getContext()) ? R.layout.advanced_configuration_mobile : R.layout.advanced_configuration;
        View view = layoutInflater.inflate(n, viewGroup, false);
        Window window = null;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, requested on the dialog before its window is
            // fetched.
            dialog.requestWindowFeature(1);
            window = dialog.getWindow();
        }
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, and soft input mode 16 is
            // SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(1);
            window.setSoftInputMode(16);
        }
        this.listView = (ListView) view.findViewById(R.id.advancedConfigurationList);
        // The adapter already exists here because onAttach runs before onCreateView.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdvancedConfigItemClickListener(this));
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new UiActionDispatcher(this, 2), false);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void submitPin(int n, String string) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (n != 1) {
            return;
        }
        // In provider PIN mode only the license check decides. On success the PIN dialog is
        // removed before the menu is shown; on failure the PIN dialog, if still present, shows its
        // wrong PIN message and stays open.
        if (ClientConfigSettings.getInstance().useProviderPinForParentalRating) {
            if (DataStore.getInstance().checkLicense(null, string)) {
                this.dismissPinDialog();
                new ParentalControlMenuDialog().show(fragmentManager, "parental_control_menu_dialog");
            } else {
                InputPinDialog inputPinDialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_dialog");
                if (inputPinDialog != null) {
                    inputPinDialog.showWrongPinMessage();
                }
            }
            return;
        }
        // A null stored PIN never matches, so in that case only the master PIN branch can succeed.
        String pin = PreferencesStore.getParentalRatingPin(context);
        if (pin != null && pin.equals(string)) {
            this.dismissPinDialog();
            new ParentalControlMenuDialog().show(fragmentManager, "parental_control_menu_dialog");
        } else if (ClientConfigSettings.getInstance().masterMenuPin.equals(string)) {
            // the master PIN resets the parental PIN to its default
            PreferencesStore.setParentalRatingPin(context, ClientConfigSettings.getInstance().defaultParentalRatingPin);
            // After a master PIN reset only the PIN dialog is dismissed and the menu is not
            // opened, so the user must enter the reset PIN to get in.
            this.dismissPinDialog();
        } else {
            InputPinDialog inputPinDialog = (InputPinDialog) fragmentManager.findFragmentByTag("input_pin_dialog");
            if (inputPinDialog != null) {
                inputPinDialog.showWrongPinMessage();
            }
        }
    }

    /**
     * Looks up the PIN dialog by its tag and removes it in a new transaction; it does nothing when
     * detached or when no such fragment exists, and commit applies the removal asynchronously.
     */
    public final void dismissPinDialog() {
        FragmentManager fragmentManager = this.getFragmentManager();
        Fragment fragment = null;
        if (fragmentManager != null) {
            fragment = fragmentManager.findFragmentByTag("input_pin_dialog");
        }
        if (fragment == null) return;
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.remove(fragment);
        backStackRecord.commit();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built with the attaching context so it is ready before onCreateView binds
        // it.
        this.adapter = new AdvancedConfigAdapter(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!MainApplication.isTouchscreenNonTv(this.getContext())) {
            this.requireContext();
        }
    }

    @Override
    public final void show(FragmentManager fragmentManager, String string) {
        try {
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            // adds the dialog without a container view under a fixed tag
            backStackRecord.add(this, "advanced_configuration_dialog");
            backStackRecord.commit();
        }
        catch (IllegalStateException illegalStateException) {
            Log.e("AdvancedConfigDialog", "show Exception", illegalStateException);
        }
    }

}
