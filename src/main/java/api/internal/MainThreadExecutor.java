/*
 * Runs commands on a Handler in one of two modes. Mode 1 uses a main-looper handler and runs a
 * command at once when already on the main thread. Otherwise it posts the command. Mode 0 always
 * posts to the given EpgSource.
 */
package api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.fp;

import java.util.concurrent.Executor;

import ads.internal.MainLooperHandler;
import ads.internal.PendingItem;
import gms.signin.EpgSource;
import runtime.AdsRuntime;
import util.diagnostics.CrashReporter;

public final class MainThreadExecutor implements Executor {
    public final int threadMode;
    public final Handler handler;

    public MainThreadExecutor() {
        this.threadMode = 1;
        this.handler = new MainLooperHandler(Looper.getMainLooper());
    }

    public MainThreadExecutor(EpgSource epgSource) {
        this.threadMode = 0;
        this.handler = epgSource;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.threadMode) {
            case 1:
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    this.handler.post(command);
                    return;
                }
                // Inline execution keeps order with the caller, and every failure is rethrown
                // after optional reporting.
                try {
                    command.run();
                    return;
                } catch (Throwable th) {
                    PendingItem pendingItem = AdsRuntime.instance.pendingItem;
                    Context context = AdsRuntime.instance.environment.context;
                    // Reporting needs a runtime context; without it the error is rethrown
                    // unreported.
                    if (context == null) {
                        throw th;
                    }
                    try {
                        // Reports only when the fp.b flag reads true.
                        if (!((Boolean) fp.b.d()).booleanValue()) {
                            throw th;
                        }
                    } catch (IllegalStateException unused) {
                        throw th;
                    }
                    CrashReporter.reportException(context, th);
                    throw th;
                }
            // Mode 0 always reaches this branch; mode 1 returns before it.
            default:
                this.handler.post(command);
                return;
        }
    }
}
