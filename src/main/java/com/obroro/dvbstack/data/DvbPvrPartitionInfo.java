/*
 * Describes one logical partition of a recording disk, with its file system type, start address,
 * total and free size, name and mount path, and copies it through a Parcel. DvbPvrUdiskInfo reads
 * these records back to back, so a change to this layout shifts every partition after it.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbPvrPartitionInfo implements DvbDataBase {

    public String fsType;           //文件系统类型
    public long startAddr;          //硬盘逻辑分区起始地址
    public long size;               //硬盘逻辑分区总大小
    public long availSize;          //硬盘逻辑分区剩余空间大小
    public String name;             //硬盘逻辑分区名字
    public String mntPath;          //硬盘逻辑分区加载路径

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.fsType = DvbDataUtils.readStringFromParcel(parcel);
        // startAddr, size and availSize are longs, so both methods must use readLong and writeLong
        // at these three positions.
        this.startAddr = parcel.readLong();
        this.size = parcel.readLong();
        this.availSize = parcel.readLong();
        this.name = DvbDataUtils.readStringFromParcel(parcel);
        this.mntPath = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The three strings go through DvbDataUtils on both sides, first fsType and then, after
        // the longs, name and mntPath.
        DvbDataUtils.writeStringToParcel(parcel, fsType);
        parcel.writeLong(startAddr);
        parcel.writeLong(size);
        parcel.writeLong(availSize);
        DvbDataUtils.writeStringToParcel(parcel, name);
        DvbDataUtils.writeStringToParcel(parcel, mntPath);
    }

    @Override
    public String toString() {
        // fsType and name print without quotes, and mntPath prints with them.
        return "DvbPvrPartitionInfo{" +
                "fsType=" + fsType +
                ", startAddr=" + startAddr +
                ", size=" + size +
                ", availSize=" + availSize +
                ", name=" + name +
                ", mntPath='" + mntPath + '\'' +
                '}';
    }
}
