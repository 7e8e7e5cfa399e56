/*
 * Bouquet.Result that only carries a Status, used when a RemoteRequest fails or is replaced.
 */
package cast.remote;

import com.google.android.gms.common.api.Status;

public final class ErrorStatusResult implements Bouquet.Result {
    public final Status status;

    public ErrorStatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
