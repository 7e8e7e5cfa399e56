package app.network;

/**
 * Network state flags of the app (read by the CAS result handler's logging).
 */
public final class NetworkConfig {
    public static int value = 0;
}
