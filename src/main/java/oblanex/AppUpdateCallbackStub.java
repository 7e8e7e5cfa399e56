/*
 * Receiving side of the callback: incoming binder transactions are dispatched by code to the two
 * abstract Bundle handlers that subclasses implement.
 */
package oblanex;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateCallbackStub extends IpcStub implements AppUpdateCallback {

  public AppUpdateCallbackStub() {
    super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
  }

  @Override
  public final boolean onTransact(int i, Parcel parcel) {
    // Code 2 goes to onUpdateInfo and code 3 to onCompleteUpdate; any other code returns false
    // without reading the parcel.
    if (i != 2) {
      if (i != 3) {
        return false;
      }
      onCompleteUpdate(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
      return true;
    } else {
      onUpdateInfo(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
      return true;
    }
  }
}
