/*
 * One class serves as the implementation of many callback and event interfaces, and each instance
 * picks its behavior from the int kind and the Object target given at construction. Every callback
 * casts target to the type it expects in that role, so an instance only works where its target
 * matches; a mismatch throws ClassCastException when the callback runs. The ObjectGroup
 * constructor fixes kind 3. The String constructor fixes kind 15, and its target then serves as
 * the separator for appendJoined and joinToString.
 */
package app.event;

import android.view.View;

import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.c90;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.fg1;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.mv;
import com.google.android.gms.internal.ads.nf1;
import com.google.android.gms.internal.ads.ol0;
import com.google.android.gms.internal.ads.q31;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.rf1;
import com.google.android.gms.internal.ads.rk;
import com.google.android.gms.internal.ads.sm;
import com.google.android.gms.internal.ads.up1;
import com.google.android.gms.internal.ads.v62;
import com.google.android.gms.internal.ads.yj0;
import com.google.android.gms.internal.ads.yu;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import ads.internal.AdLog;
import ads.internal.AdThreads;
import adview.ViewEventListener;
import oblanex.InstanceProvider;
import oblanex.Providers;
import oblanex.ValueProvider;
import callback.ResultCallback;
import castsdk.CastCalls;
import castsdk.LaunchCall;
import checks.ObjectChecks;
import holders.ObjectGroup;
import notification.Event;
import tasks.CompletionListener;
import tasks.TaskHandle;

public final
class MultiTypeHandler
        implements
        Event,
        CompletionListener,
        c90,
        m40,
        ResultCallback,
        yj0,
        bk,
        ViewEventListener,
        qk0,
        up1,
        ol0,
        InstanceProvider {

    /**
     * Selects the branch in p (3 or 4), a (6 or 10) and toString (0); any other value takes each
     * method's default branch.
     */
    public final int kind;

    /**
     * Public and non-final, so it can be replaced after construction; the synchronized view-event
     * methods read it under this instance's lock.
     */
    public Object target;


    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    public MultiTypeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same effect as the (int, Object) constructor with the arguments in the other order.
     */
    public MultiTypeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTypeHandler(ObjectGroup group) {
        this.kind = 3;
        this.target = group;
    }

    /**
     * A null separator fails here with NullPointerException rather than later, during joining.
     */
    public MultiTypeHandler(String separator) {
        this.kind = 15;
        Objects.requireNonNull(separator);
        this.target = separator;
    }


    @Override
    public void onComplete(TaskHandle task) {
        // Assumes target is a LaunchCall and passes its source, the fixed name launchApplication
        // and the finished task to CastCalls.complete.
        CastCalls.complete(((LaunchCall) target).source, "launchApplication", task);
    }


    /**
     * Ignores the instance argument and calls c on target.
     */
    @Override
    public void b(Object instance) {
        ((fg1) target).c();
    }

    @Override
    public void p() {
        switch (kind) {
            case 3:
                ObjectGroup group = (ObjectGroup) target;
                mv first = (mv) group.first;
                lv second = (lv) group.second;
                yu third = (yu) group.third;
                // Posts a new ev built from the group's three members to the main handler, to run
                // after 10000 ms (10 seconds); p returns before it runs.
                AdThreads.mainHandler.postDelayed(new ev(first, second, third), 10000L);
                return;
            case 4:
                // Logs before calling f on target.
                AdLog.log("Rejecting reference for JS Engine.");
                ((jv) target).f();
                return;
            // Every kind other than 3 and 4, including 0 and 15, treats target as an a80.
            default:
                ((a80) target).C0();
        }
    }

    @Override
    public void k(Throwable th) {
    }

    @Override
    public void l(il builder) {
        rk value = (rk) target;
        builder.m(value);
    }

    @Override
    public synchronized void onViewEvent(View view) {
        // A null target makes the call a no-op; the lock keeps the read of target and the
        // forwarded call under one monitor.
        ViewEventListener listener = (ViewEventListener) target;
        if (listener != null) {
            listener.onViewEvent(view);
        }
    }

    @Override
    public synchronized void onPrimaryEvent() {
        ViewEventListener listener = (ViewEventListener) target;
        if (listener != null) {
            listener.onPrimaryEvent();
        }
    }

    @Override
    public synchronized void onSecondaryEvent() {
        ViewEventListener listener = (ViewEventListener) target;
        if (listener != null) {
            listener.onSecondaryEvent();
        }
    }

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 6:
                zzs parcel = (zzs) target;
                ((q31) obj).b(parcel);
                return;
            // Unpacks the a and c fields of target into the call to k on obj.
            case 10:
                ff1 pair = (ff1) target;
                ((rf1) obj).k((nf1) pair.a, pair.c);
                return;
            // Any kind other than 6 and 10 treats target as an sm and obj as an iz.
            default:
                sm item = (sm) target;
                int i = v62.Y;
                ((iz) obj).V(item);
        }
    }

    /**
     * Appends the items to {@code builder}, separated by the string held in {@code target}.
     */
    public final void appendJoined(StringBuilder builder, Iterator<?> iterator) {
        // An empty iterator appends nothing. With separator ", " and items a, 1, b this appends
        // "a, 1, b": items that are not a CharSequence go through toString.
        try {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                // A null item throws NullPointerException, and the items before it stay appended.
                Objects.requireNonNull(next);
                ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append((CharSequence) (String) target);
                    Object next2 = iterator.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) builder).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder's append never throws IOException; the checked exception from the
            // Appendable view is rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a string containing the string representation of each of {@code parts}, using the
     * previously configured separator between each.
     */
    public final String joinToString(Iterable<?> parts) {
        // Builds into a fresh StringBuilder, so an empty iterable yields a zero-length string.
        Iterator<?> iterator = parts.iterator();
        StringBuilder result = new StringBuilder();
        appendJoined(result, iterator);
        return result.toString();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Passes target to ObjectChecks.inspect, then returns fixed text that does not
                // depend on target.
                ObjectChecks.inspect(target);
                return "ChangeTrackData{track='null'}";

            default:
                // Other kinds fall back to Object's class-name-and-hash form.
                return super.toString();
        }
    }

    @Override
    public final Object get() {
        // Each call passes target through Providers.memoize again and returns a new g0_2 around
        // the result.
        ValueProvider lazy = Providers.memoize((InstanceProvider) target);
        return new com.google.android.play.core.oblanex.g0_2(lazy);
    }
}
