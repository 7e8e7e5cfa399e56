/*
 * Loading the class sets ZERO and builds 21 PrefEntry objects without keeping them, so any effect
 * comes from PrefEntry's constructor and happens once, at class initialization.
 */
package app.drm.settings;

import app.prefs.PrefEntry;

public final class DrmSettings {

    /**
     * ZERO is assigned in the static block, so it is not a compile-time constant, and reading it
     * initializes the class.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // Instances are created only for their constructor side effects
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
        new PrefEntry();
    }
}
