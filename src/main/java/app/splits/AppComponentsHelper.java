/*
 * Collects the app's own manifest components and switches their enabled state through the package
 * manager. listComponents reads this app's package info and gathers its providers, receivers and
 * services into one list. setComponentsEnabled applies a single state to every component in a
 * given list. The two methods are meant to be used in that order: list the components first, then
 * enable or disable them.
 */
package app.splits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.internal.ads.h20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppComponentsHelper {
    public static final h20 log = new h20("MissingSplitsAppComponentsHelper", 1);
    public final Context context;
    public final PackageManager packageManager;

    public AppComponentsHelper(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public final List listComponents() {
        try {
            ArrayList arrayList = new ArrayList();
            // The flags value is passed as given. From the result only providers, receivers and
            // services are read; activities are not collected.
            PackageInfo packageInfo = this.packageManager.getPackageInfo(this.context.getPackageName(), 526);
            ProviderInfo[] providerInfoArr = packageInfo.providers;
            // Each array is null when the package declares none of that kind, so each one is
            // checked before adding.
            if (providerInfoArr != null) {
                Collections.addAll(arrayList, providerInfoArr);
            }
            ActivityInfo[] activityInfoArr = packageInfo.receivers;
            if (activityInfoArr != null) {
                Collections.addAll(arrayList, activityInfoArr);
            }
            ServiceInfo[] serviceInfoArr = packageInfo.services;
            if (serviceInfoArr != null) {
                Collections.addAll(arrayList, serviceInfoArr);
            }
            return arrayList;
        } catch (PackageManager.NameNotFoundException exception) {
            log.f("Failed to resolve own package : %s", new Object[]{exception});
            // If the own package cannot be resolved, the result is an empty immutable list, and a
            // following setComponentsEnabled call then changes nothing.
            return Collections.emptyList();
        }
    }

    public final void setComponentsEnabled(int state, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ComponentInfo componentInfo = (ComponentInfo) it.next();
            // Items must be ComponentInfo, as listComponents returns. Each component gets its own
            // call, in list order, and an empty list makes no calls.
            this.packageManager.setComponentEnabledSetting(new ComponentName(componentInfo.packageName, componentInfo.name), state, 1);
        }
    }
}
