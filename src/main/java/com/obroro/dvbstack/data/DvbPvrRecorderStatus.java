/*
 * Reports the state of a running recording: program id, whether the stream is clear, current and
 * start times in milliseconds, write position, file size and file path. It copies them through a
 * Parcel as four ints, then two longs, then the path, in the same order in both methods.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbPvrRecorderStatus implements DvbDataBase {
    public int progId;              //节目id
    public int bclear;              //1, clear stream; 0: scrabled stream
    /**
     * As an int in milliseconds it can hold at most 2147483647 ms, about 24.8 days.
     */
    public int curTimeInMs;         //当前录制的时间，单位：ms
    public int startTimeInMs;       //开始录制的时间，单位：ms
    /**
     * curWritePos and maxSize are longs, so they are read and written with the long Parcel calls.
     */
    public long curWritePos;        //当前写入数据的位置
    public long maxSize;            //当前录制文件的大小
    public String fileName;         //录制文件存储路径


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.progId = parcel.readInt();
        this.bclear = parcel.readInt();
        this.curTimeInMs = parcel.readInt();
        this.startTimeInMs = parcel.readInt();
        this.curWritePos = parcel.readLong();
        this.maxSize = parcel.readLong();
        // The path is the last field, and it goes through DvbDataUtils on both sides.
        this.fileName = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(progId);
        parcel.writeInt(bclear);
        parcel.writeInt(curTimeInMs);
        parcel.writeInt(startTimeInMs);
        parcel.writeLong(curWritePos);
        parcel.writeLong(maxSize);
        DvbDataUtils.writeStringToParcel(parcel, fileName);
    }

    @Override
    public String toString() {
        // The label printed is PvrRecorderStatus, without the Dvb prefix of the class name.
        return "PvrRecorderStatus{" +
                "progId=" + progId +
                ", bclear=" + bclear +
                ", curTimeInMs=" + curTimeInMs +
                ", startTimeInMs=" + startTimeInMs +
                ", curWritePos=" + curWritePos +
                ", maxSize=" + maxSize +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
