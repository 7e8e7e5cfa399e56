/*
 * Single-instance enum implementing SplitInstallDelegate, with its own static listener slot that
 * starts null and is separate from ListenerRegistry's.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public enum SplitInstallSingleton implements SplitInstallDelegate {

    INSTANCE;

    public static final AtomicReference listenerRef = new AtomicReference<>(null);

    SplitInstallSingleton() {}
}
