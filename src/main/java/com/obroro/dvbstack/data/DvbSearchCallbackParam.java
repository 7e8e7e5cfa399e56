/*
 * Carries one search callback's progress across a Parcel. writeToParcel and readFromParcel must
 * keep the same order: four ints, the boolean through DvbDataUtils, the list size followed by each
 * entry, then the channel.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class DvbSearchCallbackParam implements DvbDataBase {

	public int type;				//回调类型
	public int channelCount;		//频道数量
	public int tpCount;				//频点数量
	public int curFreq;				//当前搜索频率
	public boolean lockStatus;		//当前频点是否锁定
	public List<DvbTpInfo> tplist;	//频点列表
	public DvbChannelInfo channelInfo;

	/**
	 * Both objects are created here so that readFromParcel can add to the list and fill the
	 * channel in place.
	 */
	public DvbSearchCallbackParam() {
		tplist = new ArrayList<>();
		channelInfo = new DvbChannelInfo();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		this.type = parcel.readInt();
		this.channelCount = parcel.readInt();
		this.tpCount = parcel.readInt();
		this.curFreq = parcel.readInt();
		this.lockStatus = DvbDataUtils.readBooleanFromParcel(parcel);
		// Entries are appended without clearing tplist. A count of zero or less adds nothing.
		int count = parcel.readInt();
		if (count > 0) {
			for (int i=0; i<count; i++) {
				DvbTpInfo tpInfo = new DvbTpInfo();
				tpInfo.readFromParcel(parcel);
				tplist.add(tpInfo);
			}
		}
		channelInfo.readFromParcel(parcel);
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(type);
		parcel.writeInt(channelCount);
		parcel.writeInt(tpCount);
		parcel.writeInt(curFreq);
		DvbDataUtils.writeBooleanToParcel(parcel, lockStatus);
		// The size is written even when it is zero, so the reader always finds it before the
		// channel data.
		parcel.writeInt(tplist.size());
		if (tplist.size() > 0) {
			for (DvbTpInfo tpInfo : tplist) {
				tpInfo.writeToParcel(parcel, i);
			}
		}
		channelInfo.writeToParcel(parcel, i);
	}

	@Override
	public String toString() {
		// tplist is left out.
		return "DvbSearchCallbackParam [type=" + type + ", channelCount=" + channelCount + ", tpCount=" + tpCount + ", curFreq="
				+ curFreq + ", lockStatus=" + lockStatus + ", channelInfo=" + channelInfo + "]";
	}

}
