/*
 * Views a window of another AssetStream, with every bound clamped to the range from 0 to the
 * source's length.
 */
package oblanex;

import java.io.IOException;
import java.io.InputStream;

public final class SubrangeStream extends AssetStream {
    public final AssetStream source;
    public final long start;
    public final long end;

    public SubrangeStream(AssetStream stream, long offset, long length) {
        this.source = stream;
        this.start = clamp(offset);
        // For example, source length 100, offset 90 and length 20 give start 90 and end 100, so
        // getLength is 10.
        this.end = clamp(this.start + length);
    }

    @Override
    public final long getLength() {
        return this.end - this.start;
    }

    @Override
    public final void close() {
    }

    @Override
    public final InputStream openRange(long offset, long length) throws IOException {
        // Offsets are relative to start: with start 10, offset 5 and length 20, the source range
        // opened is 15 to 35.
        long from = clamp(this.start + offset);
        long to = clamp(length + from);
        return this.source.openRange(from, to - from);
    }

    public final long clamp(long position) {
        if (position < 0) {
            return 0L;
        }
        AssetStream assetStream = this.source;
        if (position > assetStream.getLength()) {
            return assetStream.getLength();
        }
        return position;
    }
}
