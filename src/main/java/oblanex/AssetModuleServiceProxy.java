/*
 * Client proxy that marshals each asset pack request into a parcel and sends it as one binder
 * transaction on the IAssetModuleService interface. Every method writes the same shape: the pack
 * name string, then each Bundle preceded by a presence flag of 1, then the callback through
 * writeStrongBinder. It then calls transact with that method's code (9, 6, 7, 14, 5, 10 or 11).
 * Parcels are read positionally on the other side, so the write order in each method is part of
 * the protocol.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.play.core.assetpacks.l_2;
import com.google.android.play.core.assetpacks.m_2;
import com.google.android.play.core.assetpacks.n_2;
import com.google.android.play.core.assetpacks.o;
import com.google.android.play.core.assetpacks.p_2;
import com.google.android.play.core.assetpacks.q_2;
import com.google.android.play.core.assetpacks.r;

import java.util.ArrayList;

public final class AssetModuleServiceProxy extends IpcProxy implements AssetModuleService {

  public AssetModuleServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void requestDownload(
      String packName,
      Bundle extraParams,
      Bundle headers,
      r downloadCallback) {
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    // extraParams and headers are dereferenced without a null check, so a null Bundle throws
    // NullPointerException here instead of being sent with a flag of 0.
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    headers.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(downloadCallback);
    // Code 9 must match the number the remote side dispatches for this request; sending another
    // method's code would reach the wrong handler there.
    transact(9, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestPackLocation(
      String packName,
      Bundle extraParams,
      Bundle headers,
      p_2 packLocationCallback) {
    // Same layout as requestDownload (name, two flagged Bundles, binder); only the callback object
    // and code 6 differ.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    headers.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(packLocationCallback);
    transact(6, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestCancelDownload(
      String packName,
      Bundle extraParams,
      Bundle headers,
      q_2 cancelDownloadCallback) {
    // Layout identical to requestPackLocation; this request is told apart only by code 7.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    headers.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(cancelDownloadCallback);
    transact(7, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestDownloadStates(
      String packName,
      ArrayList packNames,
      Bundle extraParams,
      l_2 downloadStatesCallback) {
    // Unlike the other methods, a list sits between the name and the Bundle, and no headers Bundle
    // is sent.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    // writeTypedList writes the element count, or -1 for a null list, then a 0/1 marker per
    // element followed by that element's own writeToParcel, so each element must be a Parcelable.
    parcelObtainAndWriteInterfaceToken.writeTypedList(packNames);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(downloadStatesCallback);
    transact(14, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestRemovePack(
      String packName, Bundle extraParams, n_2 removePackCallback) {
    // Only one Bundle is sent here, so the parcel holds just the name, the flagged extraParams and
    // the callback binder under code 5.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(removePackCallback);
    transact(5, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestDownloadNotify(
      String packName, Bundle bundle, o downloadNotifyCallback) {
    // Same one-Bundle layout as requestRemovePack, differing only in code 10 and the callback
    // object.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    bundle.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(downloadNotifyCallback);
    transact(10, parcelObtainAndWriteInterfaceToken);
  }

  @Override
  public final void requestPackInfo(
      String packName5,
      Bundle extraParams,
      Bundle headers,
      m_2 packInfoCallback) {
    // Same two-Bundle layout as requestDownload, sent with code 11.
    Parcel parcelObtainAndWriteInterfaceToken = obtainParcel();
    parcelObtainAndWriteInterfaceToken.writeString(packName5);
    int i = ParcelUtils.FLAG_NONE;
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    extraParams.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeInt(1); // 1 means non-null
    headers.writeToParcel(parcelObtainAndWriteInterfaceToken, 0);
    parcelObtainAndWriteInterfaceToken.writeStrongBinder(packInfoCallback);
    transact(11, parcelObtainAndWriteInterfaceToken);
  }
}
