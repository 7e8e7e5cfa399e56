/*
 * Defines the base for a queued API call: each call carries a request id and must run against a
 * request, report failure either as a Status or as a runtime exception, and record itself in a
 * PendingResultRegistry.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int requestId;

    public abstract void failWithException(RuntimeException exception);

    public abstract void failWithStatus(Status status);

    public abstract void runCall(ApiRequest request) throws DeadObjectException;

    public abstract void updateRegistry(PendingResultRegistry registry, boolean completed);

    public ApiCall(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Maps a remote failure to status code 19 with the text "SimpleName: message", e.g. a
     * RemoteException with message "gone" gives "RemoteException: gone"; a null message appears as
     * "null".
     */
    public static Status toStatus(RemoteException exception) {
        String simpleName = exception.getClass().getSimpleName();
        String localizedMessage = exception.getLocalizedMessage();
        return new Status(19, simpleName + ": " + localizedMessage);
    }
}
