/*
 * Clock backed by the Android system clock and System.currentTimeMillis, shared through a single
 * static instance.
 */
package util.diagnostics;

import android.os.SystemClock;

public final class SystemClockSource implements Clock {
    public static final SystemClockSource INSTANCE = new SystemClockSource();

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long wallTimeMillis() {
        return System.currentTimeMillis();
    }
}
