/*
 * Declares the CLIENT_TELEMETRY feature at version 1 and a one-element array holding that same
 * Feature instance.
 */
package gms.signin;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY_FEATURE;
    public final static Feature[] FEATURES;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        CLIENT_TELEMETRY_FEATURE = feature;
        FEATURES = new Feature[]{feature};
    }
}
