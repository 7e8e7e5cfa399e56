/*
 * Handles the reply to a CAS login call and picks the next step of the license chain: a true
 * "answer" requests "getClientConfig" through ClientConfigCallback, anything else calls
 * verifyLoginCredentials through LoginVerifyCallback, and failures or timeouts go straight to the
 * listener.
 */
package app.drm.cas;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.drm.cas.LicenseHelper.LicenseListener;

public final class CasLoginCallback implements ICasFunctionCaller {
	public final LicenseListener listener;
	/**
	 * Set to true by the only constructor, so a false or missing "answer" always takes the verify
	 * path.
	 */
	public final boolean retryLogin;

	public CasLoginCallback(LicenseListener listener) {
		this.listener = listener;
		this.retryLogin = true;
	}

	@Override
	public void onFailure(final CasError error) {
		int buildNumber = BuildInfo.buildNumber;
		if (listener != null)
			listener.onCasFailure();
	}

	@Override
	public void onSuccess(JSONObject response) {
		int buildNumber = BuildInfo.buildNumber;
		boolean validCredentials = response.optBoolean("answer", false);
		if (validCredentials) {
			// The same listener is handed on, so it hears the outcome of whichever callback ends
			// the chain.
			SoldatecDrm.getInst().callCasFunction(new ClientConfigCallback(listener), "getClientConfig", new HashMap<String, String>());
		} else if (retryLogin){
			SoldatecDrm.getInst().verifyLoginCredentials(new LoginVerifyCallback(listener), null, 0, 10000);
		}
	}

	@Override
	public void onTimeout() {
		int buildNumber = BuildInfo.buildNumber;
		if (listener != null)
			listener.onCasTimeout();
	}

}
