package app.install;

import errors.InstallErrorMessages;

import tasks.TaskException;

/**
 * Thrown when a Play Store In-App Update install fails.
 */
public final class InstallException extends TaskException {

  /**
   * Java requires the super call first, so the message is formatted before a 0 code throws
   * IllegalArgumentException.
   */
  public InstallException(int errorCode) {
    super(findMessage(errorCode));
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
  }

  // Builds the message from the known error name and its documentation anchor, if both exist.
  private static String findMessage(int errorCode) {
    String description;

    // Both maps must contain the code; otherwise the description is empty, e.g. "Install
    // Error(-7): ".
    if (InstallErrorMessages.names.containsKey(errorCode)
        && InstallErrorMessages.descriptions.containsKey(errorCode)) {
      String name = (String) InstallErrorMessages.names.get(errorCode);
      String errorMessage = (String) InstallErrorMessages.descriptions.get(errorCode);
      description = name
          + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
          + errorMessage
          + ")";
    } else {
      description = "";
    }

    return String.format("Install Error(%d): %s", errorCode, description);
  }

}
