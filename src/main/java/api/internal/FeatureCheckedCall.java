/*
 * A task-based call with request id 3 that registers a method on the client. It reports
 * availability and required features from the registration's wrapper. After registering it records
 * the registration under its key, so UnregisterApiCall can find it later.
 */
package api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

public final class FeatureCheckedCall extends TaskApiCall {
    public final MethodRegistration registration;

    public FeatureCheckedCall(MethodRegistration registration, TaskSource taskSource) {
        super(taskSource, 3);
        this.registration = registration;
    }

    @Override // api.internal.ApiCall
    public final void updateRegistry(PendingResultRegistry pendingResultRegistry, boolean isAvailable) {
    }

    @Override // api.internal.ApiCallBase
    public final boolean isAvailable(ApiRequest feature) {
        return this.registration.wrapper.available;
    }

    @Override // api.internal.ApiCallBase
    public final Feature[] getRequiredFeatures(ApiRequest featureArray) {
        return this.registration.wrapper.features;
    }

    @Override // api.internal.TaskApiCall
    public final void doRun(ApiRequest request) throws RemoteException {
        MethodRegistration methodRegistration = this.registration;
        ((ClientHolder) methodRegistration.wrapper).methods.registerCall.accept(request.client, this.taskSource);
        // A null key means nothing is recorded, and a later UnregisterApiCall for it resolves
        // FALSE.
        ChannelGroup.RegistrationKey registrationKey = methodRegistration.wrapper.holder.key;
        if (registrationKey != null) {
            request.registrations.put(registrationKey, methodRegistration);
        }
    }
}
