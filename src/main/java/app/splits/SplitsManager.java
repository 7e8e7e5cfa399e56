/*
 * Holds the context, runtime, component helper and shared state reference that split handling
 * needs, and lists the app's current tasks from the activity manager.
 */
package app.splits;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gms.internal.ads.h20;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SplitsManager {
    public static final h20 log = new h20("MissingSplitsManagerImpl", 1);
    public final Context context;
    public final Runtime runtime;
    public final AppComponentsHelper componentsHelper;
    public final AtomicReference stateRef;

    public SplitsManager(Context context, Runtime runtime, AppComponentsHelper appComponentsHelper, AtomicReference atomicReference) {
        this.context = context;
        this.runtime = runtime;
        this.componentsHelper = appComponentsHelper;
        this.stateRef = atomicReference;
    }

    @TargetApi(21)
    public final List listAppTasks() {
        // Looks up the activity service by its string name and casts it. A null task list becomes
        // an empty list, so callers can iterate without a null check.
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) this.context.getSystemService("activity")).getAppTasks();
        return appTasks != null ? appTasks : Collections.emptyList();
    }
}
