/*
 * Handles the reply to the getClientConfig CAS call: a response goes to a ClientConfigTask
 * submitted through TaskExecutor, while an error or timeout is logged and falls back to
 * DataStore.refreshDataIfStale.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.drm.cas.CasCallback;
import app.task.TaskExecutor;

public final class ClientConfigCallback extends CasCallback
{
  public final DataStore dataStore;

  public final Activity activity;

  public ClientConfigCallback(DataStore dataStore, Activity activity, Activity weakActivity)
  {
    super(activity, false);
    this.dataStore = dataStore;
    // The superclass gets activity while this field keeps weakActivity, which onError passes on.
    this.activity = weakActivity;
  }

  @Override
  public final void onError(Activity activity, CasError casError)
  {
    Log.d("DataStore", "Error on callCasFunction getClientConfig: " + casError.message);
    dataStore.refreshDataIfStale(this.activity, false, false);
  }

  @Override
  public final void onSuccess(Activity activity, final JSONObject response)
  {
    TaskExecutor.submit(new ClientConfigTask(this, response));
  }

  @Override
  public final void onTimeout(Activity activity)
  {
    Log.d("DataStore", "timeout on callCasFunction getClientConfig");
    int logLevel = BuildInfo.logLevel;
    // Unlike onError, this passes the callback's own activity argument.
    dataStore.refreshDataIfStale(activity, false, false);
  }
}
