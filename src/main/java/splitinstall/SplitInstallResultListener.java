package splitinstall;

import com.google.android.gms.internal.ads.xh0;

import java.util.List;

/**
 * Callback receiving the outcome of a split install request.
 */
public interface SplitInstallResultListener {
    /**
     * @param requestedModuleNames the requested module names
     * @param result the result of the request
     */
    void onResult(List<String> requestedModuleNames, xh0 result);
}
