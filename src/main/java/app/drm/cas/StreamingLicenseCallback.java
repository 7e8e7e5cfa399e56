/*
 * Reports the outcome of one setStreamingLicense call to the listener; the license item passed to
 * the constructor is not kept.
 */
package app.drm.cas;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.drm.cas.LicenseHelper.LicenseListener;
import app.data.LicenseItem;

public final class StreamingLicenseCallback implements ICasFunctionCaller {
	public final LicenseListener listener;

	public StreamingLicenseCallback(LicenseListener listener, LicenseItem licenseItem) {
		this.listener = listener;
	}

	@Override
	public void onFailure(final CasError error) {
		Log.e("CasFunctionHelper", "Error when setting license: " + error.message);
		// Only an error message containing this exact text counts as in use; any other failure
		// becomes onLicenseError.
		if (error.message.contains("This license is already in use")) {
			if (listener != null)
				listener.onLicenseInUse();
		}
		else {
			if (listener != null)
				listener.onLicenseError();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		Objects.toString(response);
		int buildNumber = BuildInfo.buildNumber;
		if (listener != null)
			listener.onLicenseSet();
	}

	@Override
	public void onTimeout() {
		// A timeout is only logged, so the listener hears nothing for this license.
		Log.d("CasFunctionHelper", "timeout on callCasFunction setStreamingLicense");
	}

}
