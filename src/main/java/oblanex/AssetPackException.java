/*
 * Unchecked exception for asset pack failures, built from a message, a cause, or both.
 */
package oblanex;

public class AssetPackException extends RuntimeException {
    public AssetPackException(String str) {
        super(str);
    }

    public AssetPackException(String str, Exception exc) {
        super(str, exc);
    }

    public AssetPackException(Exception exc) {
        super(exc);
    }
}
