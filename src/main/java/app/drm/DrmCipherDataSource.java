/*
 * Wraps another DataSource so the bytes it yields are decrypted through the DRM library. open()
 * asks the library for a chunk-decrypt handle for the start position and IV, then layers a
 * DrmInputStream over the upstream stream. read() pulls from that stream, and close() releases the
 * handle and the upstream source. The handle and the stream are set together on open and cleared
 * together on close, so each open must be matched by a close before reopening.
 */
package app.drm;

import android.net.Uri;

import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Log;

public final class DrmCipherDataSource implements DataSource {
    public final DataSource upstream;
    public DrmInputStream decryptStream;
    public final byte[] chunkIv;
    public final byte[] key;
    public long startPosition = 0L;
    /**
     * -1 means no decrypt handle is held.
     */
    public int cipherHandle = -1;

    public DrmCipherDataSource(DataSource source, long position, byte[] key, byte[] iv) {
        this.upstream = source;
        this.startPosition = position;
        this.key = key;
        this.chunkIv = iv;
    }

    @Override
    public final void close() throws IOException {
        // Closing without a stream only logs, so calling close after a rejected open does not
        // throw.
        if (this.decryptStream == null) {
            Log.e("PanDrmCipher", "Not open");
        } else {
            SoldatecDrm.getInst().closeDecryptChunkStream(this.cipherHandle);
            this.cipherHandle = -1;
            this.decryptStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        String message;
        if (this.decryptStream != null) {
            message = "Already open";
        } else {
            label41: {
                if (SoldatecDrm.getInst().isInitialized()) {
                    // The long start position is cast to int, so positions above Integer.MAX_VALUE
                    // wrap; a negative handle means the library refused.
                    this.cipherHandle = SoldatecDrm.getInst().openDecryptChunkStream((int) this.startPosition, this.chunkIv);
                    if (this.cipherHandle < 0) {
                        message = PlayerStateBundle.concatLong("Error open decrypt chunk for ", this.startPosition);
                        break label41;
                    }

                    DataSourceInputStream inputStream = new DataSourceInputStream(this.upstream, dataSpec);
                    this.decryptStream = new DrmInputStream(inputStream, this.cipherHandle, (int) this.startPosition, this.key);
                    // decryptStream is assigned before the upstream opens, so if opening throws, a
                    // later open() reports "Already open" until close() runs.
                    inputStream.open();
                    // -1 is C.LENGTH_UNSET: the decrypted length is not known in advance.
                    return -1L;
                }

                message = "SoldatecDRM not initialized";
            }
        }

        Log.e("PanDrmCipher", message);
        throw new IOException(message);
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // read before open throws NullPointerException because decryptStream is still null; the
        // available() result is not used.
        this.decryptStream.available();
        int read = this.decryptStream.read(buffer, offset, length);
        // Any negative count is turned into -1, which the DataSource contract treats as end of
        // input.
        if (read < 0) {
            return -1;
        } else {
            return read;
        }
    }
}
