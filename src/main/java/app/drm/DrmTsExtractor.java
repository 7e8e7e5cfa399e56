package app.drm;

import com.soldatec.android.drm.SoldatecDrm;

import g6.d0_2;

import java.io.IOException;

import n7.f0_2;
import n7.r;

import w5.i;
import w5.j_2;
import w5.s_2;

public final class DrmTsExtractor implements w5.h_2 {
    public final d0_2 tsExtractor;

    public DrmTsExtractor(int flags, f0_2 timestampAdjuster, g6.g_2 payloadReaderFactory) {
        this.tsExtractor = new d0_2(flags, timestampAdjuster, payloadReaderFactory);
    }

    @Override
    public final void a(long position, long timeUs) {
        this.tsExtractor.a(position, timeUs);
    }

    @Override
    public final int c(i input, s_2 output) throws IOException {
        return this.tsExtractor.c(input, output);
    }

    @Override
    public final void f(j_2 output) {
        this.tsExtractor.l = output;
    }

    @Override
    public final boolean g(i input) {
        if (!SoldatecDrm.getInst().isInitialized()) {
            r.c("PanTsExtractor", "DRM not initialized");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void release() {
        this.tsExtractor.getClass();
    }
}
