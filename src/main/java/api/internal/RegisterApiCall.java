/*
 * Runs a listener-registration method against the request's client and reports the outcome through
 * a TaskSource. updateRegistry records the task source in pendingListeners and attaches a
 * CallbackAdapter that removes it on completion. Availability is the method's autoResolve flag,
 * and its features are the method's own.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public final class RegisterApiCall extends ApiCallBase {

    public final ListenerHolder registry;
    public final TaskSource taskSource;
    public final FeatureMethod method;

    public RegisterApiCall(int requestId, FeatureMethod method, TaskSource taskSource, ListenerHolder listenerHolder) {
        super(requestId);
        this.taskSource = taskSource;
        this.method = method;
        this.registry = listenerHolder;
        // Rejects auto-resolving methods for request id 2, e.g. id 2 with autoResolve true throws.
        if (requestId == 2 && method.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        com.google.android.gms.common.api.b_2 exception = com.google.android.play.core.oblanex.v0_2.l(status);
        this.taskSource.trySetException(exception);
    }

    @Override
    public final void failWithException(RuntimeException exception) {
        this.taskSource.trySetException(exception);
    }

    @Override
    public final void runCall(ApiRequest request) throws DeadObjectException {
        // The cast sits inside the try, so a method that is not a FeatureMethodRegistration fails
        // the task with ClassCastException.
        try {
            ((FeatureMethodRegistration) this.method).listener.acceptor.accept(request.client, this.taskSource);
        } catch (DeadObjectException e) {
            // Rethrown without failing the task, unlike TaskApiCall, leaving the task open for the
            // caller to handle.
            throw e;
        } catch (RemoteException e2) {
            // Other remote failures fail the task with status 19.
            failWithStatus(ApiCall.toStatus(e2));
        } catch (RuntimeException e3) {
            this.taskSource.trySetException(e3);
        }
    }

    @Override
    public final void updateRegistry(PendingResultRegistry registry, boolean completed) {
        // The flag decides whether failAll fails this task when called without failAllFileUploads.
        registry.pendingListeners.put(this.taskSource, Boolean.valueOf(completed));
        this.taskSource.task.addCompletionListener(new CallbackAdapter(registry, this.taskSource));
    }

    @Override
    public final boolean isAvailable(ApiRequest request) {
        return this.method.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiRequest request) {
        return this.method.features;
    }
}
