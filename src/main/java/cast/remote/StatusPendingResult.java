/*
 * Pending result whose only behaviour beyond the base class is wrapping a failure Status in a
 * StatusResult.
 */
package cast.remote;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult() {
        super(0);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new StatusResult(status);
    }
}
