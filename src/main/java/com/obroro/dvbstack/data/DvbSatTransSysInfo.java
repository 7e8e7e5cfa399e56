/*
 * Holds satellite tuning parameters on top of DvbTransSysInfo, which supplies type and freq, and
 * copies them through a Parcel. type and freq lead the stream, followed by the satellite fields in
 * the order both Parcel methods list them. The constructor sets type to 1 for the satellite kind,
 * and readFromParcel overwrites it with whatever value was written.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbSatTransSysInfo extends DvbTransSysInfo implements DvbDataBase {

    int smode;		/**< 卫星搜索模式 */
    /**
     * Uses the SATID_* values below, where 0 is CHINA6B and 1 is MIEGUO6B; a new instance holds 0.
     */
    int satid;		/**< 卫星编号，见SATID_* */
    int symbolrate;	/**< 频点符号率参数 */
    int pol;		/**< 频点极化参数  */
    int lnbtype;		/**< LNB类型 */
    int lnblow;		/**< LNB低频率 */
    int lnbhigh;		/**< LNB高频率 */
    int lnbpowersupply;		/**< LNB供电 */
    int voltage;	/**< LNB 供电电压  */
    int k22;		/**< 22KHz 开关参数 */
	int diseqc;		/**< DiSEqC 参数 */

    public DvbSatTransSysInfo() {
        // 卫星传输系统类型
        this.type = 1;
    }

    public static final int SATID_CHINA6B = 0;

    public static final int SATID_MIEGUO6B = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads the same sequence of ints that writeToParcel writes, beginning with the inherited
        // type and freq.
        this.type = parcel.readInt();
        this.freq = parcel.readInt();
        this.smode = parcel.readInt();
        this.satid = parcel.readInt();
        this.symbolrate = parcel.readInt();
        this.lnbtype = parcel.readInt();
        this.lnblow = parcel.readInt();
        this.lnbhigh = parcel.readInt();
        this.lnbpowersupply = parcel.readInt();
        this.voltage = parcel.readInt();
        this.k22 = parcel.readInt();
        this.diseqc = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // type and freq from the parent go first, ahead of the satellite-specific fields.
        parcel.writeInt(type);
        parcel.writeInt(freq);
        parcel.writeInt(smode);
        parcel.writeInt(satid);
        parcel.writeInt(symbolrate);
        parcel.writeInt(lnbtype);
        parcel.writeInt(lnblow);
        parcel.writeInt(lnbhigh);
        parcel.writeInt(lnbpowersupply);
        parcel.writeInt(voltage);
        parcel.writeInt(k22);
        parcel.writeInt(diseqc);
    }

    @Override
    public String toString() {
        return "DvbSatTransSysInfo{" +
                "type=" + type +
                ", smode=" + smode +
                ", satid=" + satid +
                ", symbolrate=" + symbolrate +
                ", pol=" + pol +
                ", lnbtype=" + lnbtype +
                ", lnblow=" + lnblow +
                ", lnbhigh=" + lnbhigh +
                ", lnbpowersupply=" + lnbpowersupply +
                ", voltage=" + voltage +
                ", k22=" + k22 +
                ", diseqc=" + diseqc +
                '}';
    }
}
