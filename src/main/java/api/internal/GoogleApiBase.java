/*
 * Declares a subclass of the library's e_2 that adds no members.
 */
package api.internal;

public class GoogleApiBase extends com.google.android.gms.common.api.e_2 {
}
