/*
 * Wraps a standard TS extractor and forwards seek, read and init to it unchanged, but ties format
 * detection to the DRM library. sniff() accepts any input once the library is initialized and
 * rejects all input otherwise, without reading a byte. While DRM is ready, the player therefore
 * picks this extractor for any stream offered to it.
 */
package app.drm;

import com.soldatec.android.drm.SoldatecDrm;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.io.IOException;

public final class DrmTsExtractor implements Extractor {
    public final TsExtractor tsExtractor;

    public DrmTsExtractor(int flags, TimestampAdjuster timestampAdjuster, DefaultTsPayloadReaderFactory payloadReaderFactory) {
        this.tsExtractor = new TsExtractor(flags, timestampAdjuster, payloadReaderFactory);
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.tsExtractor.seek(position, timeUs);
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder output) throws IOException {
        return this.tsExtractor.read(input, output);
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.tsExtractor.init(output);
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        // No bytes are peeked, so the input position is left untouched whatever the result.
        if (!SoldatecDrm.getInst().isInitialized()) {
            Log.e("PanTsExtractor", "DRM not initialized");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void release() {
        // getClass() only touches the field; the inner extractor's own release is not invoked.
        this.tsExtractor.getClass();
    }
}
