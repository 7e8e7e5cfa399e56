/*
 * Handles the reply to a credential check: any success, whatever its body, moves on to setting
 * streaming licenses with failIfInUse on, while failure and timeout reach the listener as login
 * outcomes.
 */
package app.drm.cas;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.drm.cas.LicenseHelper.LicenseListener;

public final class LoginVerifyCallback implements ICasFunctionCaller {
	public final LicenseListener listener;

	public LoginVerifyCallback(LicenseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(final CasError error) {
		int buildNumber = BuildInfo.buildNumber;
		if (listener != null)
			listener.onLoginFailure();
	}

	@Override
	public void onSuccess(JSONObject response) {
		int buildNumber = BuildInfo.buildNumber;
		LicenseHelper.setStreamingLicenses(listener, true);
	}

	@Override
	public void onTimeout() {
		int buildNumber = BuildInfo.buildNumber;
		if (listener != null)
			listener.onLoginTimeout();
	}
}
