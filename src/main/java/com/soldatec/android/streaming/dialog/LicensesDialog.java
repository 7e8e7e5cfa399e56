/*
 * Lists the stored streaming licenses and lets the user enable one, either by entering a PIN or by
 * confirming an auto-login. onCreateView builds the list with a non-selectable header, fills it
 * from DataStore through LicenseListAdapter, and subscribes to refresh notifications. Tapping a
 * row goes through LicenseItemClickListener, which either opens a PinDialog targeting this
 * fragment, whose result arrives in onPinResult, or asks for confirmation and calls enableLicense.
 * Both paths queue a setStreamingLicense request on PriorityCasQueue. Its callbacks handle success
 * by updating and saving the item, posting LicenseEnabled and dismissing the dialog, and offer a
 * retry when the license is in use elsewhere. The pinDialog field is shared by these classes, and
 * each one that dismisses it also sets it to null.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.BuildInfo;
import app.drm.cas.CasCallback;
import app.drm.cas.PriorityCasQueue;
import app.data.ApiMethod;
import app.data.DataStore;
import app.data.LicenseItem;
import app.dispatch.ActionDispatcher;
import app.dispatch.ViewRefreshDispatcher;
import app.dispatch.ViewUpdateDispatcher;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;
import app.util.Logger2;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class LicensesDialog extends BaseDialogFragment implements PinDialog.PinCallback {
    public static final int NO_STATE = 0;
    /**
     * Holds the header at position 0, so list positions are adapter positions plus one; every
     * getItemAtPosition call here expects a list position.
     */
    public ListView licenseList;
    /**
     * Cached by getNonNullActivity; enableLicense and onPinResult read it directly, so they rely
     * on onCreateView having already filled it.
     */
    public FragmentActivity activity;
    /**
     * The PIN dialog currently open, set by the row click listener and nulled by the callbacks
     * once they dismiss it; may be null.
     */
    public PinDialog pinDialog;
    public TextView licenseTitleText;
    public TextView licenseHelpText1;
    public TextView licenseHelpText2;
    public LicensesDialog.DialogCallback listener;

    /**
     * Adds this fragment under the fixed tag licenses_dialog, not the caller's tag. An
     * IllegalStateException, which commit throws once the manager has saved its state, is only
     * logged, and the dialog is then not shown.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, "licenses_dialog");
            transaction.commit();
        } catch (IllegalStateException e) {
            Log.d("LicensesDialog", "show Exception", e);
        }

    }

    /**
     * pinDialog starts null and is only set when a row asks for a PIN.
     */
    public LicensesDialog(LicensesDialog.DialogCallback listener) {
        super();
        this.pinDialog = null;
        this.listener = null;
        this.listener = listener;
    }

    /**
     * Caches the first non-null host activity and reuses it afterwards; if the fragment is not
     * attached and none was cached, it throws AssertionError rather than returning null.
     */
    public final Activity getNonNullActivity() {
        if (this.activity == null) {
            this.activity = this.getActivity();
        }

        if (this.activity != null) {
            return this.activity;
        } else {
            throw new AssertionError("Activity is null");
        }
    }

    /**
     * Detaches the old adapter first, so an empty license list leaves only the header visible.
     * Otherwise it wraps an array copy of the licenses in a new adapter, so later changes to the
     * stored list show only after another refresh.
     */
    public final void refreshLicenses() {
        ArrayList<LicenseItem> licenses = DataStore.getInstance().getLicenses();
        this.licenseList.setAdapter(null);
        if (licenses.size() == 0) {
            return;
        }

        LicenseListAdapter adapter = new LicenseListAdapter(this, this.getNonNullActivity(), licenses.toArray(new LicenseItem[0]));
        this.licenseList.setAdapter(adapter);
    }

    /**
     * position is a list position that counts the header, e.g. 1 for the first license. Sends the
     * item's stored PIN with setStreamingLicense and adds failIfInUse=true only when asked. A PIN
     * that is null or not exactly four characters is never sent; an invalid-PIN alert is shown
     * instead, the PIN field is cleared and the soft keyboard is hidden.
     */
    public final void enableLicense(int position, boolean failIfInUse) {
        LicenseItem item = (LicenseItem) this.licenseList.getItemAtPosition(position);
        String pin = item.pin;
        int buildNumber = BuildInfo.buildNumber;
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("licenseKey", item.licenseKey);
        parameters.put("pin", pin);
        if (failIfInUse) {
            parameters.put("failIfInUse", "true");
        }

        if (pin != null && pin.length() == 4) {
            // PinLicenseCallback keeps position, so its use-here retry can call this method again
            // with the same list position.
            CasCallback callback = new PinLicenseCallback(this, this.activity, position, item, pin);
            PriorityCasQueue.enqueueWithoutLicense(
                    callback,
                    this.activity,
                    ApiMethod.setStreamingLicense,
                    parameters,
                    this.activity.getString(R.string.CableViewAction_textView_validatingPin),
                    500,
                    30000
            );
        } else {
            (new AlertDialog.Builder(this.getNonNullActivity(), R.style.WrapContentDialog))
                    .setTitle(R.string.pinDialog_textView_failure)
                    .setMessage(R.string.pinDialog_textView_invalid)
                    .setNeutralButton(R.string.pinDialog_button_close, null)
                    .show();
            if (this.pinDialog != null) {
                this.pinDialog.pinInput.setText("");
            }

            Window window = null;
            if (this.getDialog() != null) {
                window = this.getDialog().getWindow();
            }

            // 2 = SOFT_INPUT_STATE_HIDDEN
            if (window != null) {
                window.setSoftInputMode(2);
            }
        }

    }

    /**
     * Order matters here. The header TextViews are assigned before LicenseTextUpdater is posted,
     * because runOnUiThread runs it at once when called on the UI thread. The header is also added
     * before refreshLicenses, so the license rows start at position 1.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.licenses_dialog, container, false);
        Window window;
        if (this.getDialog() != null) {
            this.getDialog().requestWindowFeature(1);
            // Back presses and outside touches cannot close this dialog, so it stays until it is
            // dismissed in code, as the success callbacks do.
            this.getDialog().setCancelable(false);
            this.getDialog().setCanceledOnTouchOutside(false);
            window = this.getDialog().getWindow();
        } else {
            window = null;
        }

        if (window != null) {
            // ColorDrawable(0) is fully transparent, so the dialog window draws no background of
            // its own behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(1);
        }

        this.licenseList = view.findViewById(R.id.lLicenses);
        this.licenseList.setItemsCanFocus(true);
        View header = View.inflate(this.getNonNullActivity(), R.layout.license_list_header, null);
        this.licenseTitleText = header.findViewById(R.id.licenses_title);
        this.licenseHelpText1 = header.findViewById(R.id.licenses_help1);
        this.licenseHelpText2 = header.findViewById(R.id.licenses_help2);
        this.getNonNullActivity().runOnUiThread(new LicenseTextUpdater(this));
        // isSelectable false keeps the header from being picked, yet it still takes position 0 in
        // the list.
        this.licenseList.addHeaderView(header, null, false);
        this.refreshLicenses();
        // These registrations use this fragment as owner, the same owner the base onDestroyView
        // passes to removeListeners.
        NotificationCenter.addListener(NotificationType.LicensesRefreshed, this, new ActionDispatcher(this, 6), false);
        NotificationCenter.addListener(NotificationType.ClientConfigRefreshed, this, new ViewUpdateDispatcher(this, 5), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ViewRefreshDispatcher(this, 4), false);
        return view;
    }

    /**
     * Receives a PIN result, either from PinDialog through PinCallback or from
     * LicenseInUseRetryListener; position is a list position. When accepted, it builds the same
     * setStreamingLicense request as enableLicense, but with the PIN passed in and a
     * LicenseSetCallback. When not accepted, it only hides the soft keyboard and sends nothing.
     */
    @Override
    public final void onPinResult(boolean accepted, int position, String pin, boolean failIfInUse) {
        int buildNumber = BuildInfo.buildNumber;
        Window window;
        if (accepted) {
            LicenseItem licenseItem = (LicenseItem) this.licenseList.getItemAtPosition(position);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("licenseKey", licenseItem.licenseKey);
            map.put("pin", pin);
            if (failIfInUse) {
                map.put("failIfInUse", "true");
            }

            // A PIN of the wrong length is rejected here before any request is made, with the same
            // alert and keyboard handling as enableLicense.
            if (pin != null && pin.length() == 4) {
                CasCallback callback = new LicenseSetCallback(this, this.activity, accepted, position, pin, licenseItem);
                PriorityCasQueue.enqueueWithoutLicense(
                        callback,
                        this.activity,
                        ApiMethod.setStreamingLicense,
                        map,
                        this.activity.getString(R.string.CableViewAction_textView_validatingPin),
                        500,
                        30000
                );
            } else {
                (new AlertDialog.Builder(this.getNonNullActivity(), R.style.WrapContentDialog))
                        .setTitle(R.string.pinDialog_textView_failure)
                        .setMessage(R.string.pinDialog_textView_invalid)
                        .setNeutralButton(R.string.pinDialog_button_close, null)
                        .show();
                if (this.pinDialog != null) {
                    this.pinDialog.pinInput.setText("");
                }

                window = null;
                if (this.getDialog() != null) {
                    window = this.getDialog().getWindow();
                }

                if (window != null) {
                    window.setSoftInputMode(2);
                }
            }
        } else {
            window = null;
            if (this.getDialog() != null) {
                window = this.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }
        }

    }

    /**
     * The returned ExitConfirmDialog becomes the dialog that getDialog() returns, which is whose
     * window the other methods adjust.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ExitConfirmDialog(this, this.getActivity(), this.getTheme());
    }

    /**
     * Adapter over a fixed LicenseItem array; its positions start at 0 and do not count the list
     * header.
     */
    public static final class LicenseListAdapter extends ArrayAdapter<LicenseItem> {
        public final LicensesDialog dialog;

        public LicenseListAdapter(LicensesDialog dialog, Activity activity, LicenseItem[] list) {
            super(activity, R.layout.license_item, list);
            this.dialog = dialog;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and does not use convertView, so every row gets its
            // own click listener bound to this position's item.
            Activity activity = this.dialog.getNonNullActivity();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            View view = inflater.inflate(R.layout.license_item, parent, false);
            LicenseItem item = this.getItem(position);
            // A null item yields a bare row with no label and no click handling.
            if (item == null) {
                return view;
            } else {
                RadioButton button = view.findViewById(R.id.swLicense);
                String buttonLabel = item.name;
                // A null or empty name falls back to the license key, e.g. name "" with key K1
                // shows K1. The same label is used in the auto-login confirmation text.
                if (buttonLabel == null) {
                    buttonLabel = item.licenseKey;
                } else if (buttonLabel.equals("")) {
                    buttonLabel = item.licenseKey;
                }

                button.setText(buttonLabel);
                TextView text = view.findViewById(R.id.tbLicenseInfo);
                String textLabel = item.productInfo;
                // productInfo may arrive as the literal text "null", which is treated like a real
                // null and replaced by the no-products message.
                if (textLabel == null || "null".equals(textLabel)) {
                    textLabel = this.dialog.getNonNullActivity().getString(R.string.licensesDialog_textView_noProductsOnLicense);
                }

                text.setText(textLabel);
                button.setOnClickListener(new LicenseListAdapter.LicenseItemClickListener(this, button, item, position, buttonLabel, activity));
                return view;
            }
        }

        /**
         * Holds everything one row needs to start enabling its license; position is the adapter
         * position, without the header.
         */
        public static final class LicenseItemClickListener implements View.OnClickListener {
            public final LicenseListAdapter adapter;
            public final RadioButton button;
            public final LicenseItem item;
            public final int position;
            public final String label;
            public final Activity activity;

            public LicenseItemClickListener(LicenseListAdapter adapter, RadioButton button, LicenseItem item, int position, String label, Activity activity) {
                this.adapter = adapter;
                this.button = button;
                this.item = item;
                this.position = position;
                this.label = label;
                this.activity = activity;
            }

            @Override
            public final void onClick(View view) {
                // Clears the check the click just placed, so the row does not look selected while
                // no license has been set.
                this.button.setChecked(false);
                LicenseItem item = this.item;
                String pin = item.pin;
                Objects.toString(item);
                int buildNumber = BuildInfo.buildNumber;
                // invalidPin is 1 when the stored PIN is missing or not four characters, e.g. null
                // or "123" give 1 and "1234" gives 0.
                int invalidPin = pin == null || pin.length() != 4 ? 1 : 0;
                boolean requirePin = ClientConfigSettings.getInstance().loginAskSmartcardPin;
                // The PIN dialog opens when the config asks for a smartcard PIN and restrictions
                // are not ignored, or whenever the stored PIN is unusable. Only a valid stored PIN
                // with no PIN prompt required leads to the auto-login confirmation.
                if (requirePin && !ClientConfigSettings.getInstance().ignoreLicenseRestrictions || invalidPin != 0) {
                    // the list header occupies position 0
                    int listPosition = this.position + 1;
                    PinDialog dialog = new PinDialog();
                    Bundle args = new Bundle();
                    // The PinDialog arguments hold a list position, e.g. adapter position 0 is
                    // stored as 1.
                    args.putInt("position", listPosition);
                    dialog.setArguments(args);
                    this.adapter.dialog.pinDialog = dialog;
                    // The target fragment is this dialog, which implements PinDialog.PinCallback.
                    this.adapter.dialog.pinDialog.setTargetFragment(this.adapter.dialog, 0);
                    FragmentManager manager = this.adapter.dialog.getFragmentManager();
                    // Without a fragment manager, the PIN dialog is still created and stored in
                    // pinDialog but is not shown.
                    if (manager != null) {
                        this.adapter.dialog.pinDialog.show(manager, "pin_dialog");
                    }
                } else {
                    // The row label fills the autoLogin_message format, so the confirmation names
                    // the license, or its key, being enabled.
                    String confirmText = String.format(this.adapter.dialog.getResources().getString(R.string.autoLogin_message), this.label);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.WrapContentDialog);
                    builder.setTitle(R.string.autoLogin_title)
                            .setMessage(confirmText)
                            .setNegativeButton(R.string.licensesDialog_autoLoginNegativeButton, null)
                            .setPositiveButton(R.string.licensesDialog_autoLoginPositiveButton,
                                    new LicenseItemClickListener.AutoLoginRetryListener(this)
                            ).create().show();
                }

            }

            /**
             * Positive button of the auto-login confirmation: it enables the row's license with
             * its stored PIN, converting the adapter position to a list position with +1.
             */
            public static final class AutoLoginRetryListener implements DialogInterface.OnClickListener {
                public final LicensesDialog.LicenseListAdapter.LicenseItemClickListener owner;

                public AutoLoginRetryListener(LicensesDialog.LicenseListAdapter.LicenseItemClickListener owner) {
                    this.owner = owner;
                }

                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    LicensesDialog.LicenseListAdapter.LicenseItemClickListener clickListener = this.owner;
                    // failIfInUse is requested only when the config asks to fail on a smartcard in
                    // use and restrictions are not ignored.
                    clickListener.adapter.dialog.enableLicense(clickListener.position + 1,
                            ClientConfigSettings.getInstance().loginFailIfSmartcardIsInUse
                                    && !ClientConfigSettings.getInstance().ignoreLicenseRestrictions);
                }
            }
        }
    }

    /**
     * Result handler for requests sent by enableLicense; position is the list position that
     * enableLicense received.
     */
    public static final class PinLicenseCallback extends CasCallback {
        public final LicensesDialog dialog;
        public final int position;
        public final LicenseItem item;
        public final String pin;

        public PinLicenseCallback(LicensesDialog dialog, FragmentActivity activity, int position, LicenseItem item, String pin) {
            super(activity, false);
            this.dialog = dialog;
            this.position = position;
            this.item = item;
            this.pin = pin;
        }

        @Override
        public final void onError(Activity activity, CasError error) {
            String errorMessage = error.message;
            Log.e("LicensesDialog", "Error when setting license: " + errorMessage);
            Log.e("LicensesDialog", "Test 0");
            Window window = null;
            AlertDialog.Builder builder;
            // The in-use case is found by matching this text inside the error message, so
            // error.message must be present. Any other error is treated as an invalid PIN.
            if (errorMessage.contains("This license is already in use")) {
                Log.e("LicensesDialog", "This license is already in use");
                window = null;
                if (this.dialog.pinDialog != null) {
                    // The PIN dialog is closed first so the in-use alert does not sit on top of
                    // it, and the field is nulled so later code does not reach a dismissed dialog.
                    this.dialog.pinDialog.dismiss();
                    this.dialog.pinDialog = null;
                }

                Log.i("LicensesDialog", "pinDialog closed");
                builder = new AlertDialog.Builder(this.dialog.getNonNullActivity(), R.style.WrapContentDialog);
                builder.setTitle(R.string.pinDialog_textView_failure)
                        .setMessage(R.string.pinDialog_textView_smartcardInUseError)
                        .setNegativeButton(R.string.pinDialog_button_close, null)
                        .setPositiveButton(R.string.pinDialog_button_useHere, new PinLicenseCallback.PinRetryListener(this))
                        .show();
                Log.i("LicensesDialog", "created AlertDialog");
            } else {
                if (this.dialog.pinDialog != null) {
                    this.dialog.pinDialog.pinInput.setText("");
                }

                builder = new AlertDialog.Builder(this.dialog.getNonNullActivity(), R.style.WrapContentDialog);
                builder.setTitle(R.string.pinDialog_textView_failure)
                        .setMessage(R.string.pinDialog_textView_invalid)
                        .setNeutralButton(R.string.pinDialog_button_close, null)
                        .show();
            }

            Log.i("LicensesDialog", "test 1 ");
            // The keyboard is hidden after both error branches; window stays null when this
            // fragment has no dialog.
            Dialog dialogWindowOwner = this.dialog.getDialog();
            Log.i("LicensesDialog", "test 2 ");
            if (dialogWindowOwner != null) {
                Log.i("LicensesDialog", "test 3 ");
                window = dialogWindowOwner.getWindow();
                Log.i("LicensesDialog", "test 4 ");
            }

            if (window != null) {
                Log.i("LicensesDialog", "test 5 ");
                window.setSoftInputMode(2);
                Log.i("LicensesDialog", "test 6 ");
            }

        }

        @Override
        public final void onSuccess(Activity activity, JSONObject data) {
            Objects.toString(data);
            int buildNumber = BuildInfo.buildNumber;
            if (this.dialog.pinDialog != null) {
                this.dialog.pinDialog.dismiss();
                this.dialog.pinDialog = null;
            }

            this.item.pin = this.pin;
            this.item.pinValidated = true;
            this.item.enabled = true;
            DataStore.getInstance().saveLicenses(this.dialog.getNonNullActivity());
            Window window = null;
            if (this.dialog.getDialog() != null) {
                window = this.dialog.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }

            NotificationCenter.post(NotificationType.LicenseEnabled, this, null);
            this.dialog.dismiss();
        }

        @Override
        public final void onTimeout(Activity activity) {
            Log.i("LicensesDialog", "timeout on callCasFunction setStreamingLicense");
            int buildNumber = BuildInfo.buildNumber;
            Window window = null;
            if (this.dialog.getDialog() != null) {
                window = this.dialog.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }

        }

        /**
         * Resends through enableLicense, which reads the item's stored PIN, at the same list
         * position.
         */
        public static final class PinRetryListener implements DialogInterface.OnClickListener {
            public final LicensesDialog.PinLicenseCallback owner;

            public PinRetryListener(LicensesDialog.PinLicenseCallback owner) {
                this.owner = owner;
            }

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                this.owner.dialog.enableLicense(this.owner.position, false);
            }
        }
    }

    /**
     * Result handler for requests from onPinResult, which carry a PIN just entered; on success
     * that PIN is written into the item.
     */
    public static final class LicenseSetCallback extends CasCallback {
        public final LicensesDialog dialog;
        public final boolean enable;
        public final int position;
        public final String pin;
        public final LicenseItem item;

        public LicenseSetCallback(LicensesDialog dialog, FragmentActivity activity, boolean enable, int position, String pin, LicenseItem item) {
            super(activity, false);
            this.dialog = dialog;
            this.enable = enable;
            this.position = position;
            this.pin = pin;
            this.item = item;
        }

        /**
         * Branches like PinLicenseCallback.onError, but the error is logged through Logger2 and
         * the in-use retry goes back through onPinResult.
         */
        @Override
        public final void onError(Activity activity, CasError error) {
            Logger2.appendAndLogError(new StringBuilder("Error when setting license: "), error.message, "LicensesDialog");
            Window window;
            AlertDialog.Builder builder;
            if (error.message.contains("This license is already in use")) {
                window = null;
                if (this.dialog.pinDialog != null) {
                    this.dialog.pinDialog.dismiss();
                    this.dialog.pinDialog = null;
                }

                builder = new AlertDialog.Builder(this.dialog.getNonNullActivity(), R.style.WrapContentDialog);
                builder.setTitle(R.string.pinDialog_textView_failure)
                        .setMessage(R.string.pinDialog_textView_smartcardInUseError)
                        .setNegativeButton(R.string.pinDialog_button_close, null)
                        .setPositiveButton(R.string.pinDialog_button_useHere, new LicenseSetCallback.LicenseInUseRetryListener(this))
                        .show();
            } else {
                if (this.dialog.pinDialog != null) {
                    this.dialog.pinDialog.pinInput.setText("");
                }

                builder = new AlertDialog.Builder(this.dialog.getNonNullActivity(), R.style.WrapContentDialog);
                builder.setTitle(R.string.pinDialog_textView_failure)
                        .setMessage(R.string.pinDialog_textView_invalid)
                        .setPositiveButton(R.string.pinDialog_button_close, null)
                        .show();
            }

            window = null;
            if (this.dialog.getDialog() != null) {
                window = this.dialog.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }

        }

        @Override
        public final void onSuccess(Activity activity, JSONObject data) {
            Objects.toString(data);
            int buildNumber = BuildInfo.buildNumber;
            if (this.dialog.pinDialog != null) {
                this.dialog.pinDialog.dismiss();
                this.dialog.pinDialog = null;
            }

            this.item.pin = this.pin;
            this.item.pinValidated = true;
            this.item.enabled = true;
            DataStore.getInstance().saveLicenses(this.dialog.getNonNullActivity());
            Window window = null;
            if (this.dialog.getDialog() != null) {
                window = this.dialog.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }

            NotificationCenter.post(NotificationType.LicenseEnabled, this, null);
            this.dialog.dismiss();
        }

        @Override
        public final void onTimeout(Activity activity) {
            Log.i("LicensesDialog", "timeout on callCasFunction setStreamingLicense");
            int buildNumber = BuildInfo.buildNumber;
            Window window = null;
            if (this.dialog.getDialog() != null) {
                window = this.dialog.getDialog().getWindow();
            }

            if (window != null) {
                window.setSoftInputMode(2);
            }

        }

        /**
         * Replays the entered PIN through onPinResult with failIfInUse false. enable is passed as
         * accepted, and it is always true here, because onPinResult only creates
         * LicenseSetCallback in its accepted branch.
         */
        public static final class LicenseInUseRetryListener implements DialogInterface.OnClickListener {
            public final LicensesDialog.LicenseSetCallback owner;

            public LicenseInUseRetryListener(LicensesDialog.LicenseSetCallback owner) {
                this.owner = owner;
            }

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                LicensesDialog.LicenseSetCallback callback = this.owner;
                callback.dialog.onPinResult(callback.enable, callback.position, callback.pin, false);
            }
        }
    }

    /**
     * Type of the listener handed to the constructor; it declares no methods.
     */
    public interface DialogCallback {
    }
}
