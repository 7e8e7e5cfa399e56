package app.drm;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import n7.f0_2;

import w5.k_2;

public final class CueBundleCreator implements k_2, p5.g_2.a_2 {
    public static int hashCombine(String str, int a, int b) {
        return (str.hashCode() + a) * b;
    }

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
    public w5.h_2[] a() {
        return new w5.h_2[]{new DrmTsExtractor(1, new f0_2(0L), new g6.g_2(0))};
    }

    @Override
    public p5.g_2 b(Bundle bundle) {
        b7.a_2.a_3 bldr = new b7.a_2.a_3();
        CharSequence cs = bundle.getCharSequence(b7.a_2.t);
        if (cs != null) bldr.a = cs;

        Layout.Alignment align = (Layout.Alignment) bundle.getSerializable(b7.a_2.u);
        if (align != null) bldr.c = align;

        Layout.Alignment line = (Layout.Alignment) bundle.getSerializable(b7.a_2.v);
        if (line != null) bldr.d = line;

        Bitmap bmp = (Bitmap) bundle.getParcelable(b7.a_2.w);
        if (bmp != null) bldr.b = bmp;

        if (bundle.containsKey(b7.a_2.x) && bundle.containsKey(b7.a_2.y)) {
            float lineSpacing = bundle.getFloat(b7.a_2.x);
            int lineAnchor = bundle.getInt(b7.a_2.y);
            bldr.e = lineSpacing;
            bldr.f = lineAnchor;
        }
        if (bundle.containsKey(b7.a_2.z)) bldr.g = bundle.getInt(b7.a_2.z);
        if (bundle.containsKey(b7.a_2.A)) bldr.h = bundle.getFloat(b7.a_2.A);
        if (bundle.containsKey(b7.a_2.B)) bldr.i = bundle.getInt(b7.a_2.B);

        if (bundle.containsKey(b7.a_2.D) && bundle.containsKey(b7.a_2.C)) {
            float textSize = bundle.getFloat(b7.a_2.D);
            int sizeType = bundle.getInt(b7.a_2.C);
            bldr.k = textSize;
            bldr.j = sizeType;
        }
        if (bundle.containsKey(b7.a_2.E)) bldr.l = bundle.getFloat(b7.a_2.E);
        if (bundle.containsKey(b7.a_2.F)) bldr.m = bundle.getFloat(b7.a_2.F);

        if (bundle.containsKey(b7.a_2.G)) {
            bldr.o = bundle.getInt(b7.a_2.G);
            bldr.n = true;
        }
        if (!bundle.getBoolean(b7.a_2.H, false)) bldr.n = false;

        if (bundle.containsKey(b7.a_2.I)) bldr.p = bundle.getInt(b7.a_2.I);
        if (bundle.containsKey(b7.a_2.J)) bldr.q = bundle.getFloat(b7.a_2.J);
        return bldr.a();
    }
}
