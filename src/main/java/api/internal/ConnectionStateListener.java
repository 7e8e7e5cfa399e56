/*
 * Forwards connection state changes to the ClientManager's handler as message 1 carrying the
 * boolean, so they are processed on that handler's thread.
 */
package api.internal;

import android.os.Handler;

public final class ConnectionStateListener implements ConnectionHandler.ConnectionListener {

    public final ClientManager client;

    public ConnectionStateListener(ClientManager clientManager) {
        this.client = clientManager;
    }

    @Override
    public final void onStateChanged(boolean state) {
        Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(state)));
    }
}
