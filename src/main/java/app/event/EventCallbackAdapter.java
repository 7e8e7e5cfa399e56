/*
 * One object that answers many callback interfaces; the behaviour of each method depends on the
 * kind code fixed at construction. The no-argument constructor makes kind 11 with a fresh latch,
 * and onFailure or the default branch of onSuccess releases it. The Resources constructor makes
 * kind 1 for use by e. Payload is cast without checks, so if kind and payload do not match, a
 * ClassCastException is thrown when the callback runs.
 */
package app.event;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.g90;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.n20;
import com.google.android.gms.internal.ads.nf1;
import com.google.android.gms.internal.ads.ol0;
import com.google.android.gms.internal.ads.pb1;
import com.google.android.gms.internal.ads.q72;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.rf1;
import com.google.android.gms.internal.ads.ui0;
import com.google.android.gms.internal.ads.up1;
import com.google.android.gms.internal.ads.v62;
import com.google.android.gms.internal.ads.z30;
import com.google.android.play.core.assetpacks.x1_2;
import com.google.android.play.core.assetpacks.y_2;

import java.util.concurrent.CountDownLatch;

import notification.Event;
import w7.o1_2;
import oblanex.c0_2;

// kind selects which callback behaviour applies; payload is read according to it
public final class EventCallbackAdapter implements Event, s4.c_2, up1, u9.f, n20, qk0, pb1, ol0, c0_2, db.b_2, db.a_2
{
    public final int kind;
    /**
     * Its type depends on kind: Context for 5, zze for 6, zzs for 7, ff1 for 8, and q72 for the
     * other kinds in a. It is a Bundle for d, Resources for e, l8.d_2 for kind 3 in onSuccess, and
     * a CountDownLatch otherwise.
     */
    public final Object payload;

    public EventCallbackAdapter ()
    {
        this.kind = 11;
        // With a count of one, a single countDown from either outcome frees every thread waiting
        // on the latch.
        this.payload = new CountDownLatch( 1 );
    }

    public EventCallbackAdapter ( Object payload, int kind )
    {
        this.kind = kind;
        this.payload = payload;
    }

    public EventCallbackAdapter ( Resources resources )
    {
        kind = 1;
        payload = resources;
    }

    /**
     * Kinds 5 to 8 each cast payload and o to a fixed pair of types and make one call. Every other
     * kind, including 11, takes the default path and treats payload as q72.
     */
    @Override
    public final void a ( Object o )
    {
        int kind = this.kind;
        Object payload = this.payload;

        switch ( kind )
        {
            case 5:
            {
                Context context = ( Context ) payload;
                ( ( ui0 ) o ).e( context );
                return;
            }

            case 6:
            {
                zze request = ( zze ) payload;
                ( ( w7.u_2 ) o ).j( request.f );
                return;
            }

            case 7:
            {
                zzs settings = ( zzs ) payload;
                ( ( o1_2 ) o).P3( settings );
                return;
            }

            case 8:
            {
                ff1 pending = ( ff1 ) payload;
                rf1 target = ( rf1 ) o;
                nf1 source = ( nf1 ) pending.a;
                target.j( pending.c );
                return;
            }

            default:
            {
                q72 state = ( q72 ) payload;
                iz listener = ( iz ) o;
                int version = v62.Y;
                listener.R( state.f );
                return;
            }
        }
    }

    @Override
    public final void b ( Object o )
    {
        e8.m_2 webView = ( e8.m_2 ) o;
        // The cast still runs, so an argument of another type throws before the log line is
        // reached.
        z30.b( "Initialized webview successfully for SDKCore." );
    }

    @Override
    public final void d ( g90 target )
    {
        target.A4( ( Bundle ) payload );
    }

    @Override
    public final g4.v_2 e ( g4.v_2 input, e4.h_2 options )
    {
        Resources resources = ( Resources ) payload;
        // The Resources cast runs first, so a wrong payload throws even for null input. A null
        // input then returns null, and any other input is wrapped together with the resources.
        return input == null ? null : new n4.u_2( resources, input );
    }

    @Override
    public final void k ( Throwable throwable )
    {
        v7.p_2.z.g.f( "SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable );
        e8.c_2 state = ( e8.c_2 ) payload;
        // Tags the failure "sgf" and sends the throwable's message under "sgf_reason", using
        // fields o and g of the e8.c_2 payload.
        e8.t_2.c(state.o, state.g, "sgf", new Pair<>( "sgf_reason", throwable.getMessage() ) );
        z30.e( "Failed to initialize webview for loading SDKCore. ", throwable );
    }

    /**
     * Counts down on every failure, whatever the kind, so payload must be a CountDownLatch here.
     */
    @Override
    public final void onFailure (Exception exception )
    {
        ( (CountDownLatch) payload).countDown();
    }

    @Override
    public final void onSuccess ( Object o )
    {
        int kind = this.kind;
        Object payload = this.payload;

        switch ( kind )
        {
            case 3:
            {
                l8.d_2 session = ( l8.d_2 ) payload;
                BaseBundle bundle = ( Bundle ) o;
                
                // The name read from the bundle is stored in session.m and is also the only format
                // argument of the log line.
                Object[] os = new Object[]{ session.m = bundle.getString( "com.google.android.gms.cast.CLIENT_INFO_PLAYBACK_SESSION_NAME" ) };

                l8.d_2.n.b( "playback session is updated to name: %s", os );

                n8.i client = session.g;
                // With no client, only the stored name and the log change. Otherwise the client
                // gets the name in l and is told e(false).
                if ( client != null )
                {
                    client.l = session.m;
                    client.e( false );
                }

                return;
            }

            default:
                ( (CountDownLatch) payload ).countDown();
                return;
        }
    }

    @Override
    public final String toString()
    {
        switch ( kind )
        {
            // Only kind 0 has its own text, which shows the payload. Other kinds fall back to
            // Object.toString.
            case 0:
                return "AddToMyLibraryData{item=" + this.payload + '}';
            default:
                return super.toString();
        }
    }

    @Override
    public final Object zza_2 ()
    {
        // Each call asks the c0_2 payload for its value, casts it to y_2 and wraps it in a new
        // x1_2.
        Object o = ( ( c0_2 ) payload ).zza_2();
        return new x1_2( ( y_2 ) o );
    }
}
