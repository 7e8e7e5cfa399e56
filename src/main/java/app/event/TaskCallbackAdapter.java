/*
 * Callback adapter whose behaviour and expected payload type follow the kind code. The jv
 * constructor sets kind 2, the g82 constructor sets kind 7, and the generic constructor accepts
 * any pair. b and p share an xc1 payload and both lock on it, so setting and clearing its e field
 * never interleave. onSuccess prunes asset pack folders through a y_2 payload.
 */
package app.event;

import android.content.Context;

import com.google.android.gms.internal.ads.g82;
import com.google.android.gms.internal.ads.h82;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.k40;
import com.google.android.gms.internal.ads.mc0;
import com.google.android.gms.internal.ads.n40;
import com.google.android.gms.internal.ads.nr0;
import com.google.android.gms.internal.ads.o40;
import com.google.android.gms.internal.ads.ol0;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.pa1;
import com.google.android.gms.internal.ads.q72;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.ui0;
import com.google.android.gms.internal.ads.v62;
import com.google.android.gms.internal.ads.vh0;
import com.google.android.gms.internal.ads.wb1;
import com.google.android.gms.internal.ads.x31;
import com.google.android.gms.internal.ads.xb1;
import com.google.android.gms.internal.ads.xc1;
import com.google.android.gms.internal.ads.yu;
import com.google.android.play.core.assetpacks.y_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger2;
import notification.Event;
import ads.internal.a1_2;

// kind selects which callback behaviour applies; payload is read according to it
public final class TaskCallbackAdapter implements Event, u9.d_2, n40, qk0, xb1, x31, ol0, db.b_2
{
    public final int kind;
    /**
     * Its type must match the method called: jv for kind 2 in a, Context for 3 and q72 for 6. It
     * is xc1 for b and p, pa1 for j, l8.i0_2 for onComplete, y_2 for onSuccess, and a String for
     * toString with kind 0.
     */
    public final Object payload;

    public TaskCallbackAdapter ( jv callback )
    {
        kind = 2;
        payload = callback;
    }

    public TaskCallbackAdapter( Object payload, int kind )
    {
        this.kind = kind;
        this.payload = payload;
    }

    public TaskCallbackAdapter ( g82 payload )
    {
        this.kind = 7;
        this.payload = payload;
    }

    /**
     * Kinds 2, 3 and 6 each cast payload to a fixed type. Any other kind, including 7, only casts
     * o to h82 and returns, so an argument of the wrong type still throws.
     */
    @Override
    public final void a ( Object o )
    {
        int kind = this.kind;
        Object payload = this.payload;

        switch ( kind )
        {
            case 2:
            {
                yu session = ( yu ) o;
                a1_2.k( "Getting a new session for JS Engine." );
                // The jv payload is viewed as o40 so that its field a can be cast to k40, which
                // receives the session data taken from the yu argument.
                o40 holder = ( jv ) payload;
                ov sessionData = session.x();
                ( ( k40 ) holder.a).c( sessionData );
                return;
            }

            case 3:
            {
                Context context = ( Context ) payload;
                ( ( ui0 ) o ).b( context );
                return;
            }

            case 6:
            {
                q72 state = ( q72 ) payload;
                iz listener = ( iz ) o;
                int version = v62.Y;
                listener.e0( (mc0) state.i.e);
                return;
            }

            default:
            {
                h82 value = ( h82 ) o;
                return;
            }
        }
    }

    @Override
    public final void b ( Object o )
    {
        nr0 result = ( nr0 ) o;
        // Holding the payload's lock makes the assignment to e and the call on e one step relative
        // to p, which clears e under the same lock.
        synchronized ( (xc1) payload )
        {
            Object lock;
            Object payloadRef = lock = this.payload;
            ( ( xc1 ) lock).e = result;
            ( (xc1) payloadRef).e.b();

            return;
        }
    }

    @Override
    public final vh0 j ( wb1 request )
    {
        // Forwards the request to the pa1 payload and returns its result unchanged.
        return ( ( pa1 ) payload ).c( request );
    }

    @Override
    public final void onComplete ( u9.h_2 task )
    {
        // Passes field a of the l8.i0_2 payload, the fixed label "joinApplication" and the task on
        // to l8.d_2.n.
        l8.d_2.n( ( (l8.i0_2) payload ).a, "joinApplication", task );
    }

    @Override
    public final void onSuccess ( Object o )
    {
        y_2 manager = ( y_2 ) payload;

        List list = ( List ) o;
        // Read once before the loop. With version 5 and list ["p1"], folder p1 is kept whatever
        // y_2.b returns, a folder p2 whose y_2.b result is 5 is kept, and a folder p3 whose result
        // is 4 goes to y_2.g.
        int version = manager.b.a();

        // remove pack folders that are neither listed nor at the current version
        for ( File file : ( ArrayList< File >) manager.e() )
        {
            if ( !list.contains( file.getName() ) && y_2.b( file, true ) != version )
            {
                y_2.g( file );
            }
        }
    }

    @Override
    public final void p ()
    {
        // Clearing under the same lock as b means e cannot become null between b's assignment and
        // its call.
        synchronized ( (xc1) this.payload )
        {
            ( (xc1) this.payload ).e = null;
        }
    }

    @Override
    public final String toString()
    {
        // Only kind 0 has its own text, and it casts payload to String. Other kinds fall back to
        // Object.toString.
        switch ( kind )
        {
            case 0:
                return Logger2.appendStrings(new StringBuilder("ChangeThemeData{themeKey='"), (String) this.payload, "'}");
            default:
                return super.toString();
        }
    }
}
