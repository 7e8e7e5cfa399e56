/*
 * Unchecked exception carrying a fixed message that binding to the service failed.
 */
package oblanex;

public final class BindFailedException extends RuntimeException {
  public BindFailedException() {
    super("Failed to bind to the service.");
  }
}
