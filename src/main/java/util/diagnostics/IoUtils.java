/*
 * Stream helpers: closing without surfacing IOException, and copying an input stream to an output
 * stream in 1024-byte chunks.
 */
package util.diagnostics;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored, and an IOException from close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @Deprecated
    public static long copy(InputStream inputStream, OutputStream outputStream, boolean z) throws IOException {
        long j = 0;
        byte[] bArr = new byte[1024];
        try {
            while (true) {
                int i = inputStream.read(bArr, 0, 1024);
                if (i == -1) {
                    return j;
                }
                j += (long) i;
                outputStream.write(bArr, 0, i);
            }
        } finally {
            // When z is true, both streams are closed even if reading or writing throws. Because
            // finally runs before the return, they are also closed on normal completion.
            if (z) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }
}
