/*
 * Declares an empty interface with no methods, so implementing it adds nothing but a type marker.
 */
package app.dispatch;

public interface MarkerInterface {}
