/*
 * Contract for a switchable callback: isEnabled reports whether it is active, and invoke receives
 * any number of arguments.
 */
package app.dispatch;

public interface Callback {
    boolean isEnabled();
    void invoke(Object... args);
}
