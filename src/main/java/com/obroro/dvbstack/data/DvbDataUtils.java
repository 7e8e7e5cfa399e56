/*
 * Helpers that encode booleans as ints and strings as UTF-8 byte arrays in a Parcel, with matching
 * readers.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;

public class DvbDataUtils {
	
	public static void writeBooleanToParcel(Parcel dest, boolean value) {
		int val;
		if (value) {
			val = 1;
		} else {
			val = 0;
		}
		dest.writeInt(val);
	}
	
	public static boolean readBooleanFromParcel(Parcel p) {
		// Any nonzero int counts as true, not just the 1 that the writer emits.
		int val = p.readInt();
		return (val != 0 ? true : false);
	}
	
	public static void writeStringToParcel(Parcel dest, String value) {
		// Writing -1 matches the length marker Parcel.writeByteArray uses for a null array, so
		// createByteArray reads it back as null.
		if (value == null) {
			dest.writeInt(-1);
		} else {
			try {
				byte[] b = value.getBytes("UTF-8");
				dest.writeByteArray(b);
			} catch (UnsupportedEncodingException e) {
				dest.writeByteArray(null);
			}
		}
	}
	
	public static String readStringFromParcel(Parcel p) {
		String s = null;
		byte[] b = p.createByteArray();
		if (b != null) {
			try {
				s = new String(b, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return s;
	}
	
}
