/*
 * Describes an offered OTA upgrade, with its mode, the cable transport that carries it, a pid, a
 * version and a description, and copies them through a Parcel. The nested DvbCableTransSysInfo is
 * written inline between mode and pid, so its own field layout becomes part of this record's
 * layout.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbOtaInfo implements DvbDataBase {

    /**
     * mode takes one of these values; 0, the value after construction, means no upgrade.
     */
    public static final int OTA_UPGRADE_MODE_NONE = 0;		//不升级
    public static final int OTA_UPGRADE_MODE_MANUAL = 1;		//手动升级
    public static final int OTA_UPGRADE_MODE_FORCE = 2;		//强制升级

    public int mode;
    public DvbCableTransSysInfo trans;
    public int pid;
    public String version;
    public String description;

    public DvbOtaInfo() {
        // trans is created here because readFromParcel fills it in place rather than assigning a
        // new one, so it must not be null when either Parcel method runs.
        this.trans = new DvbCableTransSysInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        //读取mode
        this.mode = parcel.readInt();
        //读取DvbTransSysInfo
        trans.readFromParcel(parcel);
        this.pid = parcel.readInt();
        // Both strings go through DvbDataUtils, and writeToParcel uses the matching DvbDataUtils
        // writer at the same positions.
        this.version = DvbDataUtils.readStringFromParcel(parcel);
        this.description = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mode);
        trans.writeToParcel(parcel, 0);
        parcel.writeInt(pid);
        DvbDataUtils.writeStringToParcel(parcel, version);
        DvbDataUtils.writeStringToParcel(parcel, description);
    }

    @Override
    public String toString() {
        return "DvbOtaInfo{" +
                "mode=" + mode +
                ", trans=" + trans +
                ", pid=" + pid +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
