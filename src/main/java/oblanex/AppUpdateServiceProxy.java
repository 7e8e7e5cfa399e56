/*
 * Client proxy that turns each update request into one binder transaction. It fills a parcel in a
 * fixed order (package name, presence flag, Bundle, callback binder) and sends it with code 2 for
 * update info or code 3 for completing an update. Parcels are read back positionally, so this
 * order is part of the protocol.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.play.core.appupdate.n_2;
import com.google.android.play.core.appupdate.o;

public final class AppUpdateServiceProxy extends IpcProxy implements AppUpdateService {

  public AppUpdateServiceProxy(IBinder remote) {
    super(remote, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
  }

  @Override
  public final void requestUpdateInfo(
      String packageName, Bundle bundle, o appUpdateInfoCallback) {
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packageName);
    int i = ParcelUtils.FLAG_NONE;
    // The 1 marks the following Bundle as present; bundle is dereferenced right after without a
    // check, so a null bundle throws NullPointerException instead of being written as absent.
    parcelObtainAndWriteInterfaceToken.writeInt(1);
    bundle.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(appUpdateInfoCallback);
    transact(2, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestCompleteUpdate(
      String packageName, Bundle bundle, n_2 completeUpdateCallback) {
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packageName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1);
    bundle.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(completeUpdateCallback);
    transact(3, parcelObtainAndWriteInterfaceToken);
  }
}
