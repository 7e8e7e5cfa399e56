/*
 * Flag value fixed at class load from the running API level: nonzero from API 31 on, zero below.
 */
package gms.signin;

import android.os.Build;

public final class PendingIntentFlags {
    public final static int MUTABLE_FLAG = (Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
}
