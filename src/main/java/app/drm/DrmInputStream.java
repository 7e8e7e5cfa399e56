/*
 * Decrypts a byte stream in place by buffering raw input, trimming it to whole 16-byte blocks and
 * passing those blocks to the DRM library's chunk decryptor. fill() moves raw bytes from rawBuf
 * into decryptedBuf and decrypts them there. The read, skip and available methods then hand out
 * the bytes between readPos and decryptedCount. Bytes that do not complete a block stay at the
 * start of rawBuf until a later fill completes them. close() drops both buffers, after which fill
 * and skip throw.
 */
package app.drm;

import com.soldatec.android.drm.SoldatecDrm;

import java.io.FilterInputStream;
import java.io.IOException;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.util.Log;

public final class DrmInputStream extends FilterInputStream {
    public int offset = 0;
    public byte[] key = null;
    public int streamId = -1;
    /**
     * Number of raw bytes held at the start of rawBuf that have not yet been moved for decryption.
     */
    public int rawCount = 0;
    /**
     * readPos up to decryptedCount bounds the decrypted bytes not yet returned to callers.
     */
    public int readPos = 0;
    public int decryptedCount = 0;
    /**
     * 752 is both 47 blocks of 16 and 4 TS packets of 188, so a full buffer holds whole blocks.
     */
    public byte[] decryptedBuf = new byte[752];
    public byte[] rawBuf = new byte[752];

    public DrmInputStream(DataSourceInputStream source, int streamId, int offset, byte[] key) {
        super(source);
        this.streamId = streamId;
        this.key = key;
        this.offset = offset;
    }

    public final boolean fill() throws IOException {
        byte[] db = this.decryptedBuf;
        if (db == null) {
            throw new IOException("Stream closed");
        } else {
            // The decrypted area is reset only once it is fully consumed; otherwise new bytes are
            // appended after the unread ones.
            if (this.readPos >= this.decryptedCount) {
                this.readPos = 0;
                this.decryptedCount = 0;
            }

            // Reads only as much as fits after the held partial block; rawBuf and decryptedBuf
            // have the same length.
            int toRead = db.length - this.rawCount;
            int read = super.read(this.rawBuf, this.rawCount, toRead);
            if (read < 0) {
                return false;
            } else {
                this.rawCount += read;
                // Only whole 16-byte blocks are handed over for decryption
                toRead = this.rawCount % 16;
                // For example, a rawCount of 100 gives a remainder of 4, so 96 bytes are moved and
                // 4 remain.
                if (toRead != 0) {
                    toRead = this.rawCount - toRead;
                } else {
                    toRead = this.rawCount;
                }

                // The move is skipped when decryptedBuf lacks room after its unread bytes, and the
                // raw bytes wait for a later fill.
                if (this.decryptedBuf.length >= this.decryptedCount + toRead) {
                    System.arraycopy(this.rawBuf, 0, this.decryptedBuf, this.decryptedCount, toRead);
                    this.decryptedCount += toRead;
                    read = this.rawCount - toRead;
                    if (read > 0) {
                        // Keep the incomplete block at the start of the raw buffer
                        db = this.rawBuf;
                        System.arraycopy(db, toRead, db, 0, read);
                    }

                    this.rawCount = read;
                }

                if (this.decryptedCount % 16 != 0) {
                    return false;
                } else {
                    // Decrypts in place the first decryptedCount bytes of decryptedBuf at the
                    // stream's offset; success requires the library to report exactly that count.
                    read = SoldatecDrm.getInst().decryptChunkStream(this.streamId, this.offset, this.decryptedBuf, this.decryptedCount, this.key, false);
                    if (read < 0) {
                        return false;
                    } else if (read != this.decryptedCount) {
                        Log.e("PanDrmInputStream", "unexpected");
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public final synchronized int available() throws IOException {
        // Adds the unread decrypted bytes to whatever the underlying stream reports, including raw
        // bytes not yet decrypted.
        return this.decryptedCount - this.readPos + super.available();
    }

    @Override
    public final void close() throws IOException {
        Log.i("PanDrmInputStream", "close");
        // fill() and skip() detect a closed stream by this null buffer.
        this.decryptedBuf = null;
        this.rawBuf = null;
        this.readPos = 0;
        this.decryptedCount = 0;
        super.close();
    }

    @Override
    public final synchronized void mark(int readlimit) {
        Log.i("PanDrmInputStream", "no mark supported");
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final synchronized int read() throws IOException {
        Log.i("PanDrmInputStream", "readone");
        // Loops because a fill can succeed without adding a whole block, for example when fewer
        // than 16 bytes arrive.
        while (this.readPos >= this.decryptedCount) {
            if (!this.fill()) {
                return -1;
            }
        }
        return this.decryptedBuf[this.readPos++] & 255;
    }

    @Override
    public final synchronized int read(byte[] buffer, int off, int len) throws IOException {
        // The bounds follow the InputStream contract, and a null buffer throws
        // NullPointerException at buffer.length.
        if (off >= 0 && len >= 0 && buffer.length - off >= len) {
            if (len == 0) {
                return 0;
            } else if (this.readPos >= this.decryptedCount && !this.fill()) {
                return -1;
            } else {
                // Serves what is already decrypted first, filling once only if nothing is
                // buffered.
                int total = Math.min(this.decryptedCount - this.readPos, len);
                System.arraycopy(this.decryptedBuf, this.readPos, buffer, off, total);
                this.readPos += total;
                int dest = off + total;

                int chunk;
                // Keeps filling only while the underlying stream reports ready bytes, so a call
                // returns what is at hand instead of blocking for all of len; for example, len
                // 1000 with 752 buffered returns 752, plus up to 248 more if available.
                for (int remaining = len - total; remaining > 0 && super.available() > 0 && this.fill(); this.readPos += chunk) {
                    chunk = Math.min(this.decryptedCount - this.readPos, remaining);
                    System.arraycopy(this.decryptedBuf, this.readPos, buffer, dest, chunk);
                    dest += chunk;
                    remaining -= chunk;
                    total += chunk;
                }

                return total;
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final synchronized void reset() {
        Log.i("PanDrmInputStream", "reset");
        // Rewinds only to the start of the current decrypted area, since no mark is kept.
        this.readPos = 0;
    }

    @Override
    public final synchronized long skip(long count) throws IOException {
        Log.i("PanDrmInputStream", "skip");
        if (this.decryptedBuf == null) {
            throw new IOException("Stream closed.");
        } else {
            long remaining;
            int step;
            // Stops early at end of input or when a fill fails, so the result can be less than
            // count.
            for (remaining = count; remaining > 0L && (this.readPos < this.decryptedCount || this.fill()); remaining -= (long) step) {
                step = (int) Math.min((long) (this.decryptedCount - this.readPos), remaining);
                this.readPos += step;
            }

            return count - remaining;
        }
    }
}
