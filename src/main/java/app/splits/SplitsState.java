/*
 * A single static AtomicReference, initially null, that code across threads can share.
 */
package app.splits;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class SplitsState {
    public static final AtomicReference reference = new AtomicReference(null);
}
