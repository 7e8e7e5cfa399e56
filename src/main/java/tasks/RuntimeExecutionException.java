/*
 * Task exception type that wraps another exception as its cause.
 */
package tasks;

public final class RuntimeExecutionException extends TaskException {

    public RuntimeExecutionException(Exception cause) {
        super(cause);
    }
}
