/*
 * Tracks unfinished pending results and task sources, each with a flag. failAll fails every entry,
 * or only the flagged ones. Both maps are weak-keyed, so entries vanish once nothing else holds
 * the key.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import tasks.TaskSource;

public final class PendingResultRegistry {
    public final Map pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map pendingListeners = Collections.synchronizedMap(new WeakHashMap());

    public final void failAll(boolean failAllFileUploads, Status status) {
        HashMap hashMap;
        // Copies each map under its own lock and iterates the copies, so other threads can add or
        // remove entries meanwhile without breaking the loop.
        synchronized (this.pendingResults) {
            hashMap = new HashMap(this.pendingResults);
        }
        HashMap hashMap2;
        synchronized (this.pendingListeners) {
            hashMap2 = new HashMap(this.pendingListeners);
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
            // With failAllFileUploads false only entries stored with true are failed. For example,
            // {r1: true, r2: false} fails r1 alone.
            if (failAllFileUploads || ((Boolean) entry2.getValue()).booleanValue()) {
                BasePendingResult basePendingResult = (BasePendingResult) entry2.getKey();
                // Checks d() under the result's lock, so a result that is already set is not
                // overwritten; j is set only for results failed here.
                synchronized (basePendingResult.a) {
                    if (!basePendingResult.d()) {
                        basePendingResult.e(basePendingResult.c(status));
                        basePendingResult.j = true;
                    }
                }
            }
        }
        for (Map.Entry entry3 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (failAllFileUploads || ((Boolean) entry3.getValue()).booleanValue()) {
                ((TaskSource) entry3.getKey()).trySetException(new com.google.android.gms.common.api.b_2(status));
            }
        }
    }
}
