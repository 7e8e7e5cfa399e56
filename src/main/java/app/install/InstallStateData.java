/*
 * Immutable InstallState holding a status, error code, two byte counts and a package name, each
 * returned as-is by its accessor. Equality and hashing cover all five values, and equals accepts
 * any InstallState, comparing through its accessors.
 */
package app.install;

import com.google.android.play.core.install.InstallState;

public final class InstallStateData extends InstallState {
  public final int installStatus;
  public final long bytesDownloaded;
  public final long totalBytesToDownload;
  public final int installErrorCode;

  public final String packageName;

  /**
   * Parameter order is status, error code, then the byte counts, unlike the field order; a null
   * package name throws NullPointerException.
   */
  public InstallStateData(
      int installStatus,
      int installErrorCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      String packageName) {
    super();
    this.installStatus = installStatus;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.installErrorCode = installErrorCode;
    if (packageName == null) {
      throw new NullPointerException("Null packageName");
    } else {
      this.packageName = packageName;
    }
  }

  @Override
  public final String packageName() {
    return this.packageName;
  }

  @Override
  public final int installStatus() {
    return this.installStatus;
  }

  @Override
  public final long bytesDownloaded() {
    return this.bytesDownloaded;
  }

  @Override
  public final long totalBytesToDownload() {
    return this.totalBytesToDownload;
  }

  @Override
  public final int installErrorCode() {
    return this.installErrorCode;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof InstallState) {
      InstallState state = (InstallState) o;
      int status = state.installStatus();
      // All five values must match; package names are compared with equals, so case matters.
      if (installStatus == status
          && bytesDownloaded == state.bytesDownloaded()
          && totalBytesToDownload == state.totalBytesToDownload()
          && installErrorCode == state.installErrorCode()
          && packageName.equals(state.packageName())) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Each value is folded in turn by multiplying by 1000003 and XORing, with each long reduced to
   * an int by XORing its 32-bit halves; bytesDownloaded 2^32 + 5 contributes 1 ^ 5 = 4.
   */
  public final int hashCode() {
    int hash = installStatus;
    int hash2 = hash ^ 1000003;
    long l = bytesDownloaded;
    hash = (int) (l ^ (l >>> 32));
    long totalBytes = totalBytesToDownload;
    return (((hash2 * 1000003
                        ^ hash)
                    * 1000003
                ^ (int) (totalBytes ^ (totalBytes >>> 32)))
            * 1000003
        ^ this.installErrorCode)
        * 1000003
        ^ packageName.hashCode();
  }

  /**
   * The text form lists all five fields under the InstallState name.
   */
  public final String toString() {
    String name = this.packageName;
    return "InstallState{installStatus="
            + installStatus
            + ", bytesDownloaded="
            + bytesDownloaded
            + ", totalBytesToDownload="
            + totalBytesToDownload
            + ", installErrorCode="
            + installErrorCode
            + ", packageName="
            + name
            + "}";
  }
}
