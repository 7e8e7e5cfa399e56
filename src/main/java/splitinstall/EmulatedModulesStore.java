/*
 * Reads the set of module names stored in a private split-install preferences file, under a lock
 * on the class. Any failure or missing set yields a new empty set, so callers never get null. A
 * stored set is returned as SharedPreferences gives it, not copied.
 */
package splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EmulatedModulesStore {

    private static final String SPLIT_INSTALL_PREFERENCES = "playcore_split_install_internal";
    private static final String UNINSTALL_MODULES_PREF_KEY = "modules_to_uninstall_if_emulated";

    public final Context context;

    public EmulatedModulesStore(Context context) {
        this.context = context;
    }

    public final Set<String> getModulesToUninstallIfEmulated() {
        // Locking the class rather than the instance serializes reads across all instances.
        synchronized (EmulatedModulesStore.class) {
            try {
                SharedPreferences sp =
                        context.getSharedPreferences(SPLIT_INSTALL_PREFERENCES, 0);
                Set<String> modulesToUninstall =
                        sp.getStringSet(UNINSTALL_MODULES_PREF_KEY, new HashSet<String>());
                if (modulesToUninstall == null) {
                    modulesToUninstall = new HashSet<>();
                }

                return modulesToUninstall;
            } catch (Exception e) {
                return new HashSet<>();
            }
        }
    }
}
