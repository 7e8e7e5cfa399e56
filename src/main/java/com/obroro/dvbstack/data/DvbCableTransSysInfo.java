/*
 * Describes a cable delivery system. It fills the type and freq fields inherited from
 * DvbTransSysInfo and adds symbol rate and modulation, all parcelled as four ints.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbCableTransSysInfo extends DvbTransSysInfo implements DvbDataBase {

	public static final int TRANS_MOD_QAM16 = 0x01;
	public static final int TRANS_MOD_QAM32 = 0x02;
	public static final int TRANS_MOD_QAM64 = 0x03;
	public static final int TRANS_MOD_QAM128 = 0x04;
	public static final int TRANS_MOD_QAM256 = 0x05;
	public static final int TRANS_MOD_QAM512 = 0x06;
	
	public int sym; // 符号率
	public int cmode; // 调制模式

	/**
	 * Delegates with frequency 0, so the default object still gets type 2, QAM64 and symbol rate
	 * 6875.
	 */
	public DvbCableTransSysInfo() {
		this(0);
	}

	public DvbCableTransSysInfo(int NIT_freq) {
		this.type = 2;
		this.freq = NIT_freq;
		this.cmode = TRANS_MOD_QAM64;
		this.sym = 6875;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(freq);
		dest.writeInt(sym);
		dest.writeInt(cmode);
	}

	@Override
	public void readFromParcel(Parcel p) {
		type = p.readInt();
		freq = p.readInt();
		sym = p.readInt();
		cmode = p.readInt();
	}

	@Override
	public String toString() {
		return "DvbCableTransSysInfo{" + "type=" + type + ", sym=" + sym +
				", cmode=" + cmode + " freq= " + freq + '}';
	}

}
