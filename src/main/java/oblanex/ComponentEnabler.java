/*
 * Makes sure a component is switched on through the PackageManager unless it already is. The
 * stored enabled setting is checked first. When it is neither of the two values tested, the
 * component is looked up among the package's declared activities, services and providers, and its
 * manifest state is checked. Every path that does not return ends in the same
 * setComponentEnabledSetting call.
 */
package oblanex;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ComponentEnabler {
    public static void ensureEnabled(PackageManager packageManager, ComponentName componentName) {
        ComponentInfo[][] componentLists;
        ComponentInfo componentInfo = null;
        switch (packageManager.getComponentEnabledSetting(componentName)) {
            // State 1 is the value written at the end, so nothing needs changing.
            case 1:
                return;
            // State 2 skips the lookup and goes straight to the write.
            case 2:
                break;
            default:
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 516);
                    componentLists = new ComponentInfo[][]{packageInfo.activities, packageInfo.services, packageInfo.providers};
                } catch (PackageManager.NameNotFoundException e) {
                    break;
                }
                componentInfo = null;
                int i = 0;
                // Look for the component among the declared activities, services and providers.
                search:
                while (true) {
                    // Stops at the first name match across the three arrays; null arrays are
                    // skipped.
                    if (i < 3) {
                        ComponentInfo[] components = componentLists[i];
                        if (components != null) {
                            int length = components.length;
                            int index = 0;
                            while (true) {
                                if (index < length) {
                                    ComponentInfo candidate = components[index];
                                    if (candidate.name.equals(className)) {
                                        componentInfo = candidate;
                                        break search;
                                    } else {
                                        index++;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // An enabled match returns without writing. A disabled match, or no match at all,
                // leads to the write.
                if (componentInfo != null) {
                    if (!componentInfo.isEnabled()) {
                        break;
                    } else {
                        return;
                    }
                }
                break;
        }
        // Writes state 1, the value that makes the next call return at once.
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
    }
}
