/*
 * Groups a few static helpers with two factory roles. As an ExtractorsFactory it hands out one TS
 * extractor that accepts input only once the DRM library is initialized. As a Bundle creator it
 * rebuilds Cue objects by delegating to the library's own creator. The static methods share no
 * state with the instance methods; each maps an int code to a fixed label or mixes a string hash
 * with two ints.
 */
package app.drm;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class CueBundleCreator implements ExtractorsFactory, Bundleable.Creator<Cue> {
    /**
     * Adds a to the string's hash and multiplies the sum by b, and int overflow wraps silently;
     * for example, if str.hashCode() were 10, then a=2 and b=3 give 36.
     */
    public static int hashCombine(String str, int a, int b) {
        return (str.hashCode() + a) * b;
    }

    /**
     * Codes start at 1; any code outside 1 to 7, including 0, yields the literal text "null", not
     * a null reference.
     */
    public static String describeTestStep(int value) {
        if (value == 1) return "CheckingNetwork";
        if (value == 2) return "CheckingSystemTime";
        if (value == 3) return "CheckingCableviewConnection";
        if (value == 4) return "CheckingCableviewPingTime";
        if (value == 5) return "CheckingTmsPortConnection";
        if (value == 6) return "CheckingTmsPingTime";
        if (value == 7) return "TestComplete";
        return "null";
    }

    public static String describeFilterMode(int mode) {
        if (mode == 1) return "FILTER_DISABLED";
        if (mode == 2) return "FULL_VOD";
        return "null";
    }

    /**
     * As with the other mappers, an unknown token code such as 0 or 11 returns the four-letter
     * text "null".
     */
    public static String describeJsonToken(int token) {
        if (token == 1) return "BEGIN_ARRAY";
        if (token == 2) return "END_ARRAY";
        if (token == 3) return "BEGIN_OBJECT";
        if (token == 4) return "END_OBJECT";
        if (token == 5) return "NAME";
        if (token == 6) return "STRING";
        if (token == 7) return "NUMBER";
        if (token == 8) return "BOOLEAN";
        if (token == 9) return "NULL";
        if (token == 10) return "END_DOCUMENT";
        return "null";
    }

    @Override
    public Extractor[] createExtractors() {
        // Returns a single-element array, so only this extractor is tried; the timestamp adjuster
        // starts at offset 0 and the payload reader factory gets no flags.
        return new Extractor[]{new DrmTsExtractor(TsExtractor.MODE_SINGLE_PMT, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0))};
    }

    @Override
    public Cue fromBundle(Bundle bundle) {
        return Cue.CREATOR.fromBundle(bundle);
    }
}
