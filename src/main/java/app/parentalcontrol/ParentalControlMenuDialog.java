/*
 * Dialog fragment for the parental control menu: a list backed by AgeLimitAdapter, whose first row
 * opens the age limit spinner and whose second row starts a PIN change. The PIN change runs
 * through one InputPinDialog under a fixed tag in three steps that submitPin handles: check the
 * stored PIN (type 2), take a new PIN (type 3), then confirm it (type 4). Between steps the open
 * PIN dialog is reused by switching its type and title, and newPin holds the candidate.
 * Touchscreen non-TV devices get their own layout and window sizing.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.PreferencesStore;
import app.dispatch.ActionDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.dialog.WrongFormatPinRunnable;
import com.soldatec.android.streaming.dialog.PinDialogTextUpdater;

import notification.NotificationCenter;
import notification.NotificationType;

import util.DisplayUtils;

public class ParentalControlMenuDialog extends BaseDialogFragment implements InputPinDialog.PinInputListener {
    public static final int ZERO = 0;
    /**
     * Created in onAttach, which runs before onCreateView sets it on the list.
     */
    public AgeLimitAdapter adapter;
    public ListView menuList;
    /**
     * Candidate PIN accepted in step 3 and compared in step 4; empty until then.
     */
    public String newPin = "";
    public boolean mobileLayout;

    // Always added under a fixed tag; the given tag is not used.
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction bt = manager.beginTransaction();
            bt.add(this, "parental_control_menu_dialog");
            bt.commit();
        } catch (IllegalStateException e) {
            Log.e("ParentalControlMenuDialog", "show Exception", e);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.adapter = new AgeLimitAdapter(getContext());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mobileLayout is only assigned in onCreateView, which runs after onCreate, so on a fresh
        // instance this branch is taken; requireContext throws if the fragment is not attached.
        if (!this.mobileLayout) {
            requireContext();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView;
        // Decided on every view creation from the inflater's context; onResume reads it to choose
        // the window sizing.
        this.mobileLayout = MainApplication.isTouchscreenNonTv(inflater.getContext());
        if (this.mobileLayout) {
            rootView = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_mobile, viewGroup, false);
        } else {
            rootView = inflater.inflate(R.layout.advanced_configuration_parental_control_menu, viewGroup, false);
        }
        Window dialogWindow = null;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setTitle(R.string.actions_AdvancedConfiguration_name);
            dialogWindow = dialog.getWindow();
        }
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.requestFeature(1);
            dialogWindow.setSoftInputMode(16);
        }
        this.menuList = (ListView) rootView.findViewById(R.id.parentalControlMenuList);
        TextView headline = (TextView) rootView.findViewById(R.id.tvParentalControlMenuTitle);
        this.menuList.setAdapter(this.adapter);
        this.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l2) {
                // Row 0 forwards the tap to the spinner inside that row's view; row 1 opens the
                // PIN dialog at type 2, the current PIN check; other rows do nothing.
                if (position == 0) {
                    view.findViewById(R.id.ageLimitSpinner).performClick();
                } else if (position == 1) {
                    ParentalControlMenuDialog instance = ParentalControlMenuDialog.this;
                    InputPinDialog.newInstance(instance, 2).show(instance.getFragmentManager(), "input_pin_parental_control_menu_dialog");
                }
            }
        });
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ActionDispatcher(this, 2), false);
        rootView.requestFocus();
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the mobile layout changes here: its title replaces the one set in onCreateView, a
        // tap outside or back closes it, and the window is sized to 95% of screen width and 25% of
        // screen height.
        if (this.mobileLayout) {
            Window dialogWindow = null;
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                dialogWindow = dialog.getWindow();
                dialog.setTitle(R.string.parentalControl);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = DisplayUtils.percentOfScreenWidth(getContext(), 95);
                params.height = DisplayUtils.percentOfScreenHeight(getContext(), 25);
                dialogWindow.setGravity(17);
                dialogWindow.setAttributes(params);
            }
        }
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Consumes no key events.
        return false;
    }

    // type 2: check the current PIN, 3: enter a new PIN, 4: confirm the new PIN
    @Override
    public final void submitPin(int type, String pin) {
        // Without a fragment manager the PIN dialog can neither be found nor shown, so the
        // submission is ignored.
        if (this.getFragmentManager() == null) {
            return;
        }
        Context context = getContext();
        if (type == 2) {
            // A missing context or no stored PIN leaves savedPin null, which is treated as a wrong
            // PIN, so with no PIN stored this check does not pass.
            String savedPin = null;
            if (context != null) {
                savedPin = PreferencesStore.getParentalRatingPin(context);
            }
            if (savedPin == null || !savedPin.equals(pin)) {
                InputPinDialog dialog = (InputPinDialog) this.getFragmentManager().findFragmentByTag("input_pin_parental_control_menu_dialog");
                if (dialog != null) {
                    dialog.showWrongPinMessage();
                    return;
                }
                return;
            }
            // On a correct PIN the open dialog is switched to type 3 and its title is updated
            // through post on its view; a new dialog is shown only if the old one is gone.
            InputPinDialog dialog2 = (InputPinDialog) this.getFragmentManager().findFragmentByTag("input_pin_parental_control_menu_dialog");
            if (dialog2 != null) {
                dialog2.pinCheckType = 3;
                dialog2.titleView.post(new PinDialogTextUpdater(dialog2, 3));
                return;
            }
            InputPinDialog.newInstance(this, 3).show(this.getFragmentManager(), "input_pin_parental_control_menu_dialog");
        } else if (type == 3) {
            // -1 marks a parse failure; together with the length check this accepts 4 to 6
            // characters that parse as an int: "1234" passes, "123" and "1234567" fail on length,
            // "12a4" fails to parse.
            int parsedPin = -1;
            try {
                parsedPin = Integer.parseInt(pin);
            } catch (NumberFormatException unused) {
            }
            if (parsedPin == -1 || pin.length() <= 3 || pin.length() >= 7) {
                InputPinDialog dialog3 = (InputPinDialog) this.getFragmentManager().findFragmentByTag("input_pin_parental_control_menu_dialog");
                if (dialog3 != null) {
                    dialog3.pinEditText.post(new WrongFormatPinRunnable(dialog3));
                    return;
                }
                return;
            }
            // Kept for the confirmation step.
            this.newPin = pin;
            InputPinDialog dialog4 = (InputPinDialog) this.getFragmentManager().findFragmentByTag("input_pin_parental_control_menu_dialog");
            if (dialog4 != null) {
                dialog4.pinCheckType = 4;
                dialog4.titleView.post(new PinDialogTextUpdater(dialog4, 4));
                return;
            }
            InputPinDialog.newInstance(this, 4).show(this.getFragmentManager(), "input_pin_parental_control_menu_dialog");
        } else if (type == 4) {
            // A mismatch leaves the stored PIN as it was and shows a toast; in both cases the PIN
            // dialog then closes, so another change starts again from row 1 at type 2.
            if (this.newPin.equals(pin)) {
                if (context != null) {
                    PreferencesStore.setParentalRatingPin(context, pin);
                }
                Toast.makeText(context, R.string.parentalControlMenuDialog_toast_pinChanged, 1).show();
            } else {
                Toast.makeText(context, R.string.parentalControlMenuDialog_toast_pinDoesntMatch, 1).show();
            }
            InputPinDialog dialog5 = (InputPinDialog) this.getFragmentManager().findFragmentByTag("input_pin_parental_control_menu_dialog");
            if (dialog5 != null) {
                try {
                    // Errors from dismiss are ignored; the flow has finished either way.
                    dialog5.dismiss();
                } catch (Exception unused2) {
                }
            }
        }
    }
}
