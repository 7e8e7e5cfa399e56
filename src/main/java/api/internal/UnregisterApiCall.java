/*
 * A task-based call with request id 4 that undoes a registration made by FeatureCheckedCall,
 * looked up by key in the request's registrations. Availability and features come from that
 * registration. A missing registration gives false and null.
 */
package api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

public final class UnregisterApiCall extends TaskApiCall {
    public final ChannelGroup.RegistrationKey key;

    public UnregisterApiCall(ChannelGroup.RegistrationKey key, TaskSource taskSource) {
        super(taskSource, 4);
        this.key = key;
    }

    @Override // api.internal.ApiCall
    public final void updateRegistry(PendingResultRegistry pendingResultRegistry, boolean isAvailable) {
    }

    @Override // api.internal.ApiCallBase
    public final boolean isAvailable(ApiRequest feature) {
        MethodRegistration methodRegistration = (MethodRegistration) feature.registrations.get(this.key);
        return methodRegistration != null && methodRegistration.wrapper.available;
    }

    @Override // api.internal.ApiCallBase
    public final Feature[] getRequiredFeatures(ApiRequest featureArray) {
        MethodRegistration methodRegistration = (MethodRegistration) featureArray.registrations.get(this.key);
        if (methodRegistration == null) {
            return null;
        }
        return methodRegistration.wrapper.features;
    }

    @Override // api.internal.TaskApiCall
    public final void doRun(ApiRequest request) throws RemoteException {
        TaskSource taskSource = this.taskSource;
        // Removing before unregistering means a repeated unregister finds nothing and resolves
        // FALSE instead of calling the client twice.
        MethodRegistration methodRegistration = (MethodRegistration) request.registrations.remove(this.key);
        if (methodRegistration == null) {
            taskSource.trySetResult(Boolean.FALSE);
            return;
        }
        ((ClientReleaser) methodRegistration.registrar).methods.unregisterCall.accept(request.client, taskSource);
        // Clearing the key stops a later FeatureCheckedCall on the same holder from recording this
        // registration again.
        methodRegistration.wrapper.holder.key = null;
    }
}
