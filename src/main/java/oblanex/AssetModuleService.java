/*
 * Contract for seven asset pack requests. Each takes a pack name, one or two Bundles and a
 * callback object that receives the reply; the download-states request also takes a list of names.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.play.core.assetpacks.l_2;
import com.google.android.play.core.assetpacks.m_2;
import com.google.android.play.core.assetpacks.n_2;
import com.google.android.play.core.assetpacks.o;
import com.google.android.play.core.assetpacks.p_2;
import com.google.android.play.core.assetpacks.q_2;
import com.google.android.play.core.assetpacks.r;

import java.util.ArrayList;

/**
 * The number above each method is the transaction code AssetModuleServiceProxy sends for that
 * request.
 */
public interface AssetModuleService extends IInterface {
  // 9
  void requestDownload(
      String packName, Bundle extraParams, Bundle headers, r downloadCallback);

  // 6
  void requestPackLocation(
      String packName2,
      Bundle extraParams,
      Bundle headers,
      p_2 packLocationCallback);

  // 7
  void requestCancelDownload(
      String packName, Bundle extraParams, Bundle headers, q_2 cancelDownloadCallback);

  // 14
  void requestDownloadStates(
      String packName,
      ArrayList packNames,
      Bundle extraParams,
      l_2 downloadStatesCallback);

  // 5
  void requestRemovePack(
      String packName, Bundle extraParams, n_2 removePackCallback);

  // 10
  void requestDownloadNotify(
      String packName, Bundle extraParams, o downloadNotifyCallback);

  // 11
  void requestPackInfo(
      String packName, Bundle extraParams, Bundle headers, m_2 packInfoCallback);
}
