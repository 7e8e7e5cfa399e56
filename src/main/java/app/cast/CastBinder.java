/*
 * An empty Binder subclass that adds no members of its own.
 */
package app.cast;

import android.os.Binder;

public final class CastBinder extends Binder {
}
