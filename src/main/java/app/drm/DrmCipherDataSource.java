package app.drm;

import android.net.Uri;

import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import m7.g0_2;
import m7.j_2;
import m7.k0_2;
import m7.k_2;
import m7.l_2;
import m7.m_2;
import m7.v_2;
import m7.x_2;

import n7.r;

import p5.a2_2;

public final class DrmCipherDataSource implements j_2 {
    public final j_2 upstream;
    public DrmInputStream decryptStream;
    public final byte[] chunkIv;
    public final byte[] key;
    public long startPosition = 0L;
    public int cipherHandle = -1;

    public DrmCipherDataSource(j_2 source, long position, byte[] key, byte[] iv) {
        this.upstream = source;
        this.startPosition = position;
        this.key = key;
        this.chunkIv = iv;
    }

    @Override
    public final void close() throws m7.c_2.a_2, g0_2.a_2, m7.g_2.a_2, v_2.b_2, x_2 {
        if (this.decryptStream == null) {
            r.c("PanDrmCipher", "Not open");
        } else {
            SoldatecDrm.getInst().closeDecryptChunkStream(this.cipherHandle);
            this.cipherHandle = -1;
            this.decryptStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final long e(m_2 dataSpec) throws UdpDataSource.UdpDataSourceException, UnsupportedEncodingException, k_2, a2_2 {
        String message;
        if (this.decryptStream != null) {
            message = "Already open";
        } else {
            label41: {
                if (SoldatecDrm.getInst().isInitialized()) {
                    this.cipherHandle = SoldatecDrm.getInst().openDecryptChunkStream((int) this.startPosition, this.chunkIv);
                    if (this.cipherHandle < 0) {
                        message = PlayerStateBundle.concatLong("Error open decrypt chunk for ", this.startPosition);
                        break label41;
                    }

                    l_2 inputStream = new l_2(this.upstream, dataSpec);
                    this.decryptStream = new DrmInputStream(inputStream, this.cipherHandle, (int) this.startPosition, this.key);
                    inputStream.a();
                    return -1L;
                }

                message = "SoldatecDRM not initialized";
            }
        }

        r.c("PanDrmCipher", message);
        return -1L;
    }

    @Override
    public final void m(k0_2 transferListener) {
        this.upstream.m(transferListener);
    }

    @Override
    public final Map<String, List<String>> n() {
        return this.upstream.n();
    }

    @Override
    public final Uri r() {
        return this.upstream.r();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        this.decryptStream.available();
        int read = this.decryptStream.read(buffer, offset, length);
        if (read < 0) {
            return -1;
        } else {
            return read;
        }
    }
}
