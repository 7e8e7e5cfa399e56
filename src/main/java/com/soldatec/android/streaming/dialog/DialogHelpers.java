package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.CasLoginCallback;
import com.soldatec.android.streaming.activity.MainActivity;

import app.data.PreferencesStore;
import app.dispatch.FragmentEventDispatcher;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;

/**
 * The login dialog: user name and password. Submitting sets the credentials in the DRM and verifies them
 * with the server (CasLoginCallback); LoggedIn closes the dialog, a refusal shows the server's message here.
 * Arguments: auto_login with USERNAME and PASSWORD (extras or deep link of MainActivity) submit at once.
 * Back twice sends the app to the background (DoubleBackExitDialog).
 */
public class DialogHelpers extends DialogFragment implements ListenerOwner {

	public static final String TAG = "login_dialog_new";

	public final ViewCache listeners = new ViewCache(15);
	public BackHandlerHost backHandler;
	public EditText usernameInput;
	public EditText passwordInput;
	public Button submitButton;
	public TextView errorText;
	public InitializingLoginDialog progressDialog;

	public DialogHelpers() {
	}

	public DialogHelpers(BackHandlerHost backHandler) {
		this.backHandler = backHandler;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new DoubleBackExitDialog(this, requireActivity(), getTheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_dialog, container, false);
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
		}
		usernameInput = view.findViewById(R.id.loginUsername);
		passwordInput = view.findViewById(R.id.loginPassword);
		submitButton = view.findViewById(R.id.loginSubmit);
		errorText = view.findViewById(R.id.loginError);

		passwordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitLogin();
			}
		});

		Bundle args = getArguments();
		String username = args != null ? args.getString("USERNAME") : null;
		String password = args != null ? args.getString("PASSWORD") : null;
		if (username == null) {
			username = PreferencesStore.getUsername(inflater.getContext());
		}
		if (username != null) {
			usernameInput.setText(username);
		}
		if (password != null) {
			passwordInput.setText(password);
		}
		NotificationCenter.addListener(NotificationType.LoggedIn, this, new FragmentEventDispatcher(this, 5), false);
		if (args != null && args.getBoolean("auto_login", false) && username != null && password != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					submitLogin();
				}
			});
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		NotificationType.removeListeners(this);
		hideProgress();
		super.onDestroyView();
	}

	/** Closes the spinner shown while the server checks the credentials. */
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismissAllowingStateLoss();
			progressDialog = null;
		}
	}

	/** Sets the entered credentials and has the server verify them. */
	public void submitLogin() {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (username.isEmpty() || password.isEmpty()) {
			showError(getString(R.string.login_error_empty_field));
			return;
		}
		FragmentActivity activity = getActivity();
		if (!(activity instanceof MainActivity)) {
			return;
		}
		try {
			SoldatecDrm.getInst().setLoginCredentials(username, password, null, null);
		} catch (DrmException e) {
			Log.e("LoginDialog", "setLoginCredentials failed: " + e.getMessage());
			showError(e.getMessage());
			return;
		}
		SharedPreferences.Editor editor = PreferencesStore.getEditor(activity);
		if (editor != null) {
			editor.putString("com.bromteck.multicables.android.streamingusername", username);
			editor.apply();
		}
		errorText.setVisibility(View.GONE);
		progressDialog = new InitializingLoginDialog();
		progressDialog.show(getParentFragmentManager(), null);
		submitButton.setEnabled(false);
		MainActivity mainActivity = (MainActivity) activity;
		SoldatecDrm.getInst().verifyLoginCredentials(new CasLoginCallback(mainActivity, mainActivity),
				getString(R.string.CableViewAction_textView_loggingIn), 0, 30000);
	}

	/** The login failed: shows why and lets the user try again. */
	public void showError(final String message) {
		FragmentActivity activity = getActivity();
		if (activity == null || errorText == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				submitButton.setEnabled(true);
				errorText.setText(message);
				errorText.setVisibility(View.VISIBLE);
				passwordInput.requestFocus();
			}
		});
	}

	@Override
	public ViewCache getListeners() {
		return listeners;
	}

	/** What handles the back key while the dialog is shown (MainActivityDialogCallback). */
	public interface BackHandlerHost {
	}
}
