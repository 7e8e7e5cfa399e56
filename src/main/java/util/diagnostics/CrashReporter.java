/*
 * Validates the context with Preconditions.checkNotNull. If that check throws, it logs the failure
 * under the CrashUtils tag instead of propagating it.
 */
package util.diagnostics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public final class CrashReporter {
    public static void reportException(Context context, Throwable th) {
        try {
            Preconditions.checkNotNull(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
