/*
 * Client contract for two update requests, each sending a package name and a Bundle along with a
 * callback object that receives the answer.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.play.core.appupdate.n_2;
import com.google.android.play.core.appupdate.o;

public interface AppUpdateService extends IInterface {
  void requestUpdateInfo(
      String s,
      Bundle bundle,
      o appUpdateInfoCallback);

  void requestCompleteUpdate(
      String packageName, Bundle bundle, n_2 completeUpdateCallback);
}
