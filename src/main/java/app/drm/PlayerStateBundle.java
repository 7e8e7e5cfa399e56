/*
 * Pairs unrelated static helpers with two factory roles. As an ExtractorsFactory it offers only an
 * AC-4 extractor. As a creator it rebuilds ad groups through the library's own Bundle creator. The
 * helpers share no state with these instance methods.
 */
package app.drm;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public final class PlayerStateBundle implements ExtractorsFactory, Bundleable.Creator<AdPlaybackState.AdGroup> {
    /**
     * Computes 2*(a*b + c) with silent long overflow; for example, a=3, b=4 and c=5 give 34.
     */
    public static long combineLongs(long a, long b, long c) {
        long l1 = a * b + c;
        return l1 + l1;
    }

    /**
     * The cipher data source uses this to build its open-failure message with the start position.
     */
    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Codes 1 to 11 map to labels; any other code, including 0, yields the text "null".
     */
    public static String describeState(int value) {
        if (value == 1) return "Unknown";
        if (value == 2) return "Idle";
        if (value == 3) return "Starting";
        if (value == 4) return "CheckingNetwork";
        if (value == 5) return "CheckingSystemTime";
        if (value == 6) return "CheckingSystemTimeOverDvb";
        if (value == 7) return "InitializingDRM";
        if (value == 8) return "Initialized";
        if (value == 9) return "RefreshData";
        if (value == 10) return "UsingWithoutInternet";
        if (value == 11) return "Exiting";
        return "null";
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Ac4Extractor()};
    }

    @Override
    public AdPlaybackState.AdGroup fromBundle(Bundle bundle) {
        return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
    }
}
