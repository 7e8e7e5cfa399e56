/*
 * Receives the CAS reply to a service key request for one DvbChannel and reports back to the
 * listener with that channel's serviceId on every outcome. A non-empty "answer" is cached in the
 * DataStore's vodNames under the serviceId before the listener is told, so the listener can read
 * the cache at once; an empty reply, an error or a cancel each report null.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.drm.cas.CasCallback;

public final class ServiceKeyCallback extends CasCallback
{
    public final DataStore dataStore;
    public final DataStore.DataStoreListener keyCallback;
    public final DvbChannel recording;

    public ServiceKeyCallback(final DataStore ds, FragmentActivity fsActivity, DataStore.DataStoreListener keyCb, final DvbChannel chnl)
    {
        super(fsActivity, false);

        this.dataStore = ds;
        this.keyCallback = keyCb;
        this.recording = chnl;
    }

    @Override
    public void onResponse(Activity activity, JSONObject response)
    {
        final String key = response.optString("answer");
        if(key == null || "".equals(key))
        {
            keyCallback.onKeyResult(recording.serviceId, null);
        }
        else
        {
            this.dataStore.vodNames.put(recording.serviceId, key);
            keyCallback.onKeyResult(recording.serviceId, key);
        }
    }

    @Override
    public void onError(Activity activity, CasError error)
    {
        Log.e("DataStore", "ENCRYPTED: Error on callCasFunction getServiceKey: " + error.message);
        keyCallback.onKeyResult(recording.serviceId, null);
    }

    @Override
    public void onCancel(Activity activity)
    {
        keyCallback.onKeyResult(recording.serviceId, null);
    }
}
