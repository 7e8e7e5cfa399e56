/*
 * Turns a service key from the data store into a playable URL for an encrypted DVB channel. An
 * empty or null key schedules PlayerAction with type 3 on the UI thread. Otherwise the key is
 * joined with the channel's netId, tsId and serviceId onto its base URL. Playback starts through
 * DeferredServiceRunnable only if the fragment still shows that service.
 */
package app.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.data.Channel;
import app.data.DataStore;
import app.data.DvbChannel;

//***************************************************************************************************************
// ServiceKeyCallback
/**
 * Receives the key of an encrypted service and starts the playback with the URL built from it.
 */
public final class ServiceKeyCallback implements DataStore.DataStoreListener {

    // ===========================================================        Fields          =========================================================================================
    public final VideoFragment fragment;
    public final Activity activity;
    public final Channel source;

    // ===========================================================    Constructors        =========================================================================================

    public ServiceKeyCallback (VideoFragment fragment, FragmentActivity activity, Channel source)
    {
        this.fragment = fragment;
        this.activity = activity;
        this.source = source ;
    }



    // ===========================================================  Public methods        ========================================================================================
    public void onKeyResult(int serviceId, String key)
    {
        if (TextUtils.isEmpty(key))
        {
            Log.e("VideoFragment", "Got null key for serviceId " + serviceId);
            activity.runOnUiThread(new PlayerAction(fragment, 3));
        }
        else
        {
            Log.d("VideoFragment", "ENCRYPTED: onKeyResult for serviceId " + serviceId);

            // Example: base URL "base" with netId 1, tsId 2, serviceId 3 and key "k" gives
            // "base/1/2/3/k". The source must be a DvbChannel, or the casts throw.
            String serviceUrl = source.getUrl() + "/" + ((DvbChannel)source).netId + "/" + ((DvbChannel)source).tsId + "/" +
                    ((DvbChannel)source).serviceId + "/" + key;

            // The key arrives separately from the request, so a result for a service that is no
            // longer current is dropped and nothing runs.
            if ((fragment.currentItem instanceof DvbChannel)
                    && ((DvbChannel)fragment.currentItem).serviceId == serviceId)
            {
                // if still playing the same channel -> start it
                activity.runOnUiThread(new DeferredServiceRunnable(fragment, source, serviceUrl, false));
            }
        }
    }
}
