/*
 * Holds one EPG event: identifiers, name, start time, duration, language, short description and
 * flags. These are parcelled in a fixed order, with the start time embedded as DvbDateTime's eight
 * ints. readFromParcel fills the existing startTime in place, which is why the constructor creates
 * it.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbEpgEventInfo implements  DvbDataBase {

	public int orgNetId;
	public int tsId;
	public int serviceId;
	public int versionNum;
	public int eventId;
	public String eventName;
	public DvbDateTime startTime;
	public int duration;
	public int languageCode;
	public String shortDesc;
	/**
	 * isFreeCA and isBook travel through DvbDataUtils as ints, 1 or 0.
	 */
	public boolean isFreeCA;
	/**
	 * nibbleCount, nibbleLevel, userNibble, countryCode and rating are not in the parcel layout,
	 * so they are neither sent nor changed by readFromParcel; toString still prints them.
	 */
	public int nibbleCount;
	public String nibbleLevel;
	public String userNibble;
	public int countryCode;
	public int rating;//分级
	public boolean isBook;

	public DvbEpgEventInfo() {
		startTime = new DvbDateTime();
	}

	public DvbDateTime getStartTime() {
		return startTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(orgNetId);
		dest.writeInt(tsId);
		dest.writeInt(serviceId);
		dest.writeInt(versionNum);
		dest.writeInt(eventId);
		DvbDataUtils.writeStringToParcel(dest, eventName);
		// startTime must be non-null here. It is written through its own writeToParcel with no
		// length or marker, so the reader must consume exactly eight ints at this point.
		startTime.writeToParcel(dest, 0);
		dest.writeInt(duration);
		dest.writeInt(languageCode);
		DvbDataUtils.writeStringToParcel(dest, shortDesc);
		DvbDataUtils.writeBooleanToParcel(dest, isFreeCA);
		DvbDataUtils.writeBooleanToParcel(dest,isBook);
	}

	@Override
	public void readFromParcel(Parcel p) {
		this.orgNetId = p.readInt();
		this.tsId = p.readInt();
		this.serviceId = p.readInt();
		this.versionNum = p.readInt();
		this.eventId = p.readInt();
		this.eventName =  DvbDataUtils.readStringFromParcel(p);
		this.startTime.readFromParcel(p);
		this.duration = p.readInt();
		this.languageCode = p.readInt();
		this.shortDesc = DvbDataUtils.readStringFromParcel(p);
		this.isFreeCA =  DvbDataUtils.readBooleanFromParcel(p);
		this.isBook =  DvbDataUtils.readBooleanFromParcel(p);
	}

	@Override
	public String toString() {
		return "DvbEpgEventInfo{" + "orgNetId=" + orgNetId +
				", tsId=" + tsId +
				", serviceId=" + serviceId +
				", versionNum=" + versionNum +
				", eventId=" + eventId +
				", eventName='" + eventName + '\'' +
				", startTime=" + startTime +
				", duration=" + duration +
				", languageCode=" + languageCode +
				", shortDesc='" + shortDesc + '\'' +
				", isFreeCA=" + isFreeCA +
				", nibbleCount=" + nibbleCount +
				", nibbleLevel='" + nibbleLevel + '\'' +
				", userNibble='" + userNibble + '\'' +
				", countryCode=" + countryCode +
				", rating=" + rating +
				", isBook=" + isBook +
				'}';
	}

}
