/*
 * Declares an empty class with no fields or methods.
 */
package api.internal;

public final class EmptyHelper {
}
