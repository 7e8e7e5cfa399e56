/*
 * Immutable settings snapshot built from a mutable Builder. The constructor copies each builder
 * field once, so later edits to the builder leave an existing config unchanged, though the
 * callback object itself is shared by reference.
 */
package app.config;

import options.ConfigCallback;

public final class ClientConfig {
    public final boolean enabled;
    public final int maxSize;
    public final boolean debug;
    public final int level;
    public final ConfigCallback callback;
    public final boolean strict;

    public ClientConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.maxSize = builder.maxSize;
        this.debug = builder.debug;
        this.level = builder.level;
        this.callback = builder.callback;
        this.strict = builder.strict;
    }

    public static final class Builder {
        /**
         * Defaults give a disabled config: maxSize 0, debug and strict off, level 1 and no
         * callback.
         */
        public boolean enabled = false;
        public int maxSize = 0;
        public boolean debug = false;
        public int level = 1;
        public ConfigCallback callback;
        public boolean strict = false;
    }
}
