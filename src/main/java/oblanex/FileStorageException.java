/*
 * Unchecked storage error with three constructors: no message, a custom message, or a
 * PackageManager name-not-found failure wrapped as the cause under a fixed message.
 */
package oblanex;

import android.content.pm.PackageManager;

public final class FileStorageException extends RuntimeException {

  public FileStorageException() {
    super();
  }

  public FileStorageException(String message) {
    super(message);
  }

  public FileStorageException(PackageManager.NameNotFoundException e) {
    super("Failed to initialize FileStorage", e);
  }
}
