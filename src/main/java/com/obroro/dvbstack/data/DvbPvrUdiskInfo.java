/*
 * Describes a removable disk used for recording: total and free size, name, vendor, model, mount
 * path, and its logical partitions. It copies these through a Parcel with the scalar fields first,
 * then a partition count, then that many DvbPvrPartitionInfo records back to back. On the wire
 * vendor comes before model, the reverse of the declaration order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import java.util.Arrays;

public class DvbPvrUdiskInfo implements DvbDataBase {
    public long size;               //硬盘总大小
    public long availSize;          //硬盘剩余空间大小
    public String name;             //硬盘名字
    public String model;            //硬盘型号
    public String vendor;           //硬盘厂商
    public String mntPath;          //硬盘加载路径
    /**
     * Both Parcel methods loop over partitionNum, not over partitios.length, so the two must agree
     * before writeToParcel runs.
     */
    public int partitionNum;        //硬盘的逻辑分区数目
    public DvbPvrPartitionInfo partitios[];      //硬盘下的逻辑分区信息

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.size = parcel.readLong();
        this.availSize = parcel.readLong();
        this.name = DvbDataUtils.readStringFromParcel(parcel);
        // vendor is read before model, the same order writeToParcel uses.
        this.vendor = DvbDataUtils.readStringFromParcel(parcel);
        this.model = DvbDataUtils.readStringFromParcel(parcel);
        this.mntPath = DvbDataUtils.readStringFromParcel(parcel);
        //读取硬盘下的逻辑分区数量partitionNum
        this.partitionNum = parcel.readInt();
        // A count of 0 or less leaves partitios as it was, for example null on a new instance,
        // while partitionNum keeps the value read.
        if (partitionNum > 0) {
            // A new array is built on each read, so an earlier partition list is replaced rather
            // than extended.
            partitios = new DvbPvrPartitionInfo[partitionNum];
            for (int i = 0; i < partitionNum; i++) {
                partitios[i] = new DvbPvrPartitionInfo();
                //读取DvbPvrPartitionInfo的各个属性
                partitios[i].readFromParcel(parcel);
            }
        }

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(size);
        parcel.writeLong(availSize);
        DvbDataUtils.writeStringToParcel(parcel,name);
        DvbDataUtils.writeStringToParcel(parcel,vendor);
        DvbDataUtils.writeStringToParcel(parcel, model);
        DvbDataUtils.writeStringToParcel(parcel, mntPath);
        //写入逻辑分区数量
        parcel.writeInt(partitionNum);
        //写入逻辑分区列表
        for (int j = 0; j < partitionNum; j++) {
            partitios[j].writeToParcel(parcel,0);
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints null when no partition array was ever set.
        return "DvbPvrUdiskInfo{" +
                "size=" + size +
                ", availSize=" + availSize +
                ", name=" + name +
                ", model=" + model +
                ", vendor=" + vendor +
                ", mntPath=" + mntPath +
                ", partitionNum=" + partitionNum +
                ", partitios=" + Arrays.toString(partitios) +
                '\'' +
                '}';
    }
}
