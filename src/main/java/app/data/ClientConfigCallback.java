package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.activity.MainActivity;

import org.json.JSONObject;

import app.drm.cas.CasCallback;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.Task;
import app.task.TaskExecutor;

public final class ClientConfigCallback extends CasCallback
{
  public final DataStore dataStore;

  public final Activity activity;

  public ClientConfigCallback(DataStore dataStore, MainActivity activity, MainActivity weakActivity)
  {
    super(activity, false);
    this.dataStore = dataStore;
    this.activity = weakActivity;
  }

  @Override
  public final void onCasError(Activity activity, CasError casError)
  {
    Log.d("DataStore", "Error on callCasFunction getClientConfig: " + casError.message);
    dataStore.refreshDataIfStale(this.activity, false, false);
  }

  @Override
  public final void onSuccess(Activity activity, final JSONObject response)
  {
    TaskExecutor.execute(new Task(5, "getEpgStream")
    {
      @Override
      public final void run()
      {
        JSONObject answer = response.optJSONObject("answer");
        DataStore.getInstance().loadClientConfig(answer);
        TaskExecutor.execute(new SaveClientConfigTask(dataStore, ClientConfigCallback.this.activity));

        NotificationCenter.post(NotificationType.ClientConfigRefreshed, this, null);
        NotificationCenter.post(NotificationType.InitializationGetClientConfigFinished, this, null);
      }
    });
  }

  @Override
  public final void onTimeout(Activity activity)
  {
    Log.d("DataStore", "timeout on callCasFunction getClientConfig");
    dataStore.refreshDataIfStale(activity, false, false);
  }
}
