/*
 * Adapts two stored objects, primary and secondary, to several callback interfaces, and each
 * callback casts them to the types it needs. The object is only valid for the callbacks matching
 * how it was built. A RegisterApiCall builds one with the registry and task source so onComplete
 * can drop the listener entry. Other uses reset or requeue entries on a se1 queue, pick the newest
 * pack per name, or build an i70.
 */
package api.internal;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.internal.ads.g82;
import com.google.android.gms.internal.ads.h61;
import com.google.android.gms.internal.ads.i70;
import com.google.android.gms.internal.ads.me0;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.o51;
import com.google.android.gms.internal.ads.re1;
import com.google.android.gms.internal.ads.se1;
import com.google.android.gms.internal.ads.up1;
import com.google.android.gms.internal.ads.vg2;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskSource;

public final class CallbackAdapter implements CompletionListener, o51, up1, com.google.android.play.core.oblanex.z0_2 {

    public final Object secondary;
    public final Object primary;

    /**
     * The stateStore argument becomes primary and provider becomes secondary, the reverse of the
     * argument order.
     */
    public CallbackAdapter(Object provider, Object stateStore) {
        this.secondary = provider;
        this.primary = stateStore;
    }

    /**
     * The unused int only selects this overload, which keeps primary and secondary in argument
     * order.
     */
    public CallbackAdapter(Object primary, Object secondary, int dummy) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Copies, for each index set in flagSet.a, the g82 entry keyed by flagSet.a(i) into a new
     * SparseArray sized to the flag count.
     */
    public CallbackAdapter(vg2 flagSet, SparseArray sparseArray) {
        this.primary = flagSet;
        SparseBooleanArray flags = flagSet.a;
        SparseArray values = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int a = flagSet.a(i);
            g82 entry = (g82) sparseArray.get(a);
            // getClass() on a missing entry throws NullPointerException, so every flagged key must
            // exist in sparseArray.
            entry.getClass();
            values.append(a, entry);
        }
        this.secondary = values;
    }

    public final boolean isFlagSet(int i) {
        return ((vg2) primary).a.get(i);
    }

    @Override
    public final void b(Object result) {
        // Runs under the queue's own lock: it clears d, pushes primary back to the front of c, and
        // calls a() only when e equals 1.
        synchronized ((se1) secondary) {
            ((se1) secondary).d = null;
            ((se1) secondary).c.addFirst((re1) primary);
            se1 queue = (se1) secondary;
            if (queue.e == 1) {
                queue.a();
            }
        }
    }

    @Override
    public final void k(Throwable error) {
        // On failure only d is cleared; primary is not requeued.
        synchronized ((se1) secondary) {
            ((se1) secondary).d = null;
        }
    }

    /**
     * Drops the task source that RegisterApiCall.updateRegistry put into pendingListeners, so a
     * finished task is no longer failed by failAll.
     */
    @Override
    public final void onComplete(PendingTask result) {
        ((PendingResultRegistry) secondary).pendingListeners.remove((TaskSource) primary);
    }

    @Override
    public final Object zza_2() {
        // Scans every pack in packManager.e. For example, packs A v2, A v5 and B v1 with list
        // ["A"] give {A: A v5}.
        com.google.android.play.core.oblanex.a1_2 packManager = (com.google.android.play.core.oblanex.a1_2) primary;
        List list = (List) secondary;
        HashMap hashMap = new HashMap();
        for (com.google.android.play.core.oblanex.x0_2 pack : (Collection<com.google.android.play.core.oblanex.x0_2>) packManager.e.values()) {
            String str = pack.c.a;
            if (list.contains(str)) {
                com.google.android.play.core.oblanex.x0_2 current = (com.google.android.play.core.oblanex.x0_2) hashMap.get(str);
                // keep only the entry with the highest version per name
                if ((current == null ? -1 : current.a) < pack.a) {
                    hashMap.put(str, pack);
                }
            }
        }
        return hashMap;
    }

    @Override
    public final h61 zza() {
        // Builds the i70 from the config's d, q and r fields, the provider's zza() result, the
        // config itself and a me0 wrapping it with 8.
        n70 adConfig = (n70) primary;
        o51 provider = (o51) secondary;
        return new i70(adConfig.d, provider.zza(), adConfig.q, adConfig.r, adConfig, new me0(adConfig, 8));
    }
}
