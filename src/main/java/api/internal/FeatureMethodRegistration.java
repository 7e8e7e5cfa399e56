/*
 * Pairs a MethodAcceptor with the features, auto-resolve flag and method id held by FeatureMethod;
 * RegisterApiCall invokes the acceptor.
 */
package api.internal;

import com.google.android.gms.common.Feature;

public final class FeatureMethodRegistration extends FeatureMethod {

    public final MethodAcceptor listener;

    public FeatureMethodRegistration(MethodAcceptor methodAcceptor, Feature[] features, boolean autoResolve, int method) {
        super(features, autoResolve, method);
        this.listener = methodAcceptor;
    }
}
