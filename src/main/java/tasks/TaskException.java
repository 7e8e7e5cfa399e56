/*
 * Unchecked base exception for task errors, built from a message or from a cause.
 */
package tasks;

public abstract class TaskException extends RuntimeException {

    public TaskException(String message) {
        super(message);
    }

    public TaskException(Exception cause) {
        super(cause);
    }
}
