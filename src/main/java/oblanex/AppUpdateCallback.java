/*
 * Binder callback interface with two entry points, each receiving a single Bundle.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateCallback extends IInterface {

  void onUpdateInfo(Bundle bundle);

  void onCompleteUpdate(Bundle bundle);
}
