/*
 * Deprecated holder whose static initializer sets NO_ERROR to zero and creates a builder, a key
 * reference and a helper object, keeping none of them.
 */
package app.cast;

@Deprecated
public final class LegacyCastContract {
    public static final int NO_ERROR;

    static {
        NO_ERROR = 0;
        new LegacyCastClientBuilder();
        com.google.android.gms.common.api.a_2.f clientKey = q8.ClientKeys.castKey;
        new com.google.android.gms.internal.cast.j0_2();
    }

    @Deprecated
    public static final class LegacyCastCallbacks implements com.google.android.gms.common.api.a_2.c_2 {
    }
}
