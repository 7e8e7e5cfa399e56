/*
 * Sends one "setStreamingLicense" CAS call for every stored license that has a non-empty pin and
 * is flagged local or streaming, passing its key, its pin and, when requested, failIfInUse. Each
 * call gets its own StreamingLicenseCallback, so a listener may hear once per license; with no
 * usable license it gets onNoLicenses instead.
 */
package app.drm.cas;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.HashMap;
import java.util.Objects;

import app.config.BuildInfo;
import app.data.DataStore;
import app.data.LicenseItem;

public final class LicenseHelper {
	public static void setStreamingLicenses(final LicenseListener listener, boolean failIfInUse) {
		int buildNumber = BuildInfo.buildNumber;
		boolean licensesFound = false;
		for (LicenseItem licenseItem : DataStore.getInstance().getLicenses()) {
			if (licenseItem != null && licenseItem.pin != null && !"".equals(licenseItem.pin)
					&& (licenseItem.localLicense || licenseItem.streamingLicense)) {
				licensesFound = true;
				Objects.toString(licenseItem);
				int buildNumber2 = BuildInfo.buildNumber;
				HashMap<String, String> params = new HashMap<>();
				params.put("licenseKey", licenseItem.licenseKey);
				params.put("pin", licenseItem.pin);
				if (failIfInUse) {
					params.put("failIfInUse", "true");
				}
				SoldatecDrm.getInst().callCasFunction(new StreamingLicenseCallback(listener, licenseItem), "setStreamingLicense", params);
			}
		}

		if (!licensesFound) {
			if (listener != null)
				listener.onNoLicenses();
		}
	}

	/**
	 * Every method is an empty default, so an implementation overrides only the outcomes it reacts
	 * to.
	 */
	public interface LicenseListener {
		default void onLicenseInUse() { }
		default void onCasFailure() { }
		default void onCasTimeout() { }
		default void onLicenseError() { }
		default void onNoLicenses() { }
		default void onLoginFailure() { }
		default void onLoginTimeout() { }
		default void onLicenseSet() { }
		default void onClientConfigLoaded() { }
	}
}
