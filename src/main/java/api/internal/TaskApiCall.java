/*
 * Base for calls whose result goes to a TaskSource: subclasses put the work in doRun. runCall
 * turns remote failures into status failures and runtime exceptions into task exceptions.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public abstract class TaskApiCall extends ApiCallBase {
    public final TaskSource taskSource;

    public TaskApiCall(TaskSource taskSource, int method) {
        super(method);
        this.taskSource = taskSource;
    }

    @Override // api.internal.ApiCall
    public final void failWithStatus(Status status) {
        this.taskSource.trySetException(new com.google.android.gms.common.api.b_2(status));
    }

    @Override // api.internal.ApiCall
    public final void failWithException(RuntimeException exception) {
        this.taskSource.trySetException(exception);
    }

    @Override // api.internal.ApiCall
    public final void runCall(ApiRequest request) throws DeadObjectException {
        try {
            doRun(request);
        } catch (DeadObjectException e) {
            failWithStatus(ApiCall.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(ApiCall.toStatus(e2));
        } catch (RuntimeException e3) {
            this.taskSource.trySetException(e3);
        }
    }

    /**
     * May throw RemoteException; runCall handles it, so implementations need not catch.
     */
    public abstract void doRun(ApiRequest request) throws RemoteException;
}
