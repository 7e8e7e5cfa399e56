/*
 * Parcelable variant that can also refill an existing object from a Parcel.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

public interface DvbDataBase extends Parcelable {

	void readFromParcel(Parcel p);
	
}
