package debug;

import java.util.HashMap;

/**
 * Settings of the device that a debug build can set (none in a release build); MainActivity hands them to
 * the DataStore at start-up.
 */
public final class DebugSettings {

    public static DebugSettings instance;

    public final HashMap<String, String> settings = new HashMap<>();
}
