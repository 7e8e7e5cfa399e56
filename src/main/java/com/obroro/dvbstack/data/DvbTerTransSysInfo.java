/*
 * Describes a terrestrial transmission system. The constructor fixes the type to the terrestrial
 * constant and sets the bandwidth to 8 by default. The parcel methods write and read type,
 * frequency and bandwidth in that same order, so a reader must take the three ints exactly as they
 * were written.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * 地面 传输系统
 */
public class DvbTerTransSysInfo extends DvbTransSysInfo implements DvbDataBase {
    int bandwidth;

    /**
     * 构造函数
     * @param freq 频率
     */
    public DvbTerTransSysInfo(int freq) {
        this.type = TRANS_SYS_TYPE_TER;
        this.freq = freq;
        this.bandwidth = 8;
    }
    /**
     * The no-argument form passes a frequency of 0 to the main constructor, so the type and
     * bandwidth defaults still apply.
     */
    public DvbTerTransSysInfo() {
        this(0);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(type);
        p.writeInt(freq);
        p.writeInt(bandwidth);
    }

    @Override
    public void readFromParcel(Parcel p) {
        type = p.readInt();
        freq = p.readInt();
        bandwidth = p.readInt();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbTerTransSysInfo{");
        sb.append("type=").append(type);
        sb.append(", bandwidth=").append(bandwidth);
        sb.append('}');
        return sb.toString();
    }
}
