package app.drm.cas;

import java.util.HashMap;

/**
 * Objects kept in memory by key for reuse; MainActivity empties it when the system runs low on memory.
 */
public final class ObjectStore {

    public static ObjectStore instance = new ObjectStore();

    public final HashMap<String, Object> objects = new HashMap<>();
}
