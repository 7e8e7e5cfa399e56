/*
 * A call with request id method that the constructor rejects when given a null method argument.
 * Its callbacks are failWithStatus, failWithException, runCall and updateRegistry. A
 * RuntimeException raised in runCall is routed to failWithException. updateRegistry records a null
 * key with the completed flag in pendingResults before throwing.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.wk1;

// No method instance is kept, so the callbacks below always end in a NullPointerException.
public final class NullMethodApiCall extends ApiCall {

    public NullMethodApiCall(int method, com.google.android.gms.common.api.internal.a_2 apiMethod) {
        super(method);
        if (apiMethod == null) {
            throw new NullPointerException("Null methods are not runnable.");
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        throw null;
    }

    @Override
    public final void failWithException(RuntimeException exception) {
        new Status(10, wk1.e(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage()));
        throw null;
    }

    @Override
    public final void runCall(ApiRequest request) {
        try {
            com.google.android.gms.common.api.a_2.e_2 client = request.client;
            throw null;
        } catch (RuntimeException exception) {
            failWithException(exception);
        }
    }

    @Override
    public final void updateRegistry(PendingResultRegistry registry, boolean completed) {
        registry.pendingResults.put(null, completed);
        new PendingResultRemover(registry, null);
        throw null;
    }
}
