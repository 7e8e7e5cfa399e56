/*
 * Plain date-time record with an MJD value and broken-down fields, parcelled as eight ints in
 * declaration order. It can be built empty, from values, or straight from a Parcel.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbDateTime implements  DvbDataBase {

	public int mjd;
	public int second;
	public int minute;
	public int hour;
	public int day;
	public int month;
	public int year;
	public int weekday;

	public DvbDateTime() {
	}

	/**
	 * Stores the values as given; nothing checks that mjd agrees with the day, month and year
	 * fields.
	 */
	public DvbDateTime(int mjd, int second, int minute, int hour,
			int day, int month, int year, int weekday) {
		this.mjd = mjd;
		this.second = second;
		this.minute = minute;
		this.hour = hour;
		this.day = day;
		this.month = month;
		this.year = year;
		this.weekday = weekday;
	}

	/**
	 * Reads the eight ints immediately, so the parcel must be positioned at data written by
	 * writeToParcel.
	 */
	public DvbDateTime(Parcel p) {
		readFromParcel(p);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mjd);
		dest.writeInt(second);
		dest.writeInt(minute);
		dest.writeInt(hour);
		dest.writeInt(day);
		dest.writeInt(month);
		dest.writeInt(year);
		dest.writeInt(weekday);
	}

	@Override
	public void readFromParcel(Parcel p) {
		this.mjd = p.readInt();
		this.second = p.readInt();
		this.minute = p.readInt();
		this.hour = p.readInt();
		this.day = p.readInt();
		this.month = p.readInt();
		this.year = p.readInt();
		this.weekday = p.readInt();
	}

	@Override
	public String toString() {
		return "DvbDateTime{" + "mjd=" + mjd +
				", second=" + second +
				", minute=" + minute +
				", hour=" + hour +
				", day=" + day +
				", month=" + month +
				", year=" + year +
				", weekday=" + weekday +
				'}';
	}

}
