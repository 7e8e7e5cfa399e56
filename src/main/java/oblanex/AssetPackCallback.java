/*
 * Binder interface with four callbacks that report results, listed packs, updates and status
 * bundles.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface AssetPackCallback extends IInterface {
    void onResult(Bundle result, Bundle extras);

    void onPacksListed(ArrayList packs);

    void onUpdate(Bundle update, Bundle extras);

    void onStatus(Bundle bundle);
}
