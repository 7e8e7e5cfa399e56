/*
 * Fetches details for an EpgEvent built from recording data. After sleeping for
 * callback.retryDelayMs, and only if callback.isReady() is false, it enqueues a getEpgEventDetails
 * call with that data's epgStreamId and eventId. It then polls epgEvent.loading until one of the
 * response handlers clears it. Success parses "answer" into the event and sends the requested
 * description to callback; errors and timeouts are recorded on the event first.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;

import java.util.HashMap;

import org.json.JSONObject;

import app.drm.cas.CasCallback;
import app.drm.cas.PriorityCasQueue;
import app.drm.cas.CasTaskBase;
import app.task.Task;

public final class EpgEventDetailsTask extends Task {

    public final EpgEvent epgEvent;
    public final String descriptionKey;
    public final CasTaskBase callback;
    public final EpgEvent2 recordingInfo;

    public EpgEventDetailsTask(EpgEvent epgEvent, CasTaskBase callback, EpgEvent2 recordingInfo, String descriptionKey) {
        super(9, "getEpgStream");
        this.epgEvent = epgEvent;
        this.callback = callback;
        this.recordingInfo = recordingInfo;
        this.descriptionKey = descriptionKey;
    }

    @Override
    public final void execute() {
        try {
            Thread.sleep(callback.retryDelayMs);
            // When the callback is already ready, no request is made, and the finally block still
            // clears loading.
            if (!callback.isReady()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("epgStreamId", ""+recordingInfo.epgStreamId);
                params.put("eventId", ""+recordingInfo.eventId);
                PriorityCasQueue.enqueue(new CasCallback(callback.activity, true) {
                @Override
                    public void onError(final Activity activity, CasError error) {
                        epgEvent.error = error;
                        epgEvent.loading = false;
                        callback.onError(error);
                    }

                @Override
                    public void onTimeout(final Activity activity) {
                        // A timeout is reported through callback.onStart, not onError.
                        epgEvent.timedOut = true;
                        epgEvent.loading = false;
                        callback.onStart();
                    }

                @Override
                    public void onSuccess(final Activity activity, JSONObject response) {
                        try {
                            // getJSONObject throws if "answer" is missing. The catch below only
                            // logs it, so callback gets no message and loaded stays false, while
                            // finally still clears loading.
                            epgEvent.applyJson(response.getJSONObject("answer"));
                            epgEvent.loaded = true;
                            String message = "";
                            switch (descriptionKey) {
                                case "extendedDesc":
                                    message = epgEvent.extendedDesc;
                                    break;
                                case "shortDesc":
                                    message = epgEvent.shortDesc;
                                    break;
                            }
                            callback.onMessage(message);
                        } catch (Exception e) {
                            Log.e("EpgEventDetails", "Couldn't load EPG event details", e);
                        } finally {
                            epgEvent.loading = false;
                        }
                    }
                }, callback.activity, ApiMethod.getEpgEventDetails, params, null, -1, 30000);

                // Polls every 50 ms; the wait ends only when a handler clears loading or the
                // thread is interrupted.
                while (epgEvent.loading) {
                    Thread.sleep(50);
                }
            }
        } catch (InterruptedException iE) {
            // Restoring the interrupt flag lets the executor thread see the interruption that
            // sleep consumed.
            epgEvent.loading = false;
            epgEvent.loaded = false;
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every exit path, so loading is false whenever execute returns.
            epgEvent.loading = false;
        }
    }
}
