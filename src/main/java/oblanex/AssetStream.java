/*
 * Base for readable byte sources with a known length, whose ranges are opened as separate input
 * streams.
 */
package oblanex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetStream implements Closeable {
    public abstract long getLength();

    public abstract InputStream openRange(long offset, long length) throws IOException;
}
