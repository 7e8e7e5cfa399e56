/*
 * Holds connection events for a ClientManager and hands itself to that manager's dispatch whenever
 * events are pending. It registers with its ConnectionSource as soon as it is built. On detach it
 * gives up its place as the manager's active notifier.
 */
package api.internal;

import collection.CompactSet;

public final class ConnectionNotifier extends ListenerBase {

    public final ClientManager dispatcher;
    public final CompactSet pendingEvents = new CompactSet();

    public ConnectionNotifier(ConnectionSource connectionSource, ClientManager clientManager) {
        super(connectionSource);
        this.dispatcher = clientManager;
        // Registering in the constructor means callbacks can arrive as soon as the object exists.
        connectionSource.addListener(this);
    }

    @Override
    public final void dispatchIfPending() {
        if (!this.pendingEvents.isEmpty()) {
            this.dispatcher.dispatch(this);
        }
    }

    @Override
    public final void markPaused() {
        // Marks the notifier active before dispatching, so the manager sees it as active during
        // dispatch.
        this.active = true;
        if (!this.pendingEvents.isEmpty()) {
            this.dispatcher.dispatch(this);
        }
    }

    @Override
    public final void onDetached() {
        this.active = false;
        ClientManager clientManager = this.dispatcher;
        // Clears state only if this notifier is still the active one, so a newer notifier's
        // pending clients survive.
        synchronized (ClientManager.LOCK) {
            if (clientManager.activeNotifier == this) {
                clientManager.activeNotifier = null;
                clientManager.pendingClients.clear();
            }
        }
    }
}
