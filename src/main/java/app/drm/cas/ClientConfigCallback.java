/*
 * Stores the reply's "answer" object as the client configuration in DataStore, then checks the
 * device's usable licenses against the configuration's profiles. A license is usable when it has a
 * non-empty pin and is flagged local or streaming; if its key matches a profile that is active but
 * not active in this session, the listener gets onLicenseInUse. Otherwise the listener gets
 * onClientConfigLoaded, even when no usable license was found.
 */
package app.drm.cas;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import java.util.ArrayList;

import org.json.JSONObject;

import android.util.Log;
import app.drm.cas.LicenseHelper.LicenseListener;
import app.data.Config;
import app.data.DataStore;
import app.data.LicenseItem;
import app.data.Profile;

public final class ClientConfigCallback implements ICasFunctionCaller {
	public final LicenseListener listener;

	public ClientConfigCallback(LicenseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(final CasError error) {
		if (listener != null) {
			listener.onCasFailure();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		DataStore.getInstance().loadClientConfig(response.optJSONObject("answer"));
		Config config = DataStore.getInstance().clientConfig;
		boolean hasActiveLicense = false;
		// A null configuration skips the check, so the missing-license message is logged and the
		// load is still reported.
		if (config != null) {
			ArrayList<Profile> profiles = config.profiles;
			for (LicenseItem licenseItem : DataStore.getInstance().getLicenses()) {
				if (licenseItem != null && licenseItem.pin != null && !"".equals(licenseItem.pin)
						&& (licenseItem.localLicense || licenseItem.streamingLicense)) {
					hasActiveLicense = true;
					for (Profile profile : profiles) {
						if (licenseItem.licenseKey.equals(profile.sn)) {
							// check if it is active
							if (profile.active && !profile.activeInThisSession) {
								if (listener != null)
									listener.onLicenseInUse();
								// Returning here keeps onClientConfigLoaded from also firing, so
								// the listener hears one outcome per reply.
								return;
							}
						}
					}
				}
			}
		}

		if (!hasActiveLicense) {
			Log.e("CasFunctionHelper", "There is no active license on this device");
		}

		if (listener != null) {
			listener.onClientConfigLoaded();
		}
	}

	@Override
	public void onTimeout() {
		if (listener != null)
			listener.onCasTimeout();
	}

}
