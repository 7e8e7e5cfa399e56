package app.util;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.drm.i;
import com.google.android.exoplayer2.drm.j_2;

import java.util.UUID;

import utils.LogUtil;

import drm.ClientConfig;

public final class Logger2 implements i.c_2 {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String appendNumberAndChar(StringBuilder builder, int number, char suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String editStateName(int state) {
        if (state == 1) {
            return "NONE";
        }
        if (state == 2) {
            return "ADDING";
        }
        if (state == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String catchupLevelName(int level) {
        if (level == 1) {
            return "CatchupGroups";
        }
        if (level == 2) {
            return "Days";
        }
        if (level == 3) {
            return "Catchups";
        }
        return "null";
    }

    @Override
    public i a(UUID uuid) {
        // Falls back to a no-op DRM when the framework DRM cannot be created.
        try {
            return new j_2(uuid);
        } catch (UnsupportedSchemeException e) {
            new ClientConfig(e);
        } catch (Exception e) {
            new ClientConfig(e);
        }
        LogUtil.logError("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        return new com.google.android.exoplayer2.drm.g_2();
    }
}
