/*
 * Holds the settings for rescanning one frequency point (frequency, symbol rate, modulation, mode
 * and whether rescanning runs automatically) and copies the five ints through a Parcel in
 * declaration order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbRescanInfo implements DvbDataBase {

    public int rescanFreq;		//重扫频点频率
    public int rescanSymbol;	//重扫频点符号率
    public int rescanQam;		//重扫频点调制方式
    public int rescanMode;		//重扫模式
    public int rescanEnable;	/**< 是否自动重扫 */

    public DvbRescanInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
            // All five ints are read in the order writeToParcel writes them.
            this.rescanFreq = parcel.readInt();
            this.rescanSymbol = parcel.readInt();
            this.rescanQam = parcel.readInt();
            this.rescanMode = parcel.readInt();
            this.rescanEnable = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(rescanFreq);
        parcel.writeInt(rescanSymbol);
        parcel.writeInt(rescanQam);
        parcel.writeInt(rescanMode);
        parcel.writeInt(rescanEnable);
    }

    @Override
    public String toString() {
        // Prints only frequency, symbol rate and modulation, leaving out rescanMode and
        // rescanEnable.
        return "DvbRescanInfo{" +
                "rescanFreq=" + rescanFreq +
                ", rescanSymbol=" + rescanSymbol +
                ", rescanQam=" + rescanQam +
                '}';
    }
}
