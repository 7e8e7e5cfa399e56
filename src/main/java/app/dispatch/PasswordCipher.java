package app.dispatch;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Reads the stored login password ("...streamingpasswordEnc", Base64 of its UTF-8 bytes) that is handed to partner apps.
 */
public final class PasswordCipher {
    private PasswordCipher() {
    }

    public static String decrypt(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Log.e("PasswordCipher", "stored password is not readable: " + e.getMessage());
            return null;
        }
    }
}
