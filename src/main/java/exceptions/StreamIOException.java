/*
 * A final IOException subtype with no members of its own.
 */
package exceptions;

import java.io.IOException;

public final class StreamIOException extends IOException {}
