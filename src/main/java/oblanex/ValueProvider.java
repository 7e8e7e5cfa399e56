/*
 * Declares a single method that returns a value as an Object.
 */
package oblanex;

public interface ValueProvider {
    Object get();
}
