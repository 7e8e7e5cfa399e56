package app.drm.cas;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import org.json.JSONObject;

/**
 * Base of the app's CAS function callbacks: hands the result on to the activity's main thread,
 * or straight on from the calling thread when runInBackground is set (EPG and catch-up loads).
 * onResponse, onCasError and onCancel are older names of onSuccess, onError and onTimeout.
 */
public abstract class CasCallback implements ICasFunctionCaller {

    public final Activity mainActivity;
    public final boolean runInBackground;

    public CasCallback(Activity mainActivity, boolean runInBackground) {
        this.mainActivity = mainActivity;
        this.runInBackground = runInBackground;
    }

    @Override
    public final void onSuccess(final JSONObject response) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                onSuccess(mainActivity, response);
            }
        });
    }

    @Override
    public final void onFailure(final CasError error) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                onError(mainActivity, error);
            }
        });
    }

    @Override
    public final void onTimeout() {
        dispatch(new Runnable() {
            @Override
            public void run() {
                onTimeout(mainActivity);
            }
        });
    }

    private void dispatch(Runnable r) {
        if (runInBackground || mainActivity == null) {
            r.run();
        } else {
            mainActivity.runOnUiThread(r);
        }
    }

    public void onSuccess(Activity activity, JSONObject response) {
        onResponse(activity, response);
    }

    public void onError(Activity activity, CasError error) {
        onCasError(activity, error);
    }

    public void onTimeout(Activity activity) {
        onCancel(activity);
    }

    public void onResponse(Activity activity, JSONObject response) {
    }

    public void onCasError(Activity activity, CasError error) {
        Log.e("CasCallback", "CAS function failed: " + error.message);
    }

    public void onCancel(Activity activity) {
    }
}
