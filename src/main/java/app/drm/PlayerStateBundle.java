package app.drm;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import w5.k_2;

public final class PlayerStateBundle implements k_2, p5.g_2.a_2 {
    public static long combineLongs(long a, long b, long c) {
        long l1 = a * b + c;
        return l1 + l1;
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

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
    public w5.h_2[] a() {
        return new w5.h_2[]{new g6.c_2()};
    }

    @Override
    public p5.g_2 b(Bundle bundle) {
        long timeUs = bundle.getLong(s6.a_2.a_3.j);
        int initialWindowIndex = bundle.getInt(s6.a_2.a_3.k);
        int initialSeekPositionMs = bundle.getInt(s6.a_2.a_3.q);
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(s6.a_2.a_3.l);
        int[] intArray = bundle.getIntArray(s6.a_2.a_3.m);
        long[] longArray = bundle.getLongArray(s6.a_2.a_3.n);
        long contentResumeOffsetUs = bundle.getLong(s6.a_2.a_3.o);
        boolean areAdsEnabled = bundle.getBoolean(s6.a_2.a_3.p);
        if (intArray == null) {
            intArray = new int[0];
        }
        Uri[] uriArr = null;
        if (parcelableArrayList != null) {
            uriArr = (Uri[]) parcelableArrayList.toArray(new Uri[0]);
        }
        if (uriArr == null) {
            uriArr = new Uri[0];
        }
        if (longArray == null) {
            longArray = new long[0];
        }
        return new s6.a_2.a_3(timeUs, initialWindowIndex, initialSeekPositionMs, intArray, uriArr, longArray, contentResumeOffsetUs, areAdsEnabled);
    }
}
