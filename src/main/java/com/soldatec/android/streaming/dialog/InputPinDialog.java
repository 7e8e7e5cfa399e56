/*
 * A dialog fragment that collects a numeric PIN and hands it, with the check type given to
 * newInstance, to a PinInputListener. The check type travels in the fragment arguments and is read
 * back in onCreateView, while the listener lives only in a field. There are two input paths: an
 * EditText fed by the soft keyboard, or a masked TextView built digit by digit from key events.
 * The remoteControl setting picks which path is shown and focused, and the enter button reads from
 * that same one. A rejected PIN is reported through showWrongPinMessage, which clears both inputs.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.dispatch.UiActionDispatcher;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

public class InputPinDialog extends BaseDialogFragment {

    public static final int DEFAULT_CHECK_TYPE = 0;

    public PinInputListener pinListener;
    public EditText pinEditText;
    public TextView pinTextView;
    public Button enterButton;
    /**
     * Starts at -1 and is replaced by the argument value in onCreateView, but only when arguments
     * are present.
     */
    public int pinCheckType = -1;

    public TextView titleView;
    public TextView descriptionView;

    public interface PinInputListener {
        /**
         * Called when pin is submitted
         */
        void submitPin(int pinCheckType, String pin);

        /**
         * Called for key events that the dialog does not handle itself
         */
        boolean handleKeyEvent(KeyEvent event);
    }


    public static InputPinDialog newInstance(PinInputListener listener,
                                             int pinCheckType) {
        InputPinDialog dialog = new InputPinDialog();

        // The check type goes into the arguments bundle so it survives recreation; the listener is
        // set straight on the field and is lost then, which onCreate handles.
        Bundle bnd = new Bundle();
        bnd.putInt("pinCheckType", pinCheckType);
        dialog.setArguments(bnd);

        dialog.pinListener = listener;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the system recreates the dialog without the listener that newInstance gave it
        if (pinListener == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the dialog.
     */
    @Override
    public final void show(FragmentManager manager, final String tag) {

        // commit() throws IllegalStateException once the manager has saved its state; that case is
        // only logged, and the dialog is not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();

        } catch (IllegalStateException e) {
            Log.d("InputPinDialog",
                    "show Exception", e);
        }
    }

    public final void showWrongPinMessage() {
        // Posting to the EditText's queue runs the reset on the UI thread. Both inputs are cleared
        // because either one may be the active path.
        pinEditText.post(new Runnable() {
            @Override
            public void run() {
                pinEditText.setText("");
                pinTextView.setText("");
                Toast.makeText(getContext(), R.string.player_VideoFragment_wrongPin,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_pin_dialog, container,
                false);

        // getDialog() is null when the fragment is not shown as a dialog. requestFeature must run
        // before the dialog's content is set, which happens only after onCreateView returns.
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        titleView = (TextView) view.findViewById(R.id.inputPinTitle);
        descriptionView =
                (TextView) view.findViewById(R.id.inputPinDescription);
        pinEditText =
                (EditText) view.findViewById(R.id.verifyPinEditText);
        pinTextView =
                (TextView) view.findViewById(R.id.verifyPinTextView);
        enterButton =
                (Button) view.findViewById(R.id.enterButton);
        enterButton.setVisibility(View.VISIBLE);
        pinEditText.setCursorVisible(false);
        
        Bundle args = getArguments();
        if (args != null) {
            // getInt yields 0 when the key is absent. The title update is posted, so it runs after
            // this method returns.
            pinCheckType = args.getInt("pinCheckType");
            titleView.post(
                    new PinDialogTextUpdater(this, pinCheckType));
        }

        pinEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events with modifiers such as Shift or Ctrl are left unhandled.
                if (!event.hasNoModifiers()) {
                    return false;
                }

                // Only the key release is acted on, so one press submits once; the down event
                // passes through.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // not handled here on touchscreen or leanback devices
                        if (MainApplication.isTouchscreenNonTv(inflater.getContext())
                                || MainApplication.isLeanbackDevice(inflater.getContext())){
                            return false;
                        }

                        // On other devices an enter-type key submits the typed text, and the event
                        // is consumed even when the text is null.
                        Editable pinText = pinEditText.getText();
                        if (pinText != null) {
                            pinListener.submitPin(pinCheckType, pinText.toString());
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
        
        pinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                // The keyboard's done action submits the PIN, and its previous action closes the
                // dialog without submitting.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    pinListener.submitPin(pinCheckType, pinEditText.getText().toString());
                    return true;
                }
                else if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    dismiss();
                    return true;
                }
                
                return false;
            }
        });
        
        // Masks the digits built up in this view, so the PIN is not shown while it is entered.
        pinTextView.setTransformationMethod(
                PasswordTransformationMethod.getInstance());

        pinTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!event.hasNoModifiers()) {
                    return false;
                }

                // Unlike the EditText listener, this one acts on key down; up events return false.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        pinListener.submitPin(pinCheckType,
                                pinTextView.getText().toString());
                        return true;

                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        // Digit key codes are consecutive, so subtracting KEYCODE_0 gives the
                        // digit. KEYCODE_7 (14) minus KEYCODE_0 (7) appends "7".
                        int number = event.getKeyCode() - KeyEvent.KEYCODE_0;
                        pinTextView.append(String.valueOf(number));
                        return true;

                    default:
                        // Any other key goes to the listener, whose return value decides whether
                        // the event counts as consumed.
                        return pinListener.handleKeyEvent(event);
                }
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin;
                // Uses the same remoteControl test as the visibility setup below, so the button
                // submits from whichever input is visible.
                if (ClientConfigSettings.getInstance().remoteControl == 11 
                        || ClientConfigSettings.getInstance().remoteControl == 6) {
                    pin = pinEditText.getText().toString();
                } else {
                    pin = pinTextView.getText().toString();
                }

                pinListener.submitPin(pinCheckType, pin);

            }
        });

        // Exactly one input stays visible and takes focus, which sets the path that key events and
        // the button use.
        if (ClientConfigSettings.getInstance().remoteControl == 11 ||
                ClientConfigSettings.getInstance().remoteControl == 6) {
            pinTextView.setVisibility(View.GONE);
            pinEditText.requestFocus();
        } else {
            pinEditText.setVisibility(View.GONE);
            pinTextView.requestFocus();
        }
        
        // Each view creation registers this dialog for HomeButtonPressed notifications, with a
        // UiActionDispatcher bound to the dialog as the handler.
        NotificationCenter.
                addListener(NotificationType.HomeButtonPressed,
                this, new UiActionDispatcher(this, 6),
                false);

        return view;
    }
}
