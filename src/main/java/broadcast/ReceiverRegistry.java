/*
 * Keeps a single ForwardingReceiver registered on a context while keepRegistered is set or any
 * listener is present, and unregisters it once neither holds. Subclasses turn broadcasts into
 * state in onBroadcastReceived and hand it to StateListeners through notifyListeners. Registration
 * changes only when updateRegistration is called after the flag or the listener set changes.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.ads.h20;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ReceiverRegistry {
    public final IntentFilter filter;
    public final HashSet listeners = new HashSet();
    public final h20 source;
    public ForwardingReceiver receiver = null;
    public volatile boolean keepRegistered = false;
    public final Context context;

    public ReceiverRegistry(h20 source, IntentFilter intentFilter, Context context) {
        this.source = source;
        this.filter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // The application context is used when there is one, so the registration does not keep the
        // passed context alive; otherwise the given context is used.
        this.context = applicationContext != null ? applicationContext : context;
    }

    /**
     * The two checks cannot both pass: the first registers when a receiver is needed and none
     * exists, and the second unregisters when none is needed and one exists, so calling again with
     * no change does nothing.
     */
    public final void updateRegistration() {
        if ((this.keepRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new ForwardingReceiver(this);
            this.context.registerReceiver(this.receiver, this.filter);
        }
        if (!this.keepRegistered && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public abstract void onBroadcastReceived(Context context, Intent intent);

    public final synchronized void notifyListeners(Object object) {
        // iterate over a copy so listeners may unregister while being notified
        Iterator iterator = new HashSet(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((StateListener) iterator.next()).onStateChanged(object);
        }
    }
}
