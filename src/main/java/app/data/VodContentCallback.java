/*
 * Receives one page of the paged getVodContent call. Success hands the page to VodContentTask,
 * which stores it and requests the next page. Error and timeout each queue a task that finishes
 * the videos-and-series update, so a failed page ends the paging instead of retrying it.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;

public final class VodContentCallback extends CasCallback {
    /**
     * offset and pageSize describe the page this callback answers. VodContentTask adds them to get
     * the next offset.
     */
    public final int offset;
    public final int pageSize;
    public final DataStore dataStore;

    public VodContentCallback(DataStore dataStore, Activity activity, int offset, int pageSize) {
        super(activity, false);
        this.dataStore = dataStore;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getVodContent: " + error.message);
        // The finish runs as a queued task rather than inside this callback.
        TaskExecutor.submit(new VodContentErrorTask(this, activity));
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        Objects.toString(obj);
        int logLevel = BuildInfo.logLevel;
        TaskExecutor.submit(new VodContentTask(this, obj, activity));
    }

    @Override
    public void onTimeout(Activity activity) {
        int logLevel = BuildInfo.logLevel;
        Log.d("DataStore", "timeout on callCasFunction getVodContent");
        TaskExecutor.submit(new VodContentTimeoutTask(this, activity));
    }
}
