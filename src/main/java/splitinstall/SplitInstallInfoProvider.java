/*
 * Exposes a VERSION constant fixed at 0. Constructing an instance reads the context's package name
 * without keeping it, so the only effect visible to callers is a NullPointerException when the
 * context is null.
 */
package splitinstall;

import android.content.Context;
import android.os.Process;

public final class SplitInstallInfoProvider {
    public static final int VERSION;

    static {
        VERSION = 0;
        // Builds a process tag prefix; the result is not kept.
        int uid = Process.myUid();
        int pid = Process.myPid();
        String message = new StringBuilder(39).append("UID: [").append(uid).append("]  PID: [").append(pid).append("] ").toString();
        if ("SplitInstallInfoProvider".length() != 0) {
            message.concat("SplitInstallInfoProvider");
        } else {
            new String(message);
        }
    }

    public SplitInstallInfoProvider(Context context) {
        context.getPackageName();
    }
}
