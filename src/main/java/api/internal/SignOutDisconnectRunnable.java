/*
 * Disconnects the owner's client with the reason "<client class name> disconnecting because it was
 * signed out.".
 */
package api.internal;

public final class SignOutDisconnectRunnable implements Runnable {
    public final SignOutOwner owner;

    public SignOutDisconnectRunnable(SignOutOwner signOutOwner) {
        this.owner = signOutOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.google.android.gms.common.api.a_2.e_2 client = this.owner.wrapper.client;
        client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
