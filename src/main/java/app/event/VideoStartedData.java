package app.event;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.g82;
import com.google.android.gms.internal.ads.h82;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.j40;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.ld1;
import com.google.android.gms.internal.ads.n11;
import com.google.android.gms.internal.ads.ni0;
import com.google.android.gms.internal.ads.ol0;
import com.google.android.gms.internal.ads.pb1;
import com.google.android.gms.internal.ads.sm0;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.tm0;
import com.google.android.gms.internal.ads.vd1;
import com.google.android.gms.internal.ads.xy0;

import java.io.IOException;
import java.util.Objects;

import app.data.Channel;
import notification.Event;
import session.SessionEntry;
import session.SessionStore;
import session.StoreCallback;
import wrapper.ObjectHolder;

public final
class VideoStartedData
        implements
        Event,
        StoreCallback,
        tf,
        b90,
        bk,
        tm0,
        pb1,
        ol0 {

    public final int kind;

    public Object payload;

    public VideoStartedData(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public VideoStartedData(g82 source) {
        kind = 10;
        payload = source;
    }

    public VideoStartedData() {
        throw null;
    }

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 8:
                zze error = (zze) payload;
                ((kj) obj).m0(error);
                return;
            default:
                h82 value = (h82) obj;
                return;
        }
    }

    @Override
    public final void onStored(long j) {
        ((SessionStore) payload).pendingResult.complete(null);
    }

    @Override
    public final void onStoreResult(int i, long j, SessionEntry entry) {
        if (i != 0) {
            ((SessionStore) payload).pendingResult.fail(new IOException("storing session is timeout"));
        }
    }

    @Override
    public final void g(boolean z, Context context, ni0 adapter) throws sm0 {
        xy0 holder = (xy0) payload;
        try {
            vd1 first = (vd1) holder.b;
            Objects.requireNonNull(first);
            try {
                first.a.K3(z);
            } catch (Throwable e) {
                throw new ld1(e);
            }
            vd1 second = (vd1) holder.b;
            Objects.requireNonNull(second);
            try {
                second.a.U4(new ObjectHolder<>(context));
            } catch (Throwable e) {
                throw new ld1(e);
            }
        } catch (ld1 e) {
            Throwable cause = e.getCause();
            throw new sm0(cause);
        }
    }

    @Override
    public final void j(boolean z) {
        j40 listener = (j40) payload;
        if (z)
            listener.e();
        else
            listener.d(new n11(1, "Image Web View failed to load."));

    }

    @Override
    public final void l(il builder) {
        am value = (am) payload;

        if (builder.d) {
            builder.l();
            builder.d = false;
        }
        jl.F((jl) builder.c, value);
    }

    /**
     * Lets every loader whose next load position is the earliest continue loading, repeating
     * while any of them made progress.
     *
     * @return {@code true} if progress was made, {@code false} otherwise.
     */
    @Override
    public final boolean t(long j) {
        boolean z = false;
        boolean z2;
        do {
            long nextLoadPositionUs = zza();
            if (nextLoadPositionUs == Long.MIN_VALUE)
                break;

            z2 = false;
            for (tf loader : (tf[]) payload) {
                if (loader.zza() == nextLoadPositionUs) {
                    z2 |= loader.t(j);
                }
            }
            z |= z2;
        } while (z2);
        return z;
    }

    /**
     * Returns the earliest next load position of the loaders, or {@link Long#MIN_VALUE} when none
     * of them has one.
     */
    @Override
    public final long zza() {
        long min = Long.MAX_VALUE;
        for (tf loader : (tf[]) payload) {
            long zza = loader.zza();
            if (zza != Long.MIN_VALUE) {
                min = Math.min(min, zza);
            }
        }

        return min == Long.MAX_VALUE ? Long.MIN_VALUE: min;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "VideoStartedData{video=" + (Channel<?>) payload + "}";
            default:
                return super.toString();
        }
    }
}
