/*
 * Declares updating an array of MessageDigests over size bytes from a position, plus a length
 * query.
 */
package oblanex;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChecksumUpdater {
    void updateDigests(MessageDigest[] digests, long position, int size) throws IOException;

    long getLength();
}
