/*
 * Broadcast receiver that hands every broadcast straight to its owning ReceiverRegistry's
 * onBroadcastReceived, with the same context and intent.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
    public final ReceiverRegistry owner;

    public ForwardingReceiver(ReceiverRegistry receiverRegistry) {
        this.owner = receiverRegistry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.onBroadcastReceived(context, intent);
    }
}
