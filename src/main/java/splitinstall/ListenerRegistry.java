/*
 * Holds one process-wide, untyped listener slot that starts out null.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRegistry {

    public static final AtomicReference listenerRef = new AtomicReference<>(null);
}
