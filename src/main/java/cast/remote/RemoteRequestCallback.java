/*
 * Passes request outcomes back to the owning RemoteRequest. A replaced request is failed with
 * status 2103. A completed one gets a CompletedStatusResult carrying the reported status code. If
 * a result is already set, setResult throws IllegalStateException, and each handler logs it
 * instead of letting it propagate.
 */
package cast.remote;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import cast.request.RequestCallback;
import cast.request.RequestResult;

public final class RemoteRequestCallback implements RequestCallback {
    public final RemoteRequest owner;

    public RemoteRequestCallback(RemoteRequest remoteRequest) {
        this.owner = remoteRequest;
    }

    @Override // cast.request.RequestCallback
    public final void onRequestReplaced(long requestId) {
        try {
            RemoteRequest remoteRequest = this.owner;
            remoteRequest.setResult(new ErrorStatusResult(new Status(2103, (String) null)));
        } catch (IllegalStateException e) {
            Log.e("RemoteMediaClient", "Result already set when calling onRequestReplaced", e);
        }
    }

    @Override // cast.request.RequestCallback
    public final void onRequestCompleted(int statusCode, long requestId, RequestResult requestResult) {
        if (true != (requestResult instanceof RequestResult)) {
        }
        try {
            RemoteRequest remoteRequest = this.owner;
            remoteRequest.setResult(new CompletedStatusResult(new Status(statusCode, (String) null)));
        } catch (IllegalStateException e) {
            Log.e("RemoteMediaClient", "Result already set when calling onRequestCompleted", e);
        }
    }
}
