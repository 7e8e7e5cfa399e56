package util.diagnostics;

/**
 * Time source offering wall-clock time and elapsed realtime separately.
 */
public interface Clock {
    long wallTimeMillis();

    long elapsedRealtime();
}
