package app.dispatch;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONObject;

import app.data.LicenseItem;
import app.drm.cas.CasCallback;

/**
 * Answer of setStreamingLicense for one licence of MainActivity.enableLicensesRecursive: counts the licence
 * as activated or not and goes on with the next one.
 */
public final class LicenseCallback extends CasCallback {
	public final MainActivity activity;
	public final LicenseItem license;
	public final Iterator<LicenseItem> iterator;
	public final int skipped;
	public final int activated;
	public final int notActivated;

	public LicenseCallback(MainActivity activity, Activity mainView, LicenseItem license, Iterator<LicenseItem> iterator,
			int skipped, int activated, int notActivated) {
		super(mainView, false);
		this.activity = activity;
		this.license = license;
		this.iterator = iterator;
		this.skipped = skipped;
		this.activated = activated;
		this.notActivated = notActivated;
	}

	@Override
	public final void onSuccess(Activity mainView, JSONObject response) {
		Log.i("MainActivity", "license enabled: " + license.licenseKey);
		activity.enableLicensesRecursive(iterator, skipped, activated + 1, notActivated);
	}

	@Override
	public final void onError(Activity mainView, CasError error) {
		Log.e("MainActivity", "Error when setting license " + license.licenseKey + ": " + error.message);
		activity.enableLicensesRecursive(iterator, skipped, activated, notActivated + 1);
	}

	@Override
	public final void onTimeout(Activity mainView) {
		Log.e("MainActivity", "timeout when setting license " + license.licenseKey);
		activity.enableLicensesRecursive(iterator, skipped, activated, notActivated + 1);
	}
}
